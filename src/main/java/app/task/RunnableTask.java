/*
 * Runs a deferred job chosen by kind; only kind 1 does anything. That branch requests a payment
 * order from the server, sending the product id and stored login token as a form, and runs the
 * call synchronously. Every outcome is folded into one PayResult. The result and the target
 * WeChatSdk are then wrapped in a DispatchRunnable of kind 2 and posted through MainHandler.
 */
package app.task;

import android.app.job.JobParameters;
import android.text.TextUtils;

import api.ApiUrls;

import user.PurchaseOrder;
import user.UserPrefs;

import app.dispatch.DispatchRunnable;
import app.transport.MainHandler;
import app.transport.TransportFactory;

import okhttp3.internal.connection.RealCall;

import okhttp3.Call;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import wechat.WeChatSdk;
import wechat.WeChatSdk.PayResult;

public final class RunnableTask implements Runnable {
    public final Object target;

    public final Object argument;

    /**
     * Selects the branch in run. For kind 1, target must be a WeChatSdk and argument a
     * PurchaseOrder, or the casts throw ClassCastException.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 1 -> {
                WeChatSdk arg1 = (WeChatSdk) target;
                PurchaseOrder arg2 = (PurchaseOrder) argument;

                PayResult res;
                // A missing token defaults to an empty string and is still sent as openId.
                String token = UserPrefs.getInstance ().getString ("user_login_token", "");
                String json;

                OkHttpClient client = TransportFactory.getInstance ();
                Request.Builder requestBuilder = new Request.Builder ();
                FormBody.Builder formBuilder = new FormBody.Builder ();
                formBuilder.add ("pkg", "com.zentenix.android.iosland");
                formBuilder.add ("itemId", arg2.product.id);
                formBuilder.add ("openId", token);
                requestBuilder.method ("POST", formBuilder.build ());
                requestBuilder.url (ApiUrls.orderUrl ());
                Request request = requestBuilder.build ();
                // The execute call below blocks the running thread until it finishes or the shared
                // client's 10 s timeouts expire. For this reason, run belongs on a background
                // thread.
                Call call = new RealCall (client, request, false);

                // Each failure path sets res and breaks out of this labeled block, so every
                // outcome reaches the single post at the end.
                order:
                {
                    Response response;
                    try {
                        response = call.execute ();
                    } catch (IOException e) {
                        res = PayResult.create (-2, "");
                        break order;
                    }
                    if (!response.isSuccessful ()) {
                        int errorCode = response.code ();
                        // A 403 status keeps 403 as its code. Any other failed status becomes -1
                        // with the status as text; for example, a 500 response gives code -1 and
                        // message "500".
                        if (errorCode == 403)
                            res = PayResult.create (403, "");
                        else
                            res = PayResult.create (-1, String.valueOf (errorCode));
                        break order;
                    }
                    ResponseBody body = response.body ();
                    if (body == null)
                        res = PayResult.create (-2, "");
                    else {
                        try {
                            json = body.string ();
                        } catch (IOException e) {
                            res = PayResult.create (-2, "");
                            break order;
                        }
                        // A missing or empty body maps to -2, the same as a transport failure.
                        if (TextUtils.isEmpty (json)) res = PayResult.create (-2, "");
                        else {
                            try {
                                JSONObject jsonObject = new JSONObject (json);
                                int ret = jsonObject.optInt ("ret");
                                // Only ret 200 with a result object fills the payment fields. For
                                // example, {"ret":500} gives -3 with message "500", and malformed
                                // JSON gives -3 with an empty message.
                                if (ret == 200) {
                                    JSONObject result = jsonObject.optJSONObject ("result");
                                    if (result == null) res = PayResult.create (-3, "");
                                    else {
                                        res = new PayResult ();
                                        res.appId = result.optString ("appid");
                                        res.prepayId = result.optString ("prepayid");
                                        res.timeStamp = result.optString ("timestamp");
                                        res.partnerId = result.optString ("partnerid");
                                        res.packageValue = result.optString ("package");
                                        res.nonceStr = result.optString ("noncestr");
                                        res.sign = result.optString ("sign");
                                    }
                                } else res = PayResult.create (-3, String.valueOf (ret));
                            } catch (JSONException e) {
                                res = PayResult.create (-3, "");
                            }
                        }
                    }
                }
                // The DispatchRunnable runs on the main looper, carrying the sdk and the result.
                MainHandler.post (new DispatchRunnable (arg1, res, 2));
            }
        }
    }

    public RunnableTask (Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
