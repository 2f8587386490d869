/*
 * Builds the island card for one notification, with its title, message, app name and a
 * circle-cropped icon. Callers set the public fields first, then call inflateView, which inflates
 * the layout, checks that each required child exists, builds the binding, fills the children from
 * the fields and adds the result to this rounded frame. After that, text is changed through
 * viewBinding directly, and hideTask is posted on this view.
 */
package notify.island

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.zentenix.android.iosland.R
import databinding.NotifyLayoutBinding
import app.island.IslandViewSettingManager
import app.island.RoundedFrameLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class NotifyIslandView(context: Context) : RoundedFrameLayout(context) {
    /**
     * Set only by inflateView. Because it is lateinit, reading it before that call throws.
     */
    lateinit var viewBinding: NotifyLayoutBinding
    /**
     * These starting values are read from resources at construction. inflateView shows whatever
     * the four fields hold at the moment it runs.
     */
    var title: String = resources.getString(R.string.james)
    var message: String = resources.getString(R.string.hi_where_are_you)
    var icon : Drawable? = resources.getDrawable(R.drawable.dyna_icon_wechat)
    var name: String = resources.getString(R.string.whatsapp)
    /**
     * NotifyManager compares this with the incoming package to decide whether to reload the icon
     * when it reuses the card.
     */
    var packageName: String = ""
    /** Asks the island to remove this view; NotifyManager posts it 4 s after each notification. */
    val hideTask = Runnable { IslandViewSettingManager.removeIfEmpty() }

    fun inflateView() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_notify, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.icon
        // Children are looked up in the order icon, message, name, title. The first missing one
        // ends the chain, and id then names it in the exception.
        val icon = ViewBindings.findChildViewById<View>(inflate, R.id.icon) as ImageView?
        if (icon != null) {
            id = R.id.message
            val message = ViewBindings.findChildViewById<View>(inflate, R.id.message) as TextView?
            if (message != null) {
                id = R.id.name
                val name = ViewBindings.findChildViewById<View>(inflate, R.id.name) as TextView?
                if (name != null) {
                    id = R.id.title
                    val title = ViewBindings.findChildViewById<View>(inflate, R.id.title) as TextView?
                    if (title != null) {
                        // The cast requires the layout root to be a LinearLayoutCompat.
                        viewBinding = NotifyLayoutBinding(inflate as LinearLayoutCompat,  icon, message, name, title)
                        title.text = this.title
                        viewBinding.message.text = this.message
                        // Glide loads the drawable asynchronously and crops it to a circle before
                        // setting it on the image view.
                        Glide.with(this).load(this.icon).apply(RequestOptions.bitmapTransform(CircleCrop())).into(viewBinding.icon)
                        viewBinding.name.text = this.name
                        addView(inflate)
                        return
                    }
                }
            }
        }
        val missingId: String = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
