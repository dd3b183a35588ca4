package org.valmedex.service.core.cross.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push SDK's push intents and hands them to BatchPushService, which shows them.
 */
public class BatchPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BatchPushService.enqueuePush(context, intent);
    }
}
