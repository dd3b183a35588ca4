/*
 * Sends UI analytics for screens through the shared AnalyticsTracker. Each method checks its
 * screen argument, builds the matching bundle-filling event object and passes it to the tracker as
 * either a system dialog event or a button tap event. Events that use a screen are built fresh
 * around that screen on each call. The color and question completion events reuse singletons that
 * carry no screen. The methods keep no state of their own, so they can be called in any order.
 */
package app.analytics6;

import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;

import analytics3.AnalyticsTracker;
import analytics3.AnalyticsScreen;

public final class AnalyticsLogger {

    /**
     * The single shared instance; the private constructor keeps any other instance from being
     * made.
     */
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    private AnalyticsLogger() {
    }

    public final void logDialogCancel(AnalyticsScreen screen) {
        // A null screen throws here, before any event is built or sent; the other screen-taking
        // methods check in the same way.
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new CancelDialogEvent(screen));
    }

    public final void logDialogCall(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new CallDialogEvent(screen));
    }

    public final void logCallRecoveryTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new CallRecoveryTap(screen));
    }

    public final void logGotoDashboardTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new GotoDashboardTap(screen));
    }

    public final void logMoreInfoTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new MoreInfoTap(screen));
    }

    public final void logRefreshTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new RefreshTap(screen));
    }

    /**
     * Takes no screen, so the logged bundle holds only the fixed select_color entry.
     */
    public final void logColorSelectDone() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(ColorSelectDoneEvent.INSTANCE);
    }

    public final void logColorSelectScreen(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ColorSelectScreenTap(screen));
    }

    public final void logQuestionSelectDone(AnalyticsScreen screenName) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        // The screen key goes only to a warning log under the literal tag "TAG". The event sent
        // next is the same singleton whatever the screen.
        NciLog.warn("TAG", screenName.getKey());

        AnalyticsTracker.INSTANCE.logSystemDialogEvent(QuestionSelectDoneEvent.INSTANCE);
    }

    public final void logOkTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new OkTap(screen));
    }

    public final void logNextTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new NextTap(screen));
    }

    public final void logLannoRoTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new LannoRoTap(screen));

    }

    public final void logChangeQuestionTap(AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        AnalyticsTracker.INSTANCE.logButtonTapEvent(new ChangeQuestionTap(screen));

    }
}
