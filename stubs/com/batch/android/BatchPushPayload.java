/*
 * Stand-in for the push payload class of the Batch push SDK, which no registry here serves. Only
 * the members that the app calls: the deeplink that a push intent carries in its "deeplink" extra.
 */
package com.batch.android;

import android.content.Intent;
import android.text.TextUtils;

public final class BatchPushPayload {
    private final String deeplink;

    private BatchPushPayload(String deeplink) {
        this.deeplink = deeplink;
    }

    public static BatchPushPayload payloadFromReceiverIntent(Intent intent) {
        return new BatchPushPayload(intent == null ? null : intent.getStringExtra("deeplink"));
    }

    public boolean hasDeeplink() {
        return !TextUtils.isEmpty(deeplink);
    }

    public String getDeeplink() {
        return deeplink;
    }
}
