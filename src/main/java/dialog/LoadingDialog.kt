package dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import callbacks.LoadingDialogHolder

/**
 * The progress dialog shown while billing answers. Once shown it is LoadingDialogHolder's dialog, which the
 * billing callbacks close.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
    }

    override fun show() {
        super.show()
        LoadingDialogHolder.setDialog(this)
    }
}
