/*
 * Builds the necessary-permission page. onCreateView inflates the layout, confirms that every
 * required child view exists, and packs the views it keeps into a HomeBinding. For the overlay,
 * notification and Bluetooth rows, it either restyles the button through markAsGranted or wires a
 * click listener. For the notification and Bluetooth rows, it registers an activity-result
 * launcher before wiring that listener. The same binding and this fragment go to
 * MultiActionClickListener and PermissionResultCallback, so those callbacks work on the buttons
 * created here.
 */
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
import androidx.fragment.app.OverlayPermission
import app.binding.HomeBinding
import app.util.AppUtils
import app.util.EventTracker
import androidx.viewbinding.ViewBindings.findChildViewById
import com.zentenix.App
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import permission.PermissionChecker

/**
 * 权限设置页面 - 必要权限页
 */
class NecessaryPermissionFragment : Fragment() {
    /**
     * Runs every time the fragment resumes, not only on first display, so "permission_sw" is
     * reported again after each return; the event is sent with no parameters.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.defaultInstance.reportEvent("permission_sw", null)
    }

    /**
     * Required views are looked up one at a time, and i always holds the ID currently being
     * tested. A null lookup makes the nested ifs fall through to the throw at the end, which names
     * that ID. Some views, such as the accessibility texts and the *_content texts, are only
     * checked for presence and are not kept.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false, so the inflated tree is returned unattached; the fragment
        // framework adds it to viewGroup.
        val view: View = layoutInflater.inflate(R.layout.fragment_necessary_permission, viewGroup, false)
        var i: Int = R.id.accessibility_perm_bt
        // Example: if the layout lacks bluetooth_perm_bt, the checks up to bluetooth_perm pass and
        // i becomes R.id.bluetooth_perm_bt. That lookup then returns null and skips every later
        // if, so the throw reports bluetooth_perm_bt.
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
                    // The row container is kept, not just checked, because on releases below API
                    // 31 the whole row is hidden further down.
                    val bluetoothPerm: ConstraintLayout? =
                        (findChildViewById(view, R.id.bluetooth_perm) as ConstraintLayout?)
                    if (bluetoothPerm != null) {
                        i = R.id.bluetooth_perm_bt
                        val bluetoothPermBt: FontTextView? =
                            (findChildViewById(view, R.id.bluetooth_perm_bt) as FontTextView?)
                        if (bluetoothPermBt != null) {
                            i = R.id.bluetooth_perm_content
                            if ((findChildViewById(
                                    view,
                                    R.id.bluetooth_perm_content
                                ) as FontTextView?) != null
                            ) {
                                i = R.id.bluetooth_perm_title
                                val bluetoothPermTitle: FontTextView? = (findChildViewById(
                                    view,
                                    R.id.bluetooth_perm_title
                                ) as FontTextView?)
                                if (bluetoothPermTitle != null) {
                                    i = R.id.header_title
                                    val headerTitle: LinearLayout? =
                                        (findChildViewById(view, R.id.header_title) as LinearLayout?)
                                    if (headerTitle != null) {
                                        i = R.id.necessary_part_line
                                        val necessaryPartLine: LinearLayout? =
                                            (findChildViewById(view, R.id.necessary_part_line) as LinearLayout?)
                                        if (necessaryPartLine != null) {
                                            i = R.id.notification_perm_bt
                                            val notificationPermBt: FontTextView? =
                                                (findChildViewById(view, R.id.notification_perm_bt) as FontTextView?)
                                            if (notificationPermBt != null) {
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
                                                        val optionalPartLine: LinearLayout? =
                                                            (findChildViewById(view, R.id.optional_part_line) as LinearLayout?)
                                                        if (optionalPartLine != null) {
                                                            i = R.id.pop_window_perm_bt
                                                            val popWindowPermBt: FontTextView? =
                                                                (findChildViewById(view, R.id.pop_window_perm_bt) as FontTextView?)
                                                            if (popWindowPermBt != null) {
                                                                i = R.id.pop_window_perm_content
                                                                if ((findChildViewById(
                                                                        view,
                                                                        R.id.pop_window_perm_content
                                                                    ) as FontTextView?) != null
                                                                ) {
                                                                    i = R.id.pop_window_perm_title
                                                                    val popWindowPermTitle: FontTextView? =
                                                                        (findChildViewById(
                                                                            view,
                                                                            R.id.pop_window_perm_title
                                                                        ) as FontTextView?)
                                                                    if (popWindowPermTitle != null) {
                                                                        // The layout's root element must be a
                                                                        // LinearLayoutCompat; any other root type fails here
                                                                        // with a ClassCastException, even though every child
                                                                        // check has passed.
                                                                        val root = view as LinearLayoutCompat
                                                                        // Only views that later code touches go into the
                                                                        // binding. This one instance is shared by the
                                                                        // overlay click listener and both result callbacks,
                                                                        // so any of them can restyle these buttons.
                                                                        val binding = HomeBinding(
                                                                            root,
                                                                            bluetoothPerm,
                                                                            bluetoothPermBt,
                                                                            bluetoothPermTitle,
                                                                            headerTitle,
                                                                            necessaryPartLine,
                                                                            notificationPermBt,
                                                                            optionalPartLine,
                                                                            popWindowPermBt,
                                                                            popWindowPermTitle
                                                                        )
                                                                        // When getContext() is null the root is returned with no
                                                                        // listeners set and no buttons marked.
                                                                        if (context == null) {
                                                                            return root
                                                                        }
                                                                        // When the overlay permission is already granted,
                                                                        // the button is restyled and gets no listener.
                                                                        // Otherwise, MultiActionClickListener in mode 0
                                                                        // handles its click. The branches are exclusive,
                                                                        // which matters because setOnClickListener makes a
                                                                        // view clickable again and would undo
                                                                        // markAsGranted's setClickable(false).
                                                                        if (OverlayPermission.isGranted(
                                                                                requireContext()
                                                                            )
                                                                        ) {
                                                                            markAsGranted(popWindowPermBt)
                                                                        } else {
                                                                            popWindowPermBt.setOnClickListener(
                                                                                MultiActionClickListener(
                                                                                    this,
                                                                                    binding,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                        // Same pattern for notifications: a granted
                                                                        // permission only restyles the button, and a missing
                                                                        // one gets a launcher plus a click listener.
                                                                        if (PermissionChecker.hasNotificationPermission(
                                                                                requireContext()
                                                                            )
                                                                        ) {
                                                                            markAsGranted(notificationPermBt)
                                                                        } else {
                                                                            // registerForActivityResult must be called before
                                                                            // the fragment reaches STARTED. Calling it here in
                                                                            // onCreateView satisfies that, whereas registering
                                                                            // inside a click handler would throw
                                                                            // IllegalStateException. The callback uses mode 0,
                                                                            // matching the 0 given to
                                                                            // PermissionLaunchClickListener for this button.
                                                                            val notificationLauncher =
                                                                                registerForActivityResult(
                                                                                    ActivityResultContracts.StartActivityForResult(),
                                                                                    PermissionResultCallback(
                                                                                        this,
                                                                                        binding,
                                                                                        0
                                                                                    )
                                                                                )
                                                                            notificationPermBt.setOnClickListener(
                                                                                PermissionLaunchClickListener(
                                                                                    notificationLauncher,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                        // Build.VERSION_CODES.S is API 31; on older releases
                                                                        // the Bluetooth row is removed from the layout with
                                                                        // GONE.
                                                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                                                            bluetoothPerm.setVisibility(View.GONE)
                                                                        }
                                                                        // Holds requireContext(); the name stands as it is,
                                                                        // and the value is only used for the permission
                                                                        // check below.
                                                                        val activity = requireContext()
                                                                        // Below API 31 the first test short-circuits, so the
                                                                        // hidden button is still marked granted and no
                                                                        // launcher is registered. From API 31 on, a result
                                                                        // of 0 (PackageManager.PERMISSION_GRANTED) means
                                                                        // BLUETOOTH_CONNECT is held. Example: SDK 30 marks
                                                                        // the button; SDK 33 with the permission denied (-1)
                                                                        // takes the else branch.
                                                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                                                                                activity,
                                                                                "android.permission.BLUETOOTH_CONNECT"
                                                                            ) == 0
                                                                        ) {
                                                                            markAsGranted(bluetoothPermBt)
                                                                        } else {
                                                                            // RequestPermission hands a Boolean grant result to
                                                                            // PermissionResultCallback in mode 1. The launcher
                                                                            // is given to PermissionLaunchClickListener, also
                                                                            // with mode 1, so the click and the result use the
                                                                            // same mode number.
                                                                            val bluetoothLauncher =
                                                                                registerForActivityResult(
                                                                                    ActivityResultContracts.RequestPermission(),
                                                                                    PermissionResultCallback(
                                                                                        this,
                                                                                        binding,
                                                                                        1
                                                                                    )
                                                                                )
                                                                            bluetoothPermBt.setOnClickListener(
                                                                                PermissionLaunchClickListener(
                                                                                    bluetoothLauncher,
                                                                                    1
                                                                                )
                                                                            )
                                                                        }
                                                                        // The only return that yields a fully wired page, as
                                                                        // opposed to the early return when there is no
                                                                        // context.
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
        // Reached only after some lookup above returned null. getResourceName gives the
        // package:type/entry form, so the message ends with something like
        // id/notification_perm_bt, naming the missing view.
        val resourceName: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * 标记权限为已授权状态
     */
    fun markAsGranted(button: TextView) {
        // Turns a permission button into a plain "already enabled" label. It removes the
        // background, disables clicks, takes its text from dyna_have_open and its color from
        // common_title_color, and drops all padding. PopWindowPermissionListener also calls it
        // when the overlay permission is granted after the page was built.
        button.run {
            setBackground(null)
            // After this, touches no longer reach any listener set in onCreateView, so a granted
            // row cannot start its request again; a later setOnClickListener would make the view
            // clickable once more.
            setClickable(false)
            val app = App.appHolder
            setText(app.getApp().resources.getString(R.string.dyna_have_open))
            setTextColor(app.getApp().resources.getColor(R.color.common_title_color))
            setPadding(0, 0, 0, 0)
            // setTextSize(float) uses sp units. The size is 12 when the current language matches
            // either of the two names checked, and 16 otherwise. Example: with any other language
            // active, both checks are false and the label gets 16sp.
            setTextSize(
                if ((AppUtils.instance.isCurrentLanguage(
                        "简体中文"
                    ) || AppUtils.instance.isCurrentLanguage("한국어"))
                ) 12.0f else 16.0f
            )
        }
    }
}
