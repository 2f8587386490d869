package app.vip;

import kotlin.jvm.functions.Function1;

import user.UserManager;

import android.database.Cursor;
import android.util.Log;
import android.widget.Switch;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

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

import app.ui.listeners.StabilityPermissionFragment;

import app.util.AppUtils;

/**
 * Dispatches to one of several callback interfaces; type picks the branch in onChanged, and target
 * must have the runtime type that branch casts it to, or a ClassCastException is thrown.
 */
public final class CallbackAdapter implements UserManager.SessionListener, Observer {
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
        MainHandler.post(new UserStateTask(this$0, 4));
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 2 forwards an Integer to the function, type 3 mirrors a Boolean onto the hide
        // switch, and every other type treats target as a MainActivity.
        switch (this.type) {
            case 2:
                Function1 function = (Function1) this.target;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(num);
                return;
            case 3:
                Ref.ObjectRef binding = (Ref.ObjectRef) this.target;
                Boolean hide = (Boolean) obj;
                // static read, value unused
                int flag = StabilityPermissionFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Switch hideSwitch = ((StabilityBinding) binding.element).hideBackBt;
                Intrinsics.checkNotNullExpressionValue(hide, "hide");
                hideSwitch.setChecked(hide);
                return;
            default:
                MainActivity this$0 = (MainActivity) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "hide");
                AppUtils.Companion.setExcludeFromRecents2(bool.booleanValue(), this$0);
                return;
        }
    }
}
