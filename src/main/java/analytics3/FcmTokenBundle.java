package analytics3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class FcmTokenBundle extends Lambda implements Function1 {
    final String token;

    FcmTokenBundle(String token) {
        super(1);
        this.token = token;
    }

    public final void invoke(Bundle logEvent) {
        Intrinsics.checkNotNullParameter(logEvent, "$this$logEvent");
        // The token is passed to the helper as stored, with no check here for null or empty.
        AnalyticsTracker.INSTANCE.putTruncatedString(logEvent, "token", this.token);
    }

    @Override
    public Object invoke(Object bundle) {
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }
}
