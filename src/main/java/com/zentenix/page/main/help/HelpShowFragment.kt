/*
 * Shows a help page for one handset maker as a scrolling list of screenshots, chosen by the "from"
 * string in the fragment's arguments. onCreateView inflates the layout, checks that its child
 * views exist and keeps the root, two images and the RecyclerView in a ListBinding. onViewCreated
 * needs that binding to wire two icons and fill the list. The maker key picks a fixed list of
 * drawable ids, and HelpImageAdapter hands each one to Glide, which loads it into the image of an
 * ImageViewHolder inflated from item_perm_help.
 */
package com.zentenix.page.main.help

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListBinding
import databinding.ItemPermHelpBinding
import com.bumptech.glide.Glide
import com.zentenix.android.iosland.R
import com.zentenix.view.FontTextView
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

class HelpShowFragment : Fragment() {

    lateinit var mBinding: ListBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_help_show, container, false)
        // As in the other pages, each lookup throws a NullPointerException naming the resource if
        // the layout lacks that id.
        val ivBack: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.iv_back) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_back))
        val mwHelpVideoAccessibility: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.mw_help_video_Accessibility) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.mw_help_video_Accessibility))
        val mwHelpVideoThumb: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.mw_help_video_thumb) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.mw_help_video_thumb))
        val recyclerView: RecyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        val tvHelpAccessibility: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_help_Accessibility) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_help_Accessibility))
        val tvHelpVideo: FontTextView = ViewBindings.findChildViewById(view, R.id.tv_help_video) as FontTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_help_video))
        // The root must be a LinearLayout for this cast to succeed, and the four views are passed
        // in the order ListBinding's constructor expects.
        mBinding = ListBinding(
            view as LinearLayout,
            ivBack,
            mwHelpVideoThumb,
            recyclerView
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.rightIcon.setOnClickListener {
            // Navigation is posted 200 ms after the tap on the main looper and carries no
            // arguments; it is dropped once this page is no longer shown.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) findNavController().navigate(R.id.action_help_open_permission, null)
            }, 200)
        }
        mBinding.leftIcon.setOnClickListener {
            // Uses the same 200 ms delay as the other icon. The runnable is not removed if the
            // view goes away first, but it then does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) findNavController().navigateUp()
            }, 200)
        }
        // Without arguments this whole block is skipped and the RecyclerView never gets an
        // adapter, so the list stays empty.
        arguments?.let {
            // A missing "from" becomes "", which, like any unknown key, falls to the else branch
            // and gives an adapter with zero items. For example, "xiaomi" gives five images and
            // "oppo" gives four.
            val from = it.getString("from") ?: ""
            val imageIds: List<Int> = when(from) {
                "hw" -> {
                    listOf(
                        R.drawable.huawei1,
                        R.drawable.huawei2,
                    )
                }
                "oppo" -> {
                    listOf(
                        R.drawable.oppo1,
                        R.drawable.oppo2,
                        R.drawable.oppo3,
                        R.drawable.oppo4,
                    )
                }
                "vivo" -> {
                    listOf(
                        R.drawable.vivo1,
                        R.drawable.vivo2,
                    )
                }
                "samsung" -> {
                    listOf(
                        R.drawable.samsung1,
                        R.drawable.samsung2,
                    )
                }
                "xiaomi" -> {
                    listOf(
                        R.drawable.xiaomi1,
                        R.drawable.xiaomi2,
                        R.drawable.xiaomi3,
                        R.drawable.xiaomi4,
                        R.drawable.xiaomi5,
                    )
                }
                else -> listOf()
            }
            // requireContext is valid here because onViewCreated runs while the fragment is
            // attached; the adapter keeps this context for Glide.
            mBinding.recyclerView.setAdapter(HelpImageAdapter(requireContext(), imageIds))
        }
    }

    /**
     * Shows a fixed list of drawable resource ids, one image per row. The adapter reads the list
     * by position and never changes it.
     */
    class HelpImageAdapter(
        val context: Context,
        val images: List<Int>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each row's root must be a FrameLayout for the binding cast below, and a row layout
            // without iv_item throws a NullPointerException naming that id.
            val view = LayoutInflater.from(context).inflate(R.layout.item_perm_help, parent, false)
            val ivItem: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.iv_item) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_item))
            val binding = ItemPermHelpBinding(view as FrameLayout, ivItem)
            return ImageViewHolder(context, binding)
        }

        /**
         * The holder cast holds because onCreateViewHolder only ever creates ImageViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // position always lies in 0 until images.size because getItemCount reports
            // images.size. Glide then loads the drawable id into the row's image, replacing
            // whatever a recycled holder showed before.
            val item = images[position]
            (holder as ImageViewHolder).binding.ivItem.let { imageView ->
                Glide.with(holder.context)
                    .asDrawable()
                    .load(item)
                    .into(imageView)
            }
        }

        override fun getItemCount(): Int = images.size

    }

    /**
     * Keeps the adapter's context next to the binding so onBindViewHolder can start Glide from the
     * holder itself.
     */
    class ImageViewHolder(
        val context: Context,
        val binding: ItemPermHelpBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
