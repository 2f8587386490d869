package wechat

import user.OrderCallback

/** Tells the order's pay listeners that the payment failed with code. */
class PayFailureTask(private val callback: OrderCallback, private val code: Int, private val kind: Int) : Runnable {
    override fun run() = callback.userManager.notifyResult(false, code)
}
