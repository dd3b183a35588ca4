/*
 * Fills a system-dialog bundle for finishing question selection. It always writes select_question
 * = done, whatever screen the caller had. One shared instance serves every call, and the generic
 * invoke casts to Bundle and returns Unit.
 */
package app.analytics6;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsTracker;

final class QuestionSelectDoneEvent extends Lambda implements Function1 {
    /**
     * Stateless, so a single instance can be reused for every event.
     */
    public static final QuestionSelectDoneEvent INSTANCE = new QuestionSelectDoneEvent();

    QuestionSelectDoneEvent() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        this.invoke((Bundle) object);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
        AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "select_question", "done");
    }
}
