/*
 * Turns a messaging-style notification into a built zznf entry tagged with notificationKey. build2
 * either attaches only the last message, or, when showHistory is set, a zzmr event carrying the
 * app label, the full-quality app icon, the unread count, the last message time and a zzmx list of
 * messages received since connectionTime. Every message passes through buildMessage, and every
 * icon passes through toByteString. Each builder's zzv() result is cast to its concrete type
 * before being attached.
 */
package app.notification5

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import androidx.core.app.NotificationCompat
import com.google.android.gms.internal.connectionservice.zzhp
import com.google.android.gms.internal.connectionservice.zzmr
import com.google.android.gms.internal.connectionservice.zzmx
import com.google.android.gms.internal.connectionservice.zzmz
import com.google.android.gms.internal.connectionservice.zznb
import com.google.android.gms.internal.connectionservice.zznf
import java.time.Instant

class ConversationNotificationBuilder(
    private val context: Context,
    private val notificationKey: String,
    private val packageName: String,
    private val style: NotificationCompat.MessagingStyle,
    private val lastMessage: NotificationCompat.MessagingStyle.Message,
    private val showHistory: Boolean,
    private val appIcon: Icon,
    private val unreadCount: Int,
    private val connectionTime: Instant
) {
    companion object {
        private val ICON_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG
    }

    /**
     * Used only when the style's user exists but has a null or empty name.
     */
    private val defaultSenderName = "DRIVER"
    private val defaultConversationTitle = "CONVERSATION"

    // Renders the icon to a bitmap, optionally downscales it to maxSize, and compresses it
    private fun Icon.toByteString(
        format: Bitmap.CompressFormat,
        quality: Int,
        maxSize: Int?
    ): zzhp {
        // A null drawable throws here and aborts the whole build.
        val drawable: Drawable = this.loadDrawable(context)!!
        // Non-bitmap drawables are rasterized at their intrinsic size onto an ARGB_8888 canvas.
        val bitmap = (if (drawable is BitmapDrawable) drawable.bitmap else {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }).let { bitmap ->
            if (maxSize != null) {
                // Scaling keeps the aspect ratio by fitting the longer side: a 300x200 icon with
                // maxSize 150 gives scale 0.5 and becomes 150x100, while a 100x80 icon gives scale
                // 1.5 and is kept as is, so icons are never enlarged.
                val size = maxOf(bitmap.width, bitmap.height)
                val scale = maxSize.toFloat() / size
                if (scale < 1) {
                    Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * scale).toInt(),
                        (bitmap.height * scale).toInt(),
                        true)!!
                } else {
                    bitmap
                }
            } else {
                bitmap
            }
        }
        // The compressed bytes are written into the stream from zzhp.zzq(), and that stream's
        // zzb() result is returned.
        return zzhp.zzq().let { stream ->
            bitmap.compress(format, quality, stream)
            stream.zzb()}
    }

    private fun buildMessage(message: NotificationCompat.MessagingStyle.Message): zzmz {
        val deviceBuilder = zzmz.zzd()

        deviceBuilder.zzc(message.text.toString())
        // A constant false is passed for every message.
        deviceBuilder.zza(false)
        deviceBuilder.zzd(message.timestamp)
        message.person?.let { sender ->
            val configBuilder = zznb.zzd()
            configBuilder.zzb(sender.name.toString())
            // Only senders that have an icon get an encoded avatar, capped at 150 pixels on its
            // longer side.
            sender.icon?.let { icon ->
                configBuilder.zza(icon.toIcon(context).toByteString(
                    format = ICON_COMPRESS_FORMAT,
                    quality = 0,
                    maxSize = 150))
            }
            deviceBuilder.zzb(configBuilder.zzv() as zznb)
        }
        return deviceBuilder.zzv() as zzmz
    }

    fun build2(): zznf {
        val entryBuilder = zznf.zze()
        entryBuilder.zzc(notificationKey)

        if (showHistory) {
            val eventBuilder = zzmr.zzd()
            eventBuilder.zzd(packageName)
            // If the package is not installed, the stack trace is printed and an empty label is
            // sent instead of failing.
            eventBuilder.zzc(try {
                context.packageManager.let { packageManager ->
                    val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    packageManager.getApplicationLabel(applicationInfo).toString()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
            )
            // The app icon is sent at its original size with no downscaling.
            eventBuilder.zza(appIcon.toByteString(ICON_COMPRESS_FORMAT, 100, null))
            eventBuilder.zzb(unreadCount)
            eventBuilder.zzf(lastMessage.timestamp)

            val style = this.style
            val listBuilder = zzmx.zzd()
            // Null and empty names both fall back to defaultSenderName.
            listBuilder.zzd(style.user.let { sender ->
                if (sender != null && sender.name.isNullOrEmpty()) {
                    defaultSenderName
                } else {
                    style.user.name.toString()
                }
            })
            listBuilder.zzc(style.isGroupConversation)
            listBuilder.zzb(style.conversationTitle?.toString() ?: defaultConversationTitle)
            // Only messages at or after connectionTime are kept: with connectionTime at 1000 ms, a
            // message at 999 ms is dropped and one at 1000 ms is kept.
            style.messages
                .filter {
                    Instant.ofEpochMilli(it.timestamp)
                        .compareTo(connectionTime) >= 0
                }
                .forEach { listBuilder.zza(buildMessage(it)) }
            eventBuilder.zze(listBuilder.zzv() as zzmx)
            entryBuilder.zza(eventBuilder.zzv() as zzmr)
        } else {
            // Without history, only lastMessage is sent, and connectionTime is not checked.
            entryBuilder.zzb(buildMessage(lastMessage))
        }
        return entryBuilder.zzv() as zznf
    }
}
