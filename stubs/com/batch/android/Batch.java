/*
 * Stand-in for the Batch push SDK, which no registry here serves. Only the members that the app
 * calls. The push service behind it can't be had: deliverPush hands a push to the app as the SDK
 * does, a broadcast of the push intent to the app's receiver of pushes; a push is shown when it
 * carries a message, and a displayed notification is only written to the log.
 */
package com.batch.android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public final class Batch {
    private Batch() {
    }

    public static final class Push {
        private Push() {
        }

        /** The action of the push intents that the app's receiver takes. */
        public static final String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

        /** Delivers a push, its data as the intent's extras, to the app's receiver of pushes. */
        public static void deliverPush(Context context, Intent push) {
            context.sendBroadcast(new Intent(push).setAction(RECEIVE_ACTION).setPackage(context.getPackageName()));
        }

        public static boolean shouldDisplayPush(Context context, Intent intent) {
            return intent != null && !TextUtils.isEmpty(intent.getStringExtra("msg"));
        }

        public static void onNotificationDisplayed(Context context, Intent intent) {
            Log.i("Batch", "notification displayed: " + (intent == null ? null : intent.getExtras()));
        }
    }
}
