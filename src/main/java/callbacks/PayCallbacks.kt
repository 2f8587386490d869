package callbacks

import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import billing.BillingManager
import com.example.pay_gp.PayActivity
import com.zentenix.android.iosland.R
import purchase.PurchaseInfo
import purchase.SkuDetail
import java.lang.ref.WeakReference

/**
 * Holds the loading dialog last shown for a billing request.
 */
object LoadingDialogHolder {
    private var dialogRef: WeakReference<Dialog>? = null

    fun setDialog(dialog: Dialog) {
        dialogRef = WeakReference(dialog)
    }

    fun getDialog(): Dialog? = dialogRef?.get()
}

/**
 * The chosen subscription: sub_two_info is index 1, sub_one_info index 0.
 */
class CheckedListener(private val activity: PayActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.selectedIndex = if (checkedId == R.id.sub_two_info) 1 else 0
    }
}

/**
 * Billing's prices: shown on the screen, and the loading dialog closes.
 */
class SubscribeCallback(private val activity: PayActivity) : (Map<String, SkuDetail>) -> Unit {
    override fun invoke(prices: Map<String, SkuDetail>) {
        activity.bindPrices(prices)
        LoadingDialogHolder.getDialog()?.dismiss()
    }
}

/**
 * A failed price query goes to the billing listeners' onSubscribeFail.
 */
class SkuQueryFailure(private val activity: PayActivity) : (Int) -> Unit {
    override fun invoke(code: Int) {
        BillingManager.getInstance(activity).notifyFail(code)
    }
}

/**
 * A handled purchase: the loading dialog closes and ll_sub_success shows for 2 s.
 */
class SubscribeCallbackSuccess(private val activity: PayActivity) : (PurchaseInfo) -> Unit {
    override fun invoke(purchase: PurchaseInfo) {
        LoadingDialogHolder.getDialog()?.dismiss()
        activity.viewBinding.llSubSuccess.visibility = View.VISIBLE
        activity.viewBinding.llSubSuccess.postDelayed(activity.hideRunnable, 2000)
    }
}

/**
 * A purchase whose handling failed goes to the billing listeners' onSubscribeFail.
 */
class SubscribeCallbackFailure(private val activity: PayActivity) : (Int) -> Unit {
    override fun invoke(code: Int) {
        BillingManager.getInstance(activity).notifyFail(code)
    }
}
