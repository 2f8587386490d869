/*
 * Inflates layout_battery, looks up eight child views by ID and wraps them with the root in a
 * ServiceProvider. It then draws the battery fill from batteryPct, shows the whole-number
 * percentage, and starts the breathing and flash animations. batteryPct is read only inside
 * inflateBinding, so callers must set it before calling that method, as BatteryReceiver does.
 */
package battery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings

import app.binding.ServiceProvider
import app.island.RoundedFrameLayout

import com.zentenix.android.iosland.R

class BatteryView(context: Context) : RoundedFrameLayout(context) {
    /**
     * Assigned only after every lookup succeeds; reading it before inflateBinding finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ServiceProvider
    /**
     * Falls back to 80 when the caller never sets a percentage; expected range is 0 to 100.
     */
    var batteryPct = 80f
    fun inflateBinding() {
        // Inflated with no parent and not attached, so the layout root's own layout params are not
        // applied; it joins this view later through addView.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.layout_battery, null, false)
        // id is reassigned before each lookup so that, if that lookup returns null, the exception
        // below names the view that was missing.
        var id = R.id.batter_fore
        var batterFore = ViewBindings.findChildViewById<View>(inflate, id) as ImageView?
        if (batterFore != null) {
            id = R.id.battery
            var battery = ViewBindings.findChildViewById<View>(inflate, id) as ImageView?
            if (battery != null) {
                id = R.id.battery_level
                var batteryLevel = ViewBindings.findChildViewById<View>(
                        inflate, id
                ) as ImageView?
                if (batteryLevel != null) {
                    id = R.id.battery_num
                    var batteryNum = ViewBindings.findChildViewById<View>(inflate, id) as TextView?
                    if (batteryNum != null) {
                        id = R.id.flash
                        var flash = ViewBindings.findChildViewById<View>(inflate, id) as ImageView?
                        if (flash != null) {
                            id = R.id.icon
                            var icon = ViewBindings.findChildViewById<View>(inflate, id) as ImageView?
                            if (icon != null) {
                                id = R.id.round
                                var round = ViewBindings.findChildViewById<View>(inflate, id) as ImageView?
                                if (round != null) {
                                    id = R.id.status
                                    var status = ViewBindings.findChildViewById<View>(inflate, id) as TextView?
                                    if (status != null) {
                                        // The cast requires the layout's root element to be a
                                        // LinearLayoutCompat, otherwise it throws
                                        // ClassCastException.
                                        viewBinding = ServiceProvider(
                                            inflate as LinearLayoutCompat,
                                            batterFore,
                                            battery,
                                            batteryLevel,
                                            batteryNum,
                                            flash,
                                            icon,
                                            round,
                                            status
                                        )
                                        // Drawable levels run from 0 to 10000, so scaling by 100
                                        // maps 45.5 percent to 4550. The label truncates instead,
                                        // so 45.9 shows as "45%".
                                        batteryLevel.getDrawable().setLevel(
                                            (100 * batteryPct).toInt()
                                        )
                                        (viewBinding.status as TextView).setText(batteryPct.toInt().toString() + "%")
                                        addView(inflate)
                                        // roun_breath goes on the round image and flash_translate
                                        // on the flash image; each is set and then started at
                                        // once.
                                        var loadAnimation: Animation =
                                            AnimationUtils.loadAnimation(
                                                getContext(),
                                                R.anim.roun_breath
                                            )
                                        (viewBinding.round as ImageView).setAnimation(loadAnimation)
                                        (viewBinding.round as ImageView).startAnimation(loadAnimation)
                                        loadAnimation = AnimationUtils.loadAnimation(
                                            getContext(),
                                            R.anim.flash_translate
                                        )
                                        (viewBinding.flash as ImageView).setAnimation(loadAnimation)
                                        (viewBinding.flash as ImageView).startAnimation(loadAnimation)
                                        // Leaving here skips the throw, which is reached only when
                                        // some lookup came back null.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(
                inflate.resources.getResourceName(id)
        ))
    }
}
