package app.vip;

import a9.l_2;

import account.UserManager;

import android.database.Cursor;
import android.util.Log;
import android.widget.Switch;

import androidx.lifecycle.d0_2;

import c5.q_2;

import com.zentenix.page.main.MainActivity;
import com.google.firebase.encoders.EncodingException;

import databinding.FragmentStabilityPermissionBinding;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import m7.i0_2;

import pay.WxPayDialogFragment;

import app.transport.MainHandler;

import u4.h_2;
import u4.n_2;

import app.ui.listeners.StabilityPermissionFragment;

import app.util.AppUtils;

/**
 * Dispatches to one of several callback interfaces; type picks the branch in f and c, and target
 * must have the runtime type that branch casts it to, or a ClassCastException is thrown.
 */
public final class CallbackAdapter implements UserManager.SessionListener, WxPayDialogFragment.Listener, d0_2, d5.a_2.a_3, q_2.c_2, q_2.a_2, c8.a_2.a_3, y5.a_2 {
    public final int type;
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onSessionStart() {
        // Only valid when target is a WxPayFragment; the work is posted to run later on the main
        // handler.
        WxPayFragment this$0 = (WxPayFragment) this.target;
        // static read, value unused
        int index = WxPayFragment.DEFAULT_INDEX;
        Objects.requireNonNull(this$0);
        MainHandler.post(new androidx.activity.d_2(this$0, 4));
    }

    @Override
    public final void f(Object obj) {
        // Type 2 forwards an Integer to the function, type 3 mirrors a Boolean onto the hide
        // switch, and every other type treats target as a MainActivity.
        switch (this.type) {
            case 2:
                l_2 function = (l_2) this.target;
                Integer num = (Integer) obj;
                k9.d0_2.l(function, "$tmp0");
                function.o(num);
                return;
            case 3:
                b9.q_2 binding = (b9.q_2) this.target;
                Boolean hide = (Boolean) obj;
                // static read, value unused
                int flag = StabilityPermissionFragment.defaultFlag;
                k9.d0_2.l(binding, "$binding");
                Switch hideSwitch = ((FragmentStabilityPermissionBinding) binding.a).hideSwitch;
                k9.d0_2.k(hide, "hide");
                hideSwitch.setChecked(hide);
                return;
            default:
                MainActivity this$0 = (MainActivity) this.target;
                Boolean bool = (Boolean) obj;
                // static read, value unused
                int activityFlag = MainActivity.defaultFlag;
                k9.d0_2.l(this$0, "this$0");
                k9.d0_2.k(bool, "hide");
                AppUtils.setHidden(bool.booleanValue(), this$0);
                return;
        }
    }

    @Override
    public final void b(c8.b_2 provider) {
        j7.b_2 holder = (j7.b_2) this.target;
        Objects.requireNonNull(holder);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stores the provider's value in holder.b once the provider becomes available.
        holder.b.set((j7.a_2) provider.get());
    }

    @Override
    public final Object d(y5.f_2 task) {
        y5.g_2 source = (y5.g_2) this.target;
        ExecutorService executorService = i0_2.a;
        // Copies the task outcome into source. A failed task must carry a non-null exception, or
        // requireNonNull throws before source is told anything.
        if (task.k()) {
            source.b(task.h());
        } else {
            Exception exception = task.g();
            Objects.requireNonNull(exception);
            source.a(exception);
        }
        return null;
    }

    @Override
    public final Object c(Object obj) {
        try {
            // Type 5 performs a gzip JSON POST; every other type groups cursor rows into the
            // target map.
            switch (this.type) {
                case 5:
                    t4.c_2 backend = (t4.c_2) this.target;
                    t4.c_2.a_2 request = (t4.c_2.a_2) obj;
                    Objects.requireNonNull(backend);
                    z4.a_2.e("Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // Connect timeout is 30000 ms (30 s); the read timeout comes from backend.g.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 are returned with their
                    // Location so the caller can decide.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.8"}));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The try block closes the gzip stream before the status is read, which writes
                    // the gzip trailer so the body is complete when it is sent.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        backend.a.a(request.b, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    } catch (ConnectException | UnknownHostException unknownHostException) {
                        z4.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", unknownHostException);
                        return new t4.c_2.b_2(500, null, 0L);
                    } catch (EncodingException | IOException iOException) {
                        z4.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", iOException);
                        return new t4.c_2.b_2(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    z4.a_2.e("Status Code: %d", responseCode);
                    z4.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    z4.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        // Any status other than 200 or the three redirects is returned as is,
                        // without reading a body.
                        if (responseCode != 200) {
                            return new t4.c_2.b_2(responseCode, null, 0L);
                        }
                        t4.c_2.b_2 response;
                        try (InputStream inputStream = connection.getInputStream()) {
                            // The body is decompressed only when the server declares gzip.
                            InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                response = new t4.c_2.b_2(responseCode, null, ((h_2) n_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a);
                            } catch (Throwable error) {
                                if (responseStream != null) {
                                    try {
                                        responseStream.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                }
                                throw error;
                            }
                            if (responseStream != null) {
                                responseStream.close();
                            }
                        }
                        return response;
                    }
                    String location = connection.getHeaderField("Location");
                    // A missing or malformed Location header throws here, and the error is
                    // rethrown unwrapped.
                    return new t4.c_2.b_2(responseCode, new URL(location), 0L);
                default:
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    // static read, value unused
                    s4.a_2 constant = q_2.f;
                    // Column 0 is the key; columns 1 and 2 form the value. Rows sharing a key
                    // accumulate into one set, created the first time that key appears.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet();
                            map.put(id, set);
                        }
                        set.add(new q_2.b_2(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable error) {
            // Rethrows every throwable unwrapped, including checked ones that c does not declare.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final Object e() {
        return ((c5.c_2) this.target).h();
    }

    // Rethrows checked exceptions that the interface method does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
