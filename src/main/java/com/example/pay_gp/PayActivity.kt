/*
 * Shows a subscription paywall: it fills two checkable price rows from a fixed product list, then
 * asks BillingManager for live subscription details and reports paywall events through the
 * manager's listener. onCreate first binds prices from local SkuDetail objects, then fills skuIds
 * and calls querySubscriptions, whose callbacks receive this activity. Purchase outcomes come back
 * through billingListener, which is registered on the shared BillingManager in onCreate. The
 * onDestroy observer clears skuIds and the manager's inAppList and listeners. Launcher starts the
 * screen and passes the "key_from" extra that drives event reporting.
 */
package com.example.pay_gp

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View

import androidx.activity.LanguageUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.zentenix.android.iosland.R
import com.example.pay_gp.google.bean.SubProductDetailInfo

import base.BaseActivity

import databinding.ActivityPayBinding

import callbacks.LoadingDialogHolder
import callbacks.CheckedListener
import callbacks.SkuQueryFailure
import callbacks.SubscribeCallback
import callbacks.SubscribeCallbackFailure
import callbacks.SubscribeCallbackSuccess

import clicks.CloseClick
import clicks.SubActionClick

import dialog.LoadingDialog

import billing.BillingManager
import billing.EmptyCallback
import billing.PurchaseHandler
import billing.SkuConnectFailure
import billing.SkuQuery

import listener.BillingListener

import notifier.PayNotifier

import purchase.PurchaseInfo
import purchase.SkuDetail

import kotlinx.coroutines.launch

class PayActivity : BaseActivity() {

    companion object {
        /**
         * A single shared Launcher, so callers can write PayActivity.LAUNCHER.launch(activity,
         * from).
         */
        val LAUNCHER = Launcher()

        /**
         * Builds a "subs" SkuQuery over the activity's current skuIds and hands it to
         * BillingManager.executeRequest, with a SkuConnectFailure built from the same manager and
         * callbacks. skuIds must already be filled, or the query names no products.
         */
        fun querySubscriptions(
            activity: PayActivity
        ) {
            val billingManager = BillingManager.getInstance(activity)
            val skuIds = activity.skuIds
            val subscribeCallback = SubscribeCallback(activity)
            val skuQueryFailure = SkuQueryFailure(activity)
            val emptyCallback = EmptyCallback.INSTANCE

            BillingManager.executeRequest(
                billingManager,
                SkuQuery(skuIds, "subs", billingManager, emptyCallback, skuQueryFailure, subscribeCallback),
                SkuConnectFailure(billingManager, emptyCallback, skuQueryFailure)
            )
        }
    }

    lateinit var viewBinding: ActivityPayBinding

    /**
     * Nullable and starts as null; nothing in this class reads or writes it.
     */
    var productMap: LinkedHashMap<String, Any>? = null

    /**
     * Filled from subProducts in onCreate and emptied in onDestroy. Each onCreate appends, so it
     * holds one itemId per product for each creation.
     */
    val skuIds = arrayListOf<String>()
    /**
     * Row picked in bindPrices: 0 for subOneInfo, 1 for subTwoInfo.
     */
    var selectedIndex = 0

    /**
     * Null when the activity was started without a "key_from" extra, and then onResume and a
     * subscribe success report nothing.
     */
    private val from by lazy { intent.getStringExtra("key_from") }
    private val loadingDialog by lazy { LoadingDialog(this) }


    /**
     * Maps a product's duration unit to a label. YEAR gives the year string. MONTH gives the month
     * string for 1 month, and otherwise the count joined to duration_months, so month = 3 gives
     * "3" plus that text. Any unit the when does not match returns the week string.
     */
    fun formatDuration(month: Int, duration: String): String {
        when (duration) {
            "YEAR" -> return getString(R.string.year)
            "WEEk" -> return getString(R.string.week)
            "MONTH" -> return if (month > 1) "${month}${getString(R.string.duration_months)}" else getString(
                R.string.month
            )
            else -> return getString(R.string.week)
        }
    }


