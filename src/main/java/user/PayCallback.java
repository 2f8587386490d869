package user;

/** Told the result of a WeChat payment: code 200 is paid, anything else a failure. */
public interface PayCallback {
    void onPayResult(boolean success, int code);
}
