package clicks

import android.view.View
import billing.BillingManager
import callbacks.LoadingDialogHolder
import com.example.pay_gp.PayActivity

/**
 * Buys the chosen subscription, with the loading dialog shown until billing answers.
 */
class SubActionClick(private val activity: PayActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        LoadingDialogHolder.getDialog()?.show()
        BillingManager.getInstance(activity).subscribe(activity.skuIds[activity.selectedIndex])
    }
}

/**
 * Closes the subscription screen.
 */
class CloseClick(private val activity: PayActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
