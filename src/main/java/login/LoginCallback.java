package login;

/** Told how a WeChat sign-in ended; onFailure gets 0 user cancel, 1 request failed, 2 bad answer, 3 server refused. */
public interface LoginCallback {
    void onFailure(int errorCode);

    void onSuccess();
}
