package device

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.island.RoundedFrameLayout
import com.zentenix.android.iosland.R

/**
 * The earphone island: an earphone icon and the connected device's name.
 */
class DeviceIslandView(context: Context) : RoundedFrameLayout(context) {
    private var name: String? = null

    fun setName(name: String?) {
        this.name = name
    }

    /** Inflates layout_device with the name set before. */
    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_device, this, false)
        ViewCompat.requireViewById<TextView>(view, R.id.name).text = name
        addView(view)
    }
}
