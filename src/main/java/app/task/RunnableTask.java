package app.task;

import android.app.job.JobParameters;
import android.text.TextUtils;

import androidx.fragment.app.strictmode.Violation;

import account.PurchaseOrder;
import account.UserPrefs;

import app.dispatch.DispatchRunnable;
import app.transport.MainHandler;
import app.transport.TransportFactory;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import components.BatchQueue;

import connection.RealCall;

import coroutines.Intrinsics;

import delivery.Priority;
import delivery.Provider;

import events.EventPayload;

import http.FormBody;
import http.Request;
import http.Resource;
import http.Response;
import http.ResponseBody;

import inject.Lazy;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jobs.Job;

import messaging.Handler;
import messaging.Message;

import org.json.JSONException;
import org.json.JSONObject;

import v1.WeChatSdk;
import v1.WeChatSdk.PayResult;

import v4.Event;
import v4.TransportImpl;
import v4.TransportRuntime;

/**
 * One Runnable for several jobs; kind picks the branch and fixes the runtime types target and
 * argument must have, or the casts throw ClassCastException.
 */
public final class RunnableTask implements Runnable {
    public final Object target;

    public final Object argument;

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                final StrictModeCallbacks.PolicyEntry policy = (StrictModeCallbacks.PolicyEntry) target;
                final Violation violation = (Violation) argument;
                // Throws if either captured value is null, before the listener runs.
                Intrinsics.checkNotNullParameter (policy, "$policy");
                Intrinsics.checkNotNullParameter (violation, "$violation");
                policy.listener.invoke ();
            }
            // Makes a blocking HTTP call, so this branch must run off the main thread; the result
            // is then posted to the handler.
            case 1 -> {
                WeChatSdk arg1 = (WeChatSdk) target;
                PurchaseOrder arg2 = (PurchaseOrder) argument;

                PayResult res;
                // With no stored login, an empty string is sent as openId.
                String token = UserPrefs.getInstance ().getString ("user_login_token", "");
                String json;

                Resource client = TransportFactory.getInstance ();
                Request.RequestBuilder requestBuilder = new Request.RequestBuilder ();
                FormBody.FormBodyBuilder formBuilder = new FormBody.FormBodyBuilder ();
                formBuilder.add ("pkg", "com.zentenix.android.iosland");
                formBuilder.add ("itemId", arg2.item.id);
                formBuilder.add ("openId", token);
                requestBuilder.method ("POST", formBuilder.build ());
                requestBuilder.url ("https://pay.example/api/iosland/pay/wechat/order");
                Request request = requestBuilder.build ();
                RealCall call = new RealCall (client, request, false);

                // Every failure path assigns res and breaks out of this block, so exactly one
                // result is always posted below.
                order:
                {
                    Response response;
                    try {
                        response = call.execute ();
                    } catch (IOException e) {
                        // Result codes: -2 for I/O failure or empty body, 403 as is, -1 for other
                        // HTTP errors, -3 for a bad or rejected payload.
                        res = PayResult.create (-2, "");
                        break order;
                    }
                    if (!response.isSuccessful ()) {
                        int errorCode = response.code;
                        // Any status other than 403 becomes -1 with the status as text, so 500
                        // gives (-1, "500").
                        if (errorCode == 403)
                            res = PayResult.create (403, "");
                        else
                            res = PayResult.create (-1, String.valueOf (errorCode));
                        break order;
                    }
                    ResponseBody body = response.body;
                    if (body == null)
                        res = PayResult.create (-2, "");
                    else {
                        try {
                            json = body.string ();
                        } catch (IOException e) {
                            res = PayResult.create (-2, "");
                            break order;
                        }
                        if (TextUtils.isEmpty (json)) res = PayResult.create (-2, "");
                        else {
                            try {
                                JSONObject jsonObject = new JSONObject (json);
                                int ret = jsonObject.optInt ("ret");
                                // ret is the server status inside a successful body; optInt yields
                                // 0 when it is missing, which lands in the -3 branch.
                                if (ret == 200) {
                                    JSONObject result = jsonObject.optJSONObject ("result");
                                    if (result == null) res = PayResult.create (-3, "");
                                    else {
                                        // Fields missing from result become empty strings through
                                        // optString.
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
                // MainHandler creates its handler on the first post, so this call may be the one
                // that creates it.
                MainHandler.post (new DispatchRunnable (arg1, res, 2));
            }
            case 2 -> {
                final JobInfoSchedulerService arg1 = (JobInfoSchedulerService) target;
                final JobParameters arg2 = (JobParameters) argument;
                // Passing false tells JobScheduler not to reschedule this job.
                arg1.jobFinished (arg2, false);
            }
            case 3 -> {
                final BatchQueue arg1 = (BatchQueue) target;
                final Lazy arg2 = (Lazy) argument;
                // The null check and add happen under the queue's lock; until a batch exists, the
                // Lazy is kept unresolved in pending.
                synchronized (arg1) {
                    if (arg1.batch == null) {
                        arg1.pending.add (arg2);
                    } else {
                        arg1.batch.add (arg2.get ());
                    }
                }
            }
            case 4 -> {
                final var entry = (Map.Entry) target;
                final var task = (Message) argument;
                ((Handler) entry.getKey ()).handle (task);
            }
            // Any kind outside 0 to 4 lands here.
            default -> {
                final Job arg1 = (Job) target;
                final CountDownLatch arg2 = (CountDownLatch) argument;
                final Provider<EventPayload> transport = arg1.transport;
                if (transport instanceof TransportImpl) {
                    TransportImpl transportImpl = (TransportImpl) transport;
                    final Event event = transportImpl.context.createEvent (Priority.HIGHEST);
                    TransportRuntime.getInstance ().scheduler.schedule (event, 1);
                    // The latch is released only after scheduling; a non-TransportImpl provider
                    // throws and never counts the latch down.
                    arg2.countDown ();
                } else throw new IllegalArgumentException ("Expected instance of TransportImpl.");
            }
        }
    }

    public RunnableTask (Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
