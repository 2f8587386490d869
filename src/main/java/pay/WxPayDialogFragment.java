package pay;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zentenix.android.iosland.R;

import user.UserManager;
import user.UserPrefs;

/**
 * The signed-in user's account dialog on the pay screen: it offers to sign out, and tells the
 * listener when the user did.
 */
public final class WxPayDialogFragment extends DialogFragment {
    public UserManager.SessionListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(UserPrefs.getInstance().getString("login_user_name", ""))
                .setMessage(R.string.wx_logout_tip)
                .setPositiveButton(R.string.wx_logout, (dialog, which) -> {
                    UserPrefs.getInstance().logout();
                    if (listener != null) {
                        listener.onSignedOut();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
