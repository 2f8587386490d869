package tasks;

import app.dispatch.DispatchRunnable;
import app.transport.MainHandler;
import user.PurchaseOrder;
import user.UserManager;

/** Hands a purchase to DispatchRunnable's branch (kind 3: the WeChat order) on the main thread. */
public final class PurchaseTask implements Runnable {
    public final UserManager userManager;
    public final PurchaseOrder order;
    public final int kind;

    public PurchaseTask(UserManager userManager, PurchaseOrder order, int kind) {
        this.userManager = userManager;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainHandler.post(new DispatchRunnable(userManager, order, kind));
    }
}
