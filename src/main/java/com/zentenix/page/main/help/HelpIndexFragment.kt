/*
 * Shows a help index page with one entry per handset maker and sends the user on to a detail page
 * for the tapped entry. onCreateView inflates the layout, resolves its child views by id and wraps
 * some of them in a HomeBinding. onViewCreated then wires that binding's views to listeners, so it
 * relies on onCreateView having set mBinding first. Five of those views share this fragment's
 * onClick, which turns the tapped view's id into a short maker key and navigates with it as the
 * "from" argument. A sixth view runs a delayed navigateUp instead.
 */
package com.zentenix.page.main.help

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.binding.HomeBinding
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

class HelpIndexFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned only in onCreateView and read in onViewCreated; reading it before onCreateView has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: HomeBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_help_index_layout, container, false)
        // Each lookup searches the inflated tree for its id. If the layout lacks that id, it
        // throws a NullPointerException whose message names the missing resource, so the failure
        // shows up here rather than at first use of the view.
        val functionHw: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.function_hw) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.function_hw))
        val functionOppo: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.function_oppo) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.function_oppo))
        val functionSamsung: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.function_samsung) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.function_samsung))
        val functionVivo: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.function_vivo) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.function_vivo))
        val functionXiaomi: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.function_xiaomi) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.function_xiaomi))
        val ivBack: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.iv_back) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_back))
        val llEnableHw: LinearLayout = ViewBindings.findChildViewById(view, R.id.ll_enable_hw) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_enable_hw))
        val llEnableOppo: LinearLayout = ViewBindings.findChildViewById(view, R.id.ll_enable_oppo) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_enable_oppo))
        val llEnableSamsung: LinearLayout = ViewBindings.findChildViewById(view, R.id.ll_enable_samsung) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_enable_samsung))
        val llEnableVivo: LinearLayout = ViewBindings.findChildViewById(view, R.id.ll_enable_vivo) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_enable_vivo))
        val llEnableXiaomi: LinearLayout = ViewBindings.findChildViewById(view, R.id.ll_enable_xiaomi) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_enable_xiaomi))
        val tvEnableHw: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_enable_hw) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_enable_hw))
        val tvEnableOppo: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_enable_oppo) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_enable_oppo))
        val tvEnableSamsung: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_enable_samsung) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_enable_samsung))
        val tvEnableVivo: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_enable_vivo) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_enable_vivo))
        val tvEnableXiaomi: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_enable_xiaomi) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_enable_xiaomi))
        // The root is cast to LinearLayout, so the layout's top element must be a LinearLayout or
        // this throws ClassCastException. The views are passed by position, so their order must
        // match HomeBinding's constructor parameters.
        mBinding = HomeBinding(
            view as LinearLayout,
            functionHw,
            functionVivo,
            ivBack,
            llEnableHw,
            llEnableOppo,
            llEnableSamsung,
            llEnableVivo,
            llEnableXiaomi,
            tvEnableVivo
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These five views all go to onClick below, which acts only on the five ll_enable_* ids; a
        // click from a view with any other id maps to null there and is ignored.
        mBinding.containerOne.setOnClickListener(this)
        mBinding.rowTwo.setOnClickListener(this)
        mBinding.containerTwo.setOnClickListener(this)
        mBinding.divider.setOnClickListener(this)
        mBinding.rowOne.setOnClickListener(this)
        mBinding.bottomDot.setOnClickListener {
            // The action runs 200 ms after the tap, on the main thread. The posted runnable is
            // never removed; it does nothing once this page is no longer shown.
            Handler(Looper.getMainLooper()).postDelayed({
                // isAdded is checked because findNavController reaches the controller through the
                // fragment's host, and that host may be gone by the time the delayed runnable
                // runs.
                if (isAdded) findNavController().navigateUp()
            }, 200)
        }
    }

    override fun onClick(v: View?) {
        // Any exception from the id lookup or the navigation is caught and dropped, so a failed
        // navigate leaves the user on this page without a message.
        try {
            // Maps the tapped view's id to the maker key that is passed on. For example, a tap on
            // ll_enable_oppo yields "oppo", while a null view or an unlisted id yields null.
            val from = when (v?.id) {
                R.id.ll_enable_hw -> "hw"
                R.id.ll_enable_oppo -> "oppo"
                R.id.ll_enable_samsung -> "samsung"
                R.id.ll_enable_vivo -> "vivo"
                R.id.ll_enable_xiaomi -> "xiaomi"
                else -> null
            }
            if (from != null) {
                // The "from" key and its five possible values are the same ones HelpShowFragment
                // reads from its arguments to choose its image list.
                val bundle = Bundle().apply {
                    putString("from", from)
                }
                // The action fires only while findNavController().currentDestination reports how_open_perm. When it
                // returns null or any other id, the tap does nothing.
                if (findNavController().currentDestination?.id == R.id.how_open_perm) {
                    // Once this navigation moves the current destination away from how_open_perm,
                    // a second quick tap on another entry fails the check above instead of
                    // navigating twice.
                    findNavController().navigate(R.id.action_how_open_perm_show, bundle)
                }
            }
        } catch (e: Exception) {
        }
    }
}
