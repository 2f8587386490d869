package dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import callbacks.BillingFlags

/**
 * The progress dialog shown while billing answers. Once shown it is BillingFlags' flag, which the
 * billing callbacks close.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
    }

    override fun show() {
        super.show()
        BillingFlags.setFlag(this)
    }
}
