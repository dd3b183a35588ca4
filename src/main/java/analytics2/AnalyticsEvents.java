/*
 * Logs analytics tap events for account creation, email verification and login screens through
 * AnalyticsTracker's singleton. Each method passes the tracker a Kotlin Function1 that receives
 * the event Bundle and writes one key/value pair into it with putTruncatedString. Button taps go
 * through logButtonTapEvent and link taps through logLinkTapEvent. The class holds no state, so
 * its methods can be called in any order.
 */
package analytics2;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvents {
    /**
     * Sole instance; the private constructor stops any other from being made.
     */
    public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();

    private AnalyticsEvents() {}

    /**
     * Records a button tap with key "next" and value "create_account"; logCreateAccountInput uses
     * the same key, so only the value tells the two events apart.
     */
    public final void logNextCreateAccount() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(
                new Function1() {
                    @Override
                    public Object invoke(Object bundle) {
                        // Bridge for the erased Function1 signature: it casts the argument to
                        // Bundle, so a non-Bundle argument fails with ClassCastException, and
                        // returns Unit as Kotlin expects of a lambda with no result.
                        invoke((Bundle) bundle);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Bundle $this$logButtonTapEvent) {
                        // Throws if the tracker hands over a null Bundle, before anything is
                        // written.
                        Intrinsics.checkNotNullParameter($this$logButtonTapEvent, "$this$logButtonTapEvent");
                        AnalyticsTracker.INSTANCE.putTruncatedString($this$logButtonTapEvent, "next", "create_account");
                    }
                }
        );
    }

    public final void logCreateAccountInput() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(
                new Function1() {
                    @Override
                    public Object invoke(Object bundle) {
                        invoke((Bundle) bundle);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Bundle $this$logButtonTapEvent) {
                        Intrinsics.checkNotNullParameter($this$logButtonTapEvent, "$this$logButtonTapEvent");
                        AnalyticsTracker.INSTANCE.putTruncatedString($this$logButtonTapEvent, "next", "create_account_input");
                    }
                }
        );
    }

    /**
     * Button tap with key "continue" and value "email_verification".
     */
    public final void logVerificationContinue() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(
                new Function1() {
                    @Override
                    public Object invoke(Object bundle) {
                        invoke((Bundle) bundle);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Bundle $this$logButtonTapEvent) {
                        Intrinsics.checkNotNullParameter($this$logButtonTapEvent, "$this$logButtonTapEvent");
                        AnalyticsTracker.INSTANCE.putTruncatedString($this$logButtonTapEvent, "continue", "email_verification");
                    }
                }
        );
    }


    public final void logLoginLinkTap(AnalyticsScreen screen) {
        // Checked here so a null screen fails at the call site rather than later, inside the
        // callback that captures it.
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(
                new Function1() {
                    @Override
                    public Object invoke(Object bundle) {
                        invoke((Bundle) bundle);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Bundle $this$logLinkTapEvent) {
                        Intrinsics.checkNotNullParameter($this$logLinkTapEvent, "$this$logLinkTapEvent");
                        // The value is built for each event from the screen's key; a screen whose
                        // key is "signup" yields "screen_signup".
                        AnalyticsTracker.INSTANCE.putTruncatedString($this$logLinkTapEvent, "login", "screen_" + screen.getKey());
                    }
                }
        );
    }


    /**
     * Same shape as logLoginLinkTap, but under the key "receive_no_email".
     */
    public final void logReceiveNoEmailTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logLinkTapEvent(
                new Function1() {
                    @Override
                    public Object invoke(Object bundle) {
                        invoke((Bundle) bundle);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Bundle $this$logLinkTapEvent) {
                        Intrinsics.checkNotNullParameter($this$logLinkTapEvent, "$this$logLinkTapEvent");
                        AnalyticsTracker.INSTANCE.putTruncatedString($this$logLinkTapEvent, "receive_no_email", "screen_" + screen.getKey());
                    }
                }
        );
    }


    public final void logCreateAccountContinue() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(
                new Function1() {
                    @Override
                    public Object invoke(Object bundle) {
                        invoke((Bundle) bundle);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Bundle $this$logButtonTapEvent) {
                        Intrinsics.checkNotNullParameter($this$logButtonTapEvent, "$this$logButtonTapEvent");
                        // Uses "create_account" as the key and "continue" as the value, so this
                        // event falls under a different key from logVerificationContinue's
                        // "continue".
                        AnalyticsTracker.INSTANCE.putTruncatedString($this$logButtonTapEvent, "create_account", "continue");
                    }
                }
        );
    }

}
