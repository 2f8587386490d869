/*
 * Routes clicks from several views through one listener, with action choosing how first and second
 * are cast and used. Action 0 reports an overlay-window click event and starts an overlay
 * permission request. Action 1 reports a click and, through a result launcher, opens the system
 * screen that asks to ignore battery optimizations for this app. Any other value runs the
 * toolbar's back behaviour. Each branch casts without checks, so the caller must pair each action
 * with objects of the matching types.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.OverlayPermission;

import app.binding.HomeBinding;
import app.util.EventTracker;

import com.zentenix.page.main.MainPermissionFragment;
import com.zentenix.page.splash.view.ToolBarView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several views; {@code action} selects the handled view.
 */
public final class MultiActionClickListener implements View.OnClickListener {
   public final int action;
   public final Object first;
   public final Object second;

   public MultiActionClickListener(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            NecessaryPermissionFragment permissionFragment = (NecessaryPermissionFragment)this.first;
            HomeBinding binding = (HomeBinding)this.second;
            EventTracker analytics = EventTracker.defaultInstance;
            Bundle params = new Bundle();
            params.putString("from", "from_new_user");
            analytics.reportEvent("window_open_ck", params);
            // The fragment's requireActivity() result and a PopWindowPermissionListener bound to this fragment
            // and binding are passed to OverlayPermission.request.
            OverlayPermission.request(permissionFragment.requireActivity(), new PopWindowPermissionListener(permissionFragment, binding));
            break;
         case 1:
            MainPermissionFragment mainFragment = (MainPermissionFragment)this.first;
            ActivityResultLauncher registerForActivityResult = (ActivityResultLauncher)this.second;
            EventTracker tracker = EventTracker.defaultInstance;
            Bundle bundle = new Bundle();
            bundle.putString("ck_open_back", "from_set");
            tracker.reportEvent("click", bundle);
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // The data URI names this app, so the settings screen targets it: a package name of
            // a.b gives package:a.b. requireContext throws if the fragment is detached.
            intent.setData(Uri.parse(new StringBuilder("package:").append(mainFragment.requireContext().getPackageName()).toString()));
            // The launcher must accept an Intent input, and the callback it was registered with
            // receives the outcome.
            registerForActivityResult.launch(intent);
            break;
         default:
            ToolBarView toolBar = (ToolBarView)this.first;
            Context context = (Context)this.second;
            // A back listener set on the toolbar takes priority. Otherwise an Activity context is
            // sent back, and any other context makes the click do nothing.
            Function1 backListener = toolBar.getBackListener();
            if (backListener != null) {
               Intrinsics.checkNotNullExpressionValue(view, "it");
               backListener.invoke(view);
            } else if (context instanceof Activity) {
               ((Activity)context).onBackPressed();
            }
      }
   }
}
