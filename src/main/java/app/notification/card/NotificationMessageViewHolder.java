/*
 * Binds one Notificationmsg into a list row: a one-line title, two-line text, a formatted start
 * date and a fixed message icon. Views are looked up once in the constructor. Each bind replaces
 * the row's click listener with one that captures the current message and callback, so a recycled
 * row reports the message it now shows.
 */
package app.notification.card;

import resources.R;
import app.notification2.MessageClickListener;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DateNotificationUtils;

import org.valmedex.service.nci.notification.model.Notificationmsg;

public final class NotificationMessageViewHolder extends NotificationItemHolder {
    private View rootView;
    private TextView titleView;
    private TextView messageView;
    private TextView dateView;
    private AppCompatImageView iconView;
    private AppCompatImageView secondaryIconView;
    private View.OnClickListener clickListener;

    public NotificationMessageViewHolder(View itemView) {
        super(itemView);
        initializeView(itemView);
    }
    /**
     * Static target of the click listener. The null checks throw before the callback if either
     * captured value is null, and the clicked view is ignored.
     */
    private static final void onItemClick(MessageClickListener $iOnClickItem, Notificationmsg
        $notification, View it) {
        Intrinsics.checkNotNullParameter($iOnClickItem, "$iOnClickItem");
        Intrinsics.checkNotNullParameter($notification, "$notification");
        $iOnClickItem.onMessageClick($notification);
    }
    private void bindClickListener() {
        itemView.setOnClickListener(clickListener);
    }

    /**
     * Ids not found in the layout leave fields null; bind then throws at its checkNotNull calls
     * for title, text, date and icon.
     */
    private void initializeView(View rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(R.id.titleTextId);
        this.messageView = rootView.findViewById(R.id.excerptTextId);
        this.dateView = rootView.findViewById(R.id.dateTextId);
        this.secondaryIconView = rootView.findViewById(R.id.flippedIconId);
        this.iconView = rootView.findViewById(R.id.iconId);
    }

    public final void bind(Notificationmsg notification, MessageClickListener iOnClickItem) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Intrinsics.checkNotNullParameter(iOnClickItem, "iOnClickItem");
        // The title and text views are required here; checkNotNull throws NullPointerException if
        // the layout lacked them.
        TextView textView = this.titleView;
        Intrinsics.checkNotNull(textView);
        textView.setText(notification.getMessageTitle());
        textView = this.messageView;
        Intrinsics.checkNotNull(textView);
        textView.setText(notification.getMessageText());
        textView = this.titleView;
        if (textView != null) {
            textView.setMaxLines(1);
        }
        textView = this.messageView;
        if (textView != null) {
            textView.setMaxLines(2);
        }
        // If getStartDate returns null, string concatenation passes the text null followed by the
        // suffix to formatDayMonth.
        textView = this.dateView;
        Intrinsics.checkNotNull(textView);
        // the start date gets a fixed fraction of a second and a UTC suffix
        textView.setText((CharSequence)DateNotificationUtils.formatDayMonth(notification.getStartDate() + ".250959Z"));
        AppCompatImageView iconView = this.iconView;
        Intrinsics.checkNotNull(iconView);
        // The icon never varies here, unlike NotificationViewHolder, which picks it by downtime
        // state and category.
        iconView.setImageResource(R.drawable.notificationMessageIcon);
        // A new listener object is built on each bind; setting it on itemView replaces the
        // previous one.
        this.clickListener = (new NotificationMessageViewHolder.MessageClickEventListener(iOnClickItem,
                notification));

        bindClickListener();
    }

    /**
     * Non-static inner class, so besides the two captured values it also keeps an implicit
     * reference to its holder.
     */
    private final class MessageClickEventListener implements View.OnClickListener {
        final MessageClickListener $iOnClickItem;
        final Notificationmsg $notification;

        MessageClickEventListener(MessageClickListener $iOnClickItem, Notificationmsg
                $notification) {
            this.$iOnClickItem = $iOnClickItem;
            this.$notification = $notification;
        }

        public void onClick(View v) {
            NotificationMessageViewHolder.onItemClick(this.$iOnClickItem, this.$notification, v);
        }
    }
}
