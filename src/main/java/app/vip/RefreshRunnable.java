/*
 * Closes the pay screen when run, used as a delayed action after a successful purchase.
 */
package app.vip;

public final class RefreshRunnable implements Runnable {
    public final WxPayFragment fragment;

    public RefreshRunnable(WxPayFragment wxPayFragment) {
        this.fragment = wxPayFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.handleClose();
    }
}
