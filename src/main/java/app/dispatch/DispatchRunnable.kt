/*
 * Runs one of several unrelated actions chosen by type. It casts id and action to whatever that
 * branch expects: it delivers a retrieved font, sends or fails a payment request, starts a
 * purchase order, or rechecks the battery-optimization exemption. The casts are unchecked, so a
 * mismatched pair throws ClassCastException. Types 2 and 3 share the sdk's callback field: type 3
 * sets it only when it is empty, and type 2 clears it after reporting a failure.
 */
package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.os.PowerManager
import android.util.Log
import analytics.Analytics
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.binding.StabilityBinding
import app.task.RunnableTask
import app.transport.ByteBufferEncoder
import app.transport.MainHandler
import app.ui.listeners.StabilityPermissionFragment
import user.OrderCallback
import user.PurchaseOrder
import user.UserManager
import app.util.AppUtils
import app.util.EventTracker
import wechat.PayFailureTask
import wechat.WeChatSdk
import com.zentenix.android.iosland.R
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlin.jvm.internal.Ref

class DispatchRunnable(
    private val id: Any,
    private val action: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        // Types other than 0, 2, 3 and 4 match no branch and do nothing.
        when (type) {
            0 -> {
                (id as FontCallback).onFontRetrieved(action as Typeface)
            }

            2 -> {
                val sourceProvider = id as WeChatSdk
                val linkType = action as WeChatSdk.PayResult
                // On success, a PayReq is copied field by field from the PayResult and sent
                // through the sdk's api. The api must be non-null, or !! throws.
                if (linkType.ok) {
                    val analytics = Analytics.getInstance()
                    analytics.getListener()?.onPaymentStart()
                    val payRequest = PayReq()
                    payRequest.appId = linkType.appId
                    payRequest.prepayId = linkType.prepayId
                    payRequest.timeStamp = linkType.timeStamp
                    payRequest.partnerId = linkType.partnerId
                    payRequest.packageValue = linkType.packageValue
                    payRequest.nonceStr = linkType.nonceStr
                    payRequest.sign = linkType.sign

                    sourceProvider.api!!.sendReq(payRequest)
                } else {
                    // Failures are reported only while a callback is pending. Clearing it
                    // afterwards means a later failure with no new order reports nothing.
                    if (sourceProvider.callback != null) {
                        // Code 403 calls notifyResult(false, 501) directly. Any other code posts a
                        // PayFailureTask carrying that code to MainHandler.
                        if (linkType.getErrorCode() == 403) {
                            val data = ByteBufferEncoder.getInstance()
                            (sourceProvider.callback as OrderCallback).userManager.notifyResult(false, 501)
                        } else {
                            val frames = ByteBufferEncoder.getInstance()
                            val video = linkType.getErrorCode().toString()
                            MainHandler.post(PayFailureTask(sourceProvider.callback as OrderCallback, linkType.getErrorCode(), 1))
                        }
                        sourceProvider.callback = null
                    }
                }
            }

            3 -> {
                val parser = id as UserManager
                val headers = action as PurchaseOrder
                // The user manager is cleared before the OrderCallback that wraps it is created.
                parser.clear()
                val itemType = OrderCallback(parser)
                val name = WeChatSdk.getInstance()
                // A non-null callback means an earlier order is still pending, so this order only
                // shows a toast.
                if (name.callback != null) {
                    AppUtils.showToast(R.string.has_no_pay_order)
                } else {
                    val info = ByteBufferEncoder.getInstance()
                    name.callback = itemType
                    // RunnableTask handles the order on a new thread. The callback stays set until
                    // a type 2 failure clears it.
                    Thread(RunnableTask(name, headers, 1)).start()
                }
            }

            4 -> {
                // The binding arrives inside a Ref.ObjectRef. element is read when run executes,
                // so it reflects the value current at that moment.
                val bindingRef = id as Ref.ObjectRef<*>
                val fragment = action as StabilityPermissionFragment
                val binding = bindingRef.element as StabilityBinding
                val button = binding.ignoreBatteryOpBt
                val context = button.getContext()
                val powerManager = context
                    .getSystemService(Context.POWER_SERVICE) as PowerManager
                // The event is logged and the button marked granted only when the package is
                // already exempt from battery optimizations. Otherwise nothing changes.
                if (powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                    EventLogger.log("ss_back_permission", "from_new_user", EventTracker.defaultInstance, "success")
                    fragment.markAsGranted(button)
                }
            }

        }
    }
}
