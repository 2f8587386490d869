/*
 * Handles an activity result by posting delayed follow-up work. Every action value takes the
 * single default branch, which posts a DispatchRunnable built from the binding holder and the
 * fragment onto the root view one second later.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResultCallback;

import app.binding.StabilityBinding;
import app.dispatch.DispatchRunnable;

import kotlin.jvm.internal.Ref;

/**
 * Shared callback implementation; {@code action} selects the work done on a result.
 */
public final class CallbackDispatcher<O> implements ActivityResultCallback<O> {
   public final int action;
   public final Object first;
   public final Object second;

   public CallbackDispatcher(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onActivityResult(O it) {
      switch (this.action) {
         default:
            Ref.ObjectRef binding = (Ref.ObjectRef)this.first;
            StabilityPermissionFragment fragment = (StabilityPermissionFragment)this.second;
            StabilityBinding rootBinding = (StabilityBinding)binding.element;
            // The root view is read from the holder's element when the result arrives, not when
            // the callback is built, so the holder must be filled by then.
            rootBinding.root.postDelayed(new DispatchRunnable(binding, fragment, 4), 1000L);
      }
   }
}
