package app.vip;

/** Shows the stored login and VIP state on the pay screen (kind 0). */
public final class UserStateTask implements Runnable {
    public final WxPayFragment fragment;
    public final int kind;

    public UserStateTask(WxPayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.refreshUserInfo();
    }
}
