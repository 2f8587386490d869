/*
 * Turns a card view into a toolbar with a status-bar spacer, a back button, a title and a right
 * button. The constructor inflates the toolbar layout into the card, finds each child and wraps
 * them in a binding, and the setters below change those children. A tap on the back button goes to
 * the back listener if one is set, and otherwise closes the host activity. Nothing here sizes the
 * status-bar spacer, so the host must call setStatusBarHeight itself.
 */
package com.zentenix.page.splash.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.binding.ToolbarLayoutBinding
import com.zentenix.android.iosland.R

class ToolBarView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    private val binding: ToolbarLayoutBinding
    private var backListener: ((View) -> Unit)? = null

    init {
        // Because this view is passed as the root, the layout's children are attached to the card,
        // so this must run before the lookups below.
        LayoutInflater.from(context)
            .inflate(R.layout.toolbar_layout, this)
        val spaceStatusbar = requireChildView<Space>(R.id.space_statusbar)
        val titleBar = requireChildView<FrameLayout>(R.id.title_bar)
        val titleBarBack = requireChildView<ImageView>(R.id.title_bar_back)
        val titleBarBtn = requireChildView<ImageView>(R.id.title_bar_btn)
        val titleBarTitle = requireChildView<TextView>(R.id.title_bar_title)
        val titleRightBtnContainer = requireChildView<FrameLayout>(R.id.title_right_btn_container)
        this.binding = ToolbarLayoutBinding(
            spaceStatusbar,
            titleBar, titleBarBack, titleBarBtn, titleBarTitle, titleRightBtnContainer
        )
        // The field is read at each tap rather than captured here, so a listener set after
        // construction still takes effect.
        this.binding.titleBarBack.setOnClickListener { view ->
            // A set back listener takes over; otherwise the hosting activity is closed.
            val listener = backListener
            // If the context is not itself an Activity, for example a wrapped context, the cast
            // gives null and a tap with no listener does nothing.
            if (listener != null) listener(view) else (context as? Activity)?.finish()
        }
    }

    // Fails the same way as a generated view binding when the layout lacks a child.
    private fun <T : View> requireChildView(id: Int): T {
        // findViewById searches this view's descendants, and getResourceName turns the id into its
        // full resource name for the error message.
        return findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    fun getBackListener(): ((View) -> Unit)? = backListener

    fun setBackListener(backListener: ((View) -> Unit)?) {
        this.backListener = backListener
    }

    fun setRightButtonEnabled(enable: Boolean) {
        binding.titleBarBtn.isEnabled = enable
    }

    fun setRightButtonImage(resID: Int) {
        binding.titleBarBtn.setImageResource(resID)
    }

    fun setRightButtonVisible(visible: Boolean) {
        binding.titleBarBtn.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The same listener goes on the icon and on its container, so a tap anywhere in the container
     * fires it, and null clears both.
     */
    fun setRightButtonListener(listener: OnClickListener?) {
        binding.titleBarBtn.setOnClickListener(listener)
        binding.titleRightBtnContainer.setOnClickListener(listener)
    }

    fun setTitle(title: Int) {
        binding.titleBarTitle.setText(title)
    }

    fun setTitle(title: String?) {
        // A null title is written as empty text, which clears the label.
        binding.titleBarTitle.setText(title ?: "")
    }

    /**
     * Makes the space above the title as tall as the status bar, so the title sits below it.
     */
    fun setStatusBarHeight() {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimension, and then the spacer
        // collapses to zero height.
        binding.spaceStatusbar.layoutParams.height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // Changing the height in the existing layout params does not trigger a new layout by
        // itself, so one is requested here.
        binding.spaceStatusbar.requestLayout()
    }

    fun setBackBtnImage(resID: Int) {
        binding.titleBarBack.setImageResource(resID)
    }

    fun setBackBtnVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden back button gives up its space.
        binding.titleBarBack.visibility = if (visible) VISIBLE else GONE
    }
}
