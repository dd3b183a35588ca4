/*
 * Logs one analytics event per outcome of the remote horn-and-lights, lights, lock and unlock
 * commands. Each method calls AnalyticsTracker.INSTANCE.logEvent with an event name and a
 * Function1 that fills the event's Bundle. Each success or complete method writes the elapsed
 * value under a per-command key, and each error method writes that same key plus the reason. The
 * class holds no state besides its single shared instance, so the methods may be called in any
 * order.
 */
package analytics.remote;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

public final class RemoteCommandAnalytics {
    /**
     * The only instance, since the constructor is private; callers reach every method through it.
     */
    public static final RemoteCommandAnalytics instance = new RemoteCommandAnalytics();

    private RemoteCommandAnalytics() {
    }

    /**
     * Logs remote_horn_light_success. The success and error events both use the key
     * remote_horn_lights, so the event name, not the key, tells the two outcomes apart.
     */
    public final void logLanveVikSuccess(final long elapsed) {
        // The anonymous Function1 captures elapsed; it writes only into the Bundle it is invoked
        // with and touches no other state.
        AnalyticsTracker.INSTANCE.logEvent("remote_horn_light_success", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                // Bridge for the untyped Function1 contract: it casts the argument to Bundle, so
                // any other type throws ClassCastException, and returns Unit.INSTANCE as the
                // Kotlin void result.
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                // Throws if the Bundle is null, before anything is written.
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // elapsed is a primitive long, so the value passed here is never null.
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_horn_lights", elapsed);
            }
        });
    }

    public final void logLanveVikError(final long elapsed, final String reason) {
        // Checked before logEvent is called, so a null reason throws and no event is logged.
        Intrinsics.checkNotNullParameter(reason, "reason");
        AnalyticsTracker.INSTANCE.logEvent("remote_horn_light_error", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_horn_lights", elapsed);
                // The reason goes through putTruncatedString, so the logged text may be shorter
                // than reason.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "reason", reason);
            }
        });
    }

    /**
     * Same pattern as the horn-and-lights pair, with the events remote_lights_complete and
     * remote_lights_error and the key remote_lights.
     */
    public final void logLightsComplete(final long elapsed) {
        AnalyticsTracker.INSTANCE.logEvent("remote_lights_complete", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_lights", elapsed);
            }
        });
    }

    /**
     * Shares the key remote_lights with logLightsComplete; only this error variant adds the
     * reason.
     */
    public final void logLightsError(final long elapsed, final String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        AnalyticsTracker.INSTANCE.logEvent("remote_lights_error", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_lights", elapsed);
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "reason", reason);
            }
        });
    }

    /**
     * Lock pair: the events remote_lock_complete and remote_lock_error, both keyed remote_lock.
     */
    public final void logLockComplete(final long elapsed) {
        AnalyticsTracker.INSTANCE.logEvent("remote_lock_complete", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_lock", elapsed);
            }
        });
    }

    public final void logLockError(final long elapsed, final String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        AnalyticsTracker.INSTANCE.logEvent("remote_lock_error", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_lock", elapsed);
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "reason", reason);
            }
        });
    }

    /**
     * Unlock pair: the events remote_unlock_complete and remote_unlock_error, both keyed
     * remote_unlock; the error variant adds reason the same way as the others.
     */
    public final void logUnlockComplete(final long elapsed) {
        AnalyticsTracker.INSTANCE.logEvent("remote_unlock_complete", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_unlock", elapsed);
            }
        });
    }

    public final void logUnlockError(final long elapsed, final String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        AnalyticsTracker.INSTANCE.logEvent("remote_unlock_error", new Function1() {
            @Override
            public Object invoke(Object bundle) {
                invoke((Bundle) bundle);
                return Unit.INSTANCE;
            }

            public final void invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_unlock", elapsed);
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "reason", reason);
            }
        });
    }
}
