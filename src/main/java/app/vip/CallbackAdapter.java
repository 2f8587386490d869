/*
 * Routes LiveData-style changes and a sign-out event to whichever object it wraps. The integer
 * type, fixed at construction, picks how onChanged handles a value. onSignedOut ignores type and
 * always treats target as the pay screen, posting a task to the main handler.
 */
package app.vip;

import kotlin.jvm.functions.Function1;

import user.UserManager;

import android.database.Cursor;
import android.util.Log;
import android.widget.Switch;

import androidx.lifecycle.Observer;

import com.zentenix.page.main.MainActivity;
import kotlin.jvm.internal.Ref;

import app.binding.StabilityBinding;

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

import pay.WxPayDialogFragment;

import app.transport.MainHandler;

import app.util.AppUtils;

/**
 * Dispatches to one of several callback interfaces; type picks the branch in onChanged, and target
 * must have the runtime type that branch casts it to, or a ClassCastException is thrown.
 */
public final class CallbackAdapter implements UserManager.SessionListener, Observer {
    /**
     * Selects the onChanged branch: 2 and 3 have their own cases, and every other value, including
     * 1, takes the default branch.
     */
    public final int type;
    public final Object target;

    public CallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Called by the user manager's session listener contract; a null target is rejected before the
     * post.
     */
    @Override
    public final void onSignedOut() {
        WxPayFragment fragment = (WxPayFragment) this.target;
        Objects.requireNonNull(fragment);
        MainHandler.post(new UserStateTask(fragment, 4));
    }

    @Override
    public final void onChanged(Object obj) {
        // Example: type 3 with Boolean.TRUE checks the hide switch, while type 7 with Boolean.TRUE
        // reaches the default branch and excludes the activity from recents.
        switch (this.type) {
            case 2:
                // Type 2 forwards the value unchanged, so obj must be an Integer or null.
                Function1 function = (Function1) this.target;
                Integer num = (Integer) obj;
                function.invoke(num);
                return;
            case 3:
                // The binding is read through the Kotlin reference on every change, so it must be
                // set in element before the first value arrives.
                Ref.ObjectRef binding = (Ref.ObjectRef) this.target;
                Boolean hide = (Boolean) obj;
                Switch hideSwitch = ((StabilityBinding) binding.element).hideBackBt;
                hideSwitch.setChecked(hide);
                return;
            default:
                // A null obj here throws on unboxing in the next step.
                MainActivity activity = (MainActivity) this.target;
                Boolean hideFromRecents = (Boolean) obj;
                AppUtils.Companion.setExcludeFromRecents(hideFromRecents.booleanValue(), activity);
                return;
        }
    }
}
