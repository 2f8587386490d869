package listeners;

import android.content.Context;
import android.view.View;

import androidx.activity.o_2;

import com.zentenix.page.main.AboutMeFragment;
import com.zentenix.page.splash.WebViewActivity;

/**
 * The index picks the action. 0 starts WebViewActivity, and any other value calls m on the
 * fragment's o_2.m result.
 */
public final class AboutMeClickListener implements View.OnClickListener {
    public final int index;
    public final AboutMeFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                {
                    Context context = this.fragment.getContext();
                    // getContext is null while the fragment is detached; the click is then
                    // ignored.
                    if (context != null) {
                        WebViewActivity.Companion.start(context);
                    }
                    return;
                }
            default:
                o_2.m(this.fragment).m();
        }
    }

    public AboutMeClickListener(AboutMeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
