/*
 * Shows the installed apps with a switch for each one that turns its notifications on or off, and
 * is reached either from the main screen or from a guide flow. onCreateView binds the views, picks
 * which title bar to show and starts a spinning loading icon. It then loads the app list off the
 * main thread through the adapter, whose completion callback hides the spinner. Each switch change
 * updates the in-memory item and launches toggleNotify, which adds or removes the package in the
 * stored set while holding a shared lock.
 */
package com.zentenix.page.main.notify.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.apps.AppNotifyInfo
import app.apps.AppUtils
import app.apps.BottomSpaceDecoration
import app.dispatch.EventLogger
import app.util.EventTracker
import com.zentenix.App
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Looks up a child view that the layout must contain, failing with its resource name when it is missing
private fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

class NotifySettingFragment : Fragment() {
    private lateinit var root: LinearLayoutCompat
    private lateinit var guideTitleBar: LinearLayout
    private lateinit var headerTitle: FrameLayout
    private lateinit var iconLoading: ImageView
    private lateinit var loading: FrameLayout
    private lateinit var mainTitleBar: LinearLayout
    private lateinit var rv: RecyclerView
    private lateinit var titleBarBack: ImageButton

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_notify_setting, container, false)
        guideTitleBar = view.findRequiredView(R.id.guide_title_bar)
        headerTitle = view.findRequiredView(R.id.header_title)
        iconLoading = view.findRequiredView(R.id.icon_loading)
        loading = view.findRequiredView(R.id.loading)
        mainTitleBar = view.findRequiredView(R.id.main_title_bar)
        rv = view.findRequiredView(R.id.rv)
        titleBarBack = view.findRequiredView(R.id.title_bar_back)
        // The layout's root must be a LinearLayoutCompat, or this cast throws.
        root = view as LinearLayoutCompat

        // Missing arguments, or a missing "fromMain" key, count as false, so the guide title bar
        // is shown.
        if (arguments?.getBoolean("fromMain") == true) {
            guideTitleBar.visibility = View.GONE
            mainTitleBar.visibility = View.VISIBLE
        } else {
            guideTitleBar.visibility = View.VISIBLE
            mainTitleBar.visibility = View.GONE
        }
        titleBarBack.setOnClickListener {
            findNavController().navigateUp()
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate)
        iconLoading.animation = animation
        iconLoading.startAnimation(animation)
        rv.layoutManager = LinearLayoutManager(rv.context)
        val context = rv.context
        // Converts 70dp to pixels, rounded to the nearest whole pixel; at density 2.625, 183.75 +
        // 0.5 gives 184 px of space below the last item.
        val bottomSpacePx = (context.resources.displayMetrics.density * 70f + 0.5f).toInt()
        rv.addItemDecoration(BottomSpaceDecoration(bottomSpacePx))
        rv.adapter = appListAdapter
        // Loading runs on the IO dispatcher in the application-wide scope rather than a
        // fragment-bound one; setData returns to the main thread before calling the callback, so
        // the callback can change views.
        App.appHolder.getAppScope().launch(Dispatchers.IO) {
            appListAdapter.setData {
                loading.visibility = View.GONE
                animation.cancel()
            }
        }
        return root

    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including when the user returns from another screen.
        EventLogger.logEvent("notify_set_page_sw",
            "default",
            EventTracker.defaultInstance,
            "show")
    }

    val appListAdapter: AppListAdapter = AppListAdapter()

    class AppListAdapter : RecyclerView.Adapter<AppHolder>() {
        // Replaced as a whole by setData; each item's enabled flag is also changed in place by its
        // switch.
        var apps: MutableList<AppNotifyInfo> = ArrayList()

        override fun getItemCount(): Int {
            return apps.size
        }

        override fun onBindViewHolder(holder: AppHolder, position: Int) {
            val appInfo = apps[position]
            val name = holder.itemView.findRequiredView<FontTextView>(R.id.name)
            val switch = holder.itemView.findRequiredView<Switch>(R.id.notify_switch)
            name.text = appInfo.label
            // A recycled holder's switch still carries the listener for the app it showed before;
            // clearing it first keeps the isChecked assignment from toggling that other app.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = appInfo.enabled
            switch.setOnCheckedChangeListener {
                    _, isChecked ->
                appInfo.enabled = isChecked
                App.appHolder.getAppScope().launch(Dispatchers.IO) {
                    toggleNotify(isChecked, appInfo)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return AppHolder(layoutInflater.inflate(R.layout.item_notify_setting, parent, false))
        }

        suspend fun setData(onComplete: () -> Unit) {
            // Runs on the caller's IO thread; the result is cast to MutableList, so the call must
            // return a mutable list.
            this.apps = AppUtils.getPkgListNew() as MutableList<AppNotifyInfo>
            withContext(Dispatchers.Main) {
                // The list is refreshed before onComplete hides the loading overlay.
                notifyDataSetChanged()
                onComplete.invoke()
            }
        }

    }


    // Caches no views; onBindViewHolder looks up the name and the switch again on each bind.
    class AppHolder(view: View) : RecyclerView.ViewHolder(view)
}
