package notifier

import android.content.Context
import android.widget.Toast

/**
 * Tells the user how a payment went.
 */
object PayNotifier {
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
