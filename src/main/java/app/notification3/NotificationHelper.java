package app.notification3;

import resources.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the app's notification and the intent that opens the launch activity when it is tapped.
 */
public abstract class NotificationHelper {
    public static final Notification createNotification(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = ContextCompat.getSystemService(context, NotificationManager.class);
        Intrinsics.checkNotNull(systemService);
        NotificationManager notificationManager = (NotificationManager) systemService;
        String channelId = context.getString(R.string.notificationChannelId);
        Intrinsics.checkNotNullExpressionValue(channelId, "getString(...)");
        // Creating a channel again with the same id does not add a second channel, so this can run
        // on every call.
        notificationManager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.notificationChannelName), NotificationManager.IMPORTANCE_LOW));
        // Newer Android versions require FLAG_IMMUTABLE for PendingIntents.
        // Request code 0 makes repeated calls address the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, createLaunchIntent(context), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, channelId).setContentTitle(context.getString(R.string.notificationTitle)).setContentText(context.getString(R.string.notificationText)).setContentIntent(contentIntent).setSmallIcon(R.drawable.notificationIcon).build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        return notification;
    }

    public static final Intent createLaunchIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String packageName = context.getPackageName();
        String activityName = context.getString(R.string.launchActivityName);
        Intrinsics.checkNotNullExpressionValue(activityName, "getString(...)");
        Intent intent = new Intent();
        // The class name is the package plus a resource suffix, e.g. package "a.b" and "Main" give
        // "a.b.Main".
        intent.setComponent(new ComponentName(packageName, packageName + "." + activityName));
        // CLEAR_TOP | SINGLE_TOP: a running instance of the activity is reused instead of a new one
        // being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static final int getIntegerResource(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return context.getResources().getInteger(R.integer.configInteger);
    }
}
