package user;

/** The pending WeChat order (WeChatSdk.callback); its result goes to the UserManager's pay listeners. */
public final class OrderCallback {
    public final UserManager userManager;

    public OrderCallback(UserManager userManager) {
        this.userManager = userManager;
    }
}
