/*
 * A no-argument Kotlin function object bound to a Context that returns the application's label as
 * a String.
 */
package com.google.android.libraries.car.evbezo;

import android.content.Context;

import app.evbezo.AppNameProvider;

final class AppNameGetter extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    AppNameGetter(Object receiver) {
        // The metadata names AppNameProvider.getAppName, but invoke computes the label directly.
        super(0, receiver, AppNameProvider.class, "getAppName", "getAppName(Landroid/content/Context;)Ljava/lang/String;", 1);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context p0 = (Context) this.h;
        String label = p0.getApplicationInfo().loadLabel(p0.getPackageManager()).toString();
        return label;
    }
}
