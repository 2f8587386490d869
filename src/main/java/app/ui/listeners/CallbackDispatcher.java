package app.ui.listeners;

import app.binding.NotifySettingBinding;
import app.deferred.PendingValue;
import app.deferred.ValueSource;
import app.dispatch.DispatchRunnable;
import app.events.DroppedEvent;
import app.handlers.DefaultHandler;
import app.providers.OptionalSource;
import app.runtime.Intrinsics;
import app.settings.SettingBinding;
import app.sync.SyncGuard;
import app.transport.EventTarget;
import app.upload.EventUploader;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Shared callback implementation; {@code action} selects the work done in {@link #execute()}.
 */
public final class CallbackDispatcher implements androidx.activity.result.b_2, SyncGuard.Section, PendingValue.Handler {
   public final int action;
   public final Object first;
   public final Object second;

   public CallbackDispatcher(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void handle(ValueSource provider) {
      PendingValue.Handler firstHandler = (PendingValue.Handler)this.first;
      PendingValue.Handler secondHandler = (PendingValue.Handler)this.second;
      DefaultHandler defaultHandler = OptionalSource.defaultHandler;
      firstHandler.handle(provider);
      secondHandler.handle(provider);
   }

   @Override
   public final Object execute() {
      // Action 1 checks for pending events, 2 removes the given events, and any other value,
      // including 0, records dropped counts.
      switch (this.action) {
         case 1:
            EventUploader uploader = (EventUploader)this.first;
            EventTarget target = (EventTarget)this.second;
            return uploader.store.hasPending(target);
         case 2:
            EventUploader batchUploader = (EventUploader)this.first;
            Iterable events = (Iterable)this.second;
            batchUploader.store.removeAll(events);
            return null;
         default:
            EventUploader metricsUploader = (EventUploader)this.first;
            Map counts = (Map)this.second;
            // This fails with NullPointerException if first is null, before any entry is read.
            Objects.requireNonNull(metricsUploader);
            Set<Map.Entry<String, Integer>> entries = counts.entrySet();

            for (Map.Entry entry : entries) {
               // Each map entry becomes one record, e.g. {"a": 3, "b": 1} records 3 drops for "a"
               // and 1 for "b". A null count fails on unboxing.
               metricsUploader.metrics.recordDropped((int)(Integer)entry.getValue(), DroppedEvent.Reason.INVALID_PAYLOD, (String)entry.getKey());
            }

            return null;
      }
   }

   @Override
   public final void c(Object it) {
      switch (this.action) {
         default:
            SettingBinding binding = (SettingBinding)this.first;
            StabilityPermissionFragment fragment = (StabilityPermissionFragment)this.second;
            androidx.activity.result.a_2 result = (androidx.activity.result.a_2)it;
            int defaultFlag = StabilityPermissionFragment.defaultFlag;
            Intrinsics.checkNotNullParameter(binding, "$binding");
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            NotifySettingBinding rootBinding = (NotifySettingBinding)binding.root;
            // The result is not read. The follow-up is posted to the container view and runs after
            // 1000 ms.
            rootBinding.container.postDelayed(new DispatchRunnable(binding, fragment, 4), 1000L);
      }
   }
}
