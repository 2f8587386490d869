package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * View binding of layout_notify.
 */
class NotifyLayoutBinding(
    val root: LinearLayoutCompat,
    val icon: ImageView,
    val message: TextView,
    val name: TextView,
    val title: TextView
)