    /**
     * Writes styled price text into the two radio rows from subProducts, looking up each product's
     * SkuDetail by itemId. Each row can have an optional free-days lead-in, drawn larger in a
     * fixed accent colour, followed by the price line drawn in white at a smaller size.
     */
    fun bindPrices(subMap: Map<String, SkuDetail>) {
        var spannable = SpannableStringBuilder("")
        // An empty product list hides the whole subInfo group and leaves both rows without text.
        if (subProducts.isNotEmpty()) {
            val item = subProducts[0]
            val itemDetail = subMap[item.itemId]
            if (itemDetail != null) {

                var introduce = ""
                // The lead-in appears only when freeDays is positive. Both built-in products use
                // 3, so it is formatted with 3.
                if (item.freeDays > 0) {
                    introduce = String.format(
                        getString(R.string.vip_price_introduce),
                        item.freeDays
                    )
                    spannable.append(introduce).setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF8B1A")),
                        0,
                        introduce.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // The sizes are sp values converted with system display metrics: 18 when
                    // getLanguageCurCnOrKo returns true, 24 otherwise.
                    spannable.setSpan(
                        AbsoluteSizeSpan(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                if (LanguageUtil.getLanguageCurCnOrKo(this)) 18F else 24F,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        ),
                        0,
                        introduce.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                // With free days the vip_price pattern is used, otherwise text_buy_info. Both get
                // the price string and the duration label, for example "7.99USD" and the year
                // label for a 1 YEAR product.
                val price = String.format(
                    if (item.freeDays > 0) resources.getString(R.string.vip_price) else resources.getString(
                        R.string.text_buy_info
                    ),
                    itemDetail.price.toString(),
                    formatDuration(item.duration, item.durationUnit)
                )
                // The price spans start where the lead-in ends. With a 10-character lead-in and a
                // 20-character price, they cover offsets 10 to 30. With no lead-in they start at
                // 0.
                spannable.append(price).setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    introduce.length,
                    introduce.length + price.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    AbsoluteSizeSpan(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            if (LanguageUtil.getLanguageCurCnOrKo(this)) 12F else 15F,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    ),
                    introduce.length,
                    introduce.length + price.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            viewBinding.subOneInfo.text = spannable
            // The row is checked only when the product is flagged selected. Because the second
            // product is checked after this, it wins if both are flagged.
            if (item.selected) {
                selectedIndex = 0
                viewBinding.subOneInfo.isChecked = true
                viewBinding.subTwoInfo.isChecked = false
            }
        } else {
            viewBinding.subInfo.visibility = View.GONE
        }

        // A list with fewer than two products hides subTwoInfo instead.
        if (subProducts.size > 1) {
            val item = subProducts[1]
            val itemDetail = subMap[item.itemId]
            if (item.selected) {
                selectedIndex = 1
                viewBinding.subOneInfo.isChecked = false
                viewBinding.subTwoInfo.isChecked = true
            }
            if (itemDetail != null) {
                // A fresh builder is used so the first row's spans are not carried into the second
                // row's text.
                spannable = SpannableStringBuilder("")
                var introduce = ""
                if (item.freeDays > 0) {
                    introduce = String.format(
                        getString(R.string.vip_price_introduce),
                        item.freeDays
                    )
                    spannable.append(introduce).setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF8B1A")),
                        0,
                        introduce.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        AbsoluteSizeSpan(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                if (LanguageUtil.getLanguageCurCnOrKo(this)) 18F else 24F,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        ),
                        0,
                        introduce.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                val price = String.format(
                    if (item.freeDays > 0) resources.getString(R.string.vip_price) else resources.getString(
                        R.string.text_buy_info
                    ),
                    itemDetail.price.toString(),
                    formatDuration(item.duration, item.durationUnit)
                )
                spannable.append(price).setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    introduce.length,
                    introduce.length + price.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    AbsoluteSizeSpan(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            if (LanguageUtil.getLanguageCurCnOrKo(this)) 12F else 15F,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    ),
                    introduce.length,
                    introduce.length + price.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            viewBinding.subTwoInfo.text = spannable

        } else {
            viewBinding.subTwoInfo.visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw under the status bar, which is then made transparent.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = Color.TRANSPARENT
        // Inflates without a parent and binds the result, so the binding's root becomes the
        // content view.
        viewBinding = ActivityPayBinding.bind(layoutInflater.inflate(R.layout.activity_pay, null, false))
        setContentView(viewBinding.root)

        loadingDialog.show()
        // Default prices shown first
        bindPrices(
            mapOf(
                Pair(
                    subProducts[0].itemId,
                    SkuDetail().apply { price = "7.99USD" }),
                Pair(
                    subProducts[1].itemId,
                    SkuDetail().apply { price = "0.99USD" })
            )
        )

        // The ids are collected inside the coroutine just before the query, so querySubscriptions
        // sees the full list.
        lifecycleScope.launch {
            subProducts.forEach { skuIds.add(it.itemId) }
            querySubscriptions(this@PayActivity)
        }

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {

            }

            // Removes any pending hideRunnable so it cannot touch the view after destroy. It then
            // clears the shared manager's inAppList and all of its listeners, not only this
            // screen's billingListener.
            override fun onDestroy(owner: LifecycleOwner) {
                viewBinding.llSubSuccess.removeCallbacks(hideRunnable)
                skuIds.clear()

                val billingManager = BillingManager.getInstance(this@PayActivity)
                billingManager.inAppList.clear()

                val instance = BillingManager.getInstance(this@PayActivity)

                instance.listeners.clear()
            }
        })

        // Registered after the destroy observer, and removed only by that observer's
        // listeners.clear().
        BillingManager.getInstance(this).listeners.add(billingListener)

        viewBinding.subInfo.setOnCheckedChangeListener(CheckedListener(this))
        viewBinding.subAction.setOnClickListener(SubActionClick(this, 9))
        viewBinding.close.setOnClickListener(CloseClick(this, 9))

        // vip_tips is a format pattern filled with the app name.
        viewBinding.info.text =
            String.format(getString(R.string.vip_tips), getString(R.string.app_name))


    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    override fun onResume() {
        super.onResume()
        // Reports a "pay_page_sw" event carrying the from value on every resume, but only when a
        // from value was given and the manager's listener is set.
        from?.let {
            BillingManager.getInstance(this).apply {
                listener?.reportByFirebase(Bundle().apply { putString("from", it) }, "pay_page_sw")
            }
        }

    }


    /**
     * Two fixed entries whose order matters: index 0 fills subOneInfo and index 1 fills
     * subTwoInfo, and their itemIds become skuIds for the billing query. Only the first entry is
     * passed true as its last argument.
     */
    private var subProducts: List<SubProductDetailInfo> = listOf(
        SubProductDetailInfo(
            "1yearsub_iosland",
            "SUBSCRIPTION",
            1,
            "YEAR",
            3,
            "",
            "",
            "",
            "",
            true
        ),
        SubProductDetailInfo(
            "1weeksub_iosland",
            "SUBSCRIPTION",
            1,
            "WEEK",
            3,
            "",
            "",
            "",
            "",
            false
        ),
    )

    /**
     * Hides the subscription-success panel. onDestroy removes it from that view's queue.
     */
    val hideRunnable = Runnable {
        viewBinding.llSubSuccess.visibility = View.GONE
    }


    private val billingListener = object : BillingListener {
        // Passes the purchase to PurchaseHandler with success and failure callbacks, this
        // activity's lifecycleScope and the application. A "sub_success" event is then reported,
        // but only if from is set.
        override fun onSubscribeSuccess(purchase: PurchaseInfo) {
            KLog.d("onSubscribeSuc: ${purchase.productId}")
            PurchaseHandler.getInstance().handlePurchase(
                purchase,
                SubscribeCallbackSuccess(this@PayActivity),
                SubscribeCallbackFailure(this@PayActivity),
                this@PayActivity.lifecycleScope,
                application
            )
            from?.let {
                BillingManager.getInstance(this@PayActivity).apply {
                    listener?.reportByFirebase(
                        Bundle().apply { putString("from", it) }, "sub_success"
                    )
                }


            }
        }

        // Dismisses the dialog held by LoadingDialogHolder and this activity's own loading dialog.
        // It reports "sub_fail" with the code as "reason", then shows google_service_error for
        // code 3 and subscribe_fail for any other code.
        override fun onSubscribeFail(code: Int) {
            LoadingDialogHolder.getDialog()?.dismiss()

            BillingManager.getInstance(this@PayActivity).apply {
                listener?.reportByFirebase(
                    Bundle().apply { putString("reason", code.toString()) }, "sub_fail"
                )
            }

            KLog.d("rea: no: $code")

            when (code) {
                3 -> {
                    PayNotifier.show(this@PayActivity, getString(R.string.google_service_error))
                }
                else -> {
                    PayNotifier.show(this@PayActivity, getString(R.string.subscribe_fail))
                }
            }
            this@PayActivity.loadingDialog.dismiss()
        }
    }


    class Launcher {

        /**
         * from may be null. In that case the extra is stored as null and the screen's from
         * property reads null.
         */
        fun launch(activity: Activity, from: String? = null) {
            val intent = Intent(activity, PayActivity::class.java).apply {
                putExtra("key_from", from)
            }
            activity.startActivity(intent)
        }
    }

}
