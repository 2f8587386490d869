package app.ui.listeners

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.o0_2
import app.binding.HomeBinding
import app.util.AppUtils
import app.util.AppUtils2
import androidx.viewbinding.ViewBindings.findChildViewById
import com.zentenix.App
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import permission.PermissionChecker

/**
 * 权限设置页面 - 必要权限页
 */
class NecessaryPermissionFragment : Fragment() {
    companion object {
        @JvmField
        val defaultFlag: Int = 0
    }

    /**
     * Reports "permission_sw" every time this runs.
     */
    override fun onResume() {
        super.onResume()
        AppUtils2.defaultInstance.reportEvent("permission_sw", null)
    }

    /**
     * Inflates the layout and checks each required view in turn; the first missing one ends in a
     * NullPointerException naming it.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view: View = layoutInflater.inflate(R.layout.fragment_necessary_permission, viewGroup, false)
        // i is set to each id before its lookup, so after a failed check it names the view that
        // was missing.
        var i: Int = R.id.accessibility_perm_bt
        // Views checked only for presence, such as the content and title texts, are not kept; only
        // the views passed to HomeBinding are stored.
        if ((findChildViewById(view, R.id.accessibility_perm_bt) as FontTextView?) != null) {
            i = R.id.accessibility_perm_content
            if ((findChildViewById(
                    view,
                    R.id.accessibility_perm_content
                ) as FontTextView?) != null
            ) {
                i = R.id.accessibility_perm_title
                if ((findChildViewById(
                        view,
                        R.id.accessibility_perm_title
                    ) as FontTextView?) != null
                ) {
                    i = R.id.bluetooth_perm
                    val constraintLayout: ConstraintLayout? =
                        (findChildViewById(view, R.id.bluetooth_perm) as ConstraintLayout?)
                    if (constraintLayout != null) {
                        i = R.id.bluetooth_perm_bt
                        val view2: FontTextView? =
                            (findChildViewById(view, R.id.bluetooth_perm_bt) as FontTextView?)
                        if (view2 != null) {
                            i = R.id.bluetooth_perm_content
                            if ((findChildViewById(
                                    view,
                                    R.id.bluetooth_perm_content
                                ) as FontTextView?) != null
                            ) {
                                i = R.id.bluetooth_perm_title
                                val view3: FontTextView? = (findChildViewById(
                                    view,
                                    R.id.bluetooth_perm_title
                                ) as FontTextView?)
                                if (view3 != null) {
                                    i = R.id.header_title
                                    val linearLayout: LinearLayout? =
                                        (findChildViewById(view, R.id.header_title) as LinearLayout?)
                                    if (linearLayout != null) {
                                        i = R.id.necessary_part_line
                                        val linearLayout2: LinearLayout? =
                                            (findChildViewById(view, R.id.necessary_part_line) as LinearLayout?)
                                        if (linearLayout2 != null) {
                                            i = R.id.notification_perm_bt
                                            val view4: FontTextView? =
                                                (findChildViewById(view, R.id.notification_perm_bt) as FontTextView?)
                                            if (view4 != null) {
                                                i = R.id.notification_perm_content
                                                if ((findChildViewById(
                                                        view,
                                                        R.id.notification_perm_content
                                                    ) as FontTextView?) != null
                                                ) {
                                                    i = R.id.notification_perm_title
                                                    if ((findChildViewById(
                                                            view,
                                                            R.id.notification_perm_title
                                                        ) as FontTextView?) != null
                                                    ) {
                                                        i = R.id.optional_part_line
                                                        val linearLayout3: LinearLayout? =
                                                            (findChildViewById(view, R.id.optional_part_line) as LinearLayout?)
                                                        if (linearLayout3 != null) {
                                                            i = R.id.pop_window_perm_bt
                                                            val view5: FontTextView? =
                                                                (findChildViewById(view, R.id.pop_window_perm_bt) as FontTextView?)
                                                            if (view5 != null) {
                                                                i = R.id.pop_window_perm_content
                                                                if ((findChildViewById(
                                                                        view,
                                                                        R.id.pop_window_perm_content
                                                                    ) as FontTextView?) != null
                                                                ) {
                                                                    i = R.id.pop_window_perm_title
                                                                    val textView: FontTextView? =
                                                                        (findChildViewById(
                                                                            view,
                                                                            R.id.pop_window_perm_title
                                                                        ) as FontTextView?)
                                                                    if (textView != null) {
                                                                        // The layout root must be a LinearLayoutCompat, or
                                                                        // this cast throws ClassCastException.
                                                                        val root = view as LinearLayoutCompat
                                                                        val binding = HomeBinding(
                                                                            root,
                                                                            constraintLayout,
                                                                            view2,
                                                                            view3,
                                                                            linearLayout,
                                                                            linearLayout2,
                                                                            view4,
                                                                            linearLayout3,
                                                                            view5,
                                                                            textView
                                                                        )
                                                                        // When i() is null the root is returned with no
                                                                        // listeners set and no buttons marked.
                                                                        if (context == null) {
                                                                            return root
                                                                        }
                                                                        // Pop-window row: if already granted the button is
                                                                        // marked; otherwise a click uses mode 0.
                                                                        if (o0_2.b(
                                                                                requireContext()
                                                                            )
                                                                        ) {
                                                                            markAsGranted(view5)
                                                                        } else {
                                                                            view5.setOnClickListener(
                                                                                MultiActionClickListener(
                                                                                    this,
                                                                                    binding,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                        // Notification row: if already granted the button is
                                                                        // marked; otherwise a start-for-result launcher is
                                                                        // registered.
                                                                        if (PermissionChecker.hasNotificationPermission(
                                                                                requireContext()
                                                                            )
                                                                        ) {
                                                                            markAsGranted(view4)
                                                                        } else {
                                                                            // Callback code 0 marks this as the notification
                                                                            // result; the Bluetooth launcher below uses 1.
                                                                            val registerForActivityResult =
                                                                                registerForActivityResult(
                                                                                    ActivityResultContracts.StartActivityForResult(),
                                                                                    PermissionResultCallback(
                                                                                        this,
                                                                                        binding,
                                                                                        0
                                                                                    )
                                                                                )
                                                                            view4.setOnClickListener(
                                                                                PermissionLaunchClickListener(
                                                                                    registerForActivityResult,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                        // Below API 31 the Bluetooth row is hidden (8 is
                                                                        // View.GONE).
                                                                        if (Build.VERSION.SDK_INT < 31) {
                                                                            constraintLayout.setVisibility(8)
                                                                        }
                                                                        val activity = requireContext()
                                                                        // Below API 31 Bluetooth counts as granted without
                                                                        // checking, because BLUETOOTH_CONNECT is a runtime
                                                                        // permission only from API 31; 0 means
                                                                        // PERMISSION_GRANTED.
                                                                        if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(
                                                                                activity,
                                                                                "android.permission.BLUETOOTH_CONNECT"
                                                                            ) == 0
                                                                        ) {
                                                                            markAsGranted(view2)
                                                                        } else {
                                                                            // Uses the permission-request contract rather than
                                                                            // start-for-result; code 1 tells its callback apart
                                                                            // from the notification one.
                                                                            val registerForActivityResult2 =
                                                                                registerForActivityResult(
                                                                                    ActivityResultContracts.RequestPermission(),
                                                                                    PermissionResultCallback(
                                                                                        this,
                                                                                        binding,
                                                                                        1
                                                                                    )
                                                                                )
                                                                            view2.setOnClickListener(
                                                                                PermissionLaunchClickListener(
                                                                                    registerForActivityResult2,
                                                                                    1
                                                                                )
                                                                            )
                                                                        }
                                                                        return root
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that view's resource name.
        val resourceName: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * 标记权限为已授权状态
     */
    fun markAsGranted(button: TextView) {
        // Turns the button into a plain label: no background or padding, not clickable, showing
        // the "have open" text.
        button.run {
            setBackground(null)
            setClickable(false)
            // Text and colour come from the application resources, not from the button's own
            // context.
            val app = App.appHolder
            setText(app.getApp().resources.getString(R.string.dyna_have_open))
            setTextColor(app.getApp().resources.getColor(R.color.common_title_color))
            setPadding(0, 0, 0, 0)
            // Size is in sp: 12 for Simplified Chinese or Korean, 16 for every other language.
            setTextSize(
                if ((AppUtils.instance.isCurrentLanguage(
                        "简体中文"
                    ) || AppUtils.instance.isCurrentLanguage("한국어"))
                ) 12.0f else 16.0f
            )
        }
    }
}
