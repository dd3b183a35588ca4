/*
 * Binds one AppNotification into a list card: the title, an excerpt with angle-bracket tags
 * removed, a formatted date, and an icon chosen by downtime state and first category. Views and
 * the title's original colours are captured once in the constructor. bind resets the icon and
 * title colour before applying overrides, so a recycled card does not keep the previous item's
 * styling. On right-to-left layouts the flipped icon is scaled by -1 on both axes. Each bind
 * installs a fresh click listener for the current item.
 */
package app.notification.card;

import resources.R;
import app.notification2.NotificationClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.logging.NciLog;
import app.util.DateNotificationUtils;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.notification.model.AppNotification;

public final class NotificationViewHolder extends NotificationCardHolder {
    private View rootView;
    private TextView titleView;
    /**
     * Title colours as inflated, saved before any bind changes them, so bind can restore them
     * after a downtime item set a fixed colour.
     */
    private ColorStateList defaultTitleColors;
    private TextView excerptView;
    private TextView dateView;
    private AppCompatImageView iconView;
    private AppCompatImageView flippedIconView;

    private View.OnClickListener clickListener;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        initializeView(itemView);
    }
    private static final void onItemClick(NotificationClickListener $iOnClickItem, AppNotification
        $notification, View it) {
        Intrinsics.checkNotNullParameter($iOnClickItem, "$iOnClickItem");
        Intrinsics.checkNotNullParameter($notification, "$notification");
        $iOnClickItem.onNotificationClick($notification);
    }

    private void bindClickListener() {
        itemView.setOnClickListener(clickListener);
    }

    /**
     * Only the first category decides the icon: system-failure gets its own drawable, while
     * updates, a null first entry and any other value all get the default. The caller passes only
     * non-empty arrays; an empty array would make categories[0] throw
     * ArrayIndexOutOfBoundsException.
     */
    private void setCategoryIcon(String[] categories) {
        NciLog.warn("CATEGORY KEY SIZE", String.valueOf((categories != null ? Integer.valueOf(categories.length) : null)));
        String categoryKey=(categories != null ? categories[0] : null);
        NciLog.warn("CATEGORY KEY SIZE", categoryKey);
        if ((categories != null ? Intrinsics.areEqual(categories[0], "updates") : false)) {
            AppCompatImageView imageView = this.iconView;
            Intrinsics.checkNotNull(imageView);
            imageView.setImageResource(R.drawable.notificationDefaultIcon);
        } else if ((categories != null ? Intrinsics.areEqual(categories[0], "system-failure") : false)) {
            AppCompatImageView imageView = this.iconView;
            Intrinsics.checkNotNull(imageView);
            imageView.setImageResource(R.drawable.notificationSystemFailureIcon);
        } else if ((categories != null ? categories[0] : null) == null) {
            AppCompatImageView imageView = this.iconView;
            Intrinsics.checkNotNull(imageView);
            imageView.setImageResource(R.drawable.notificationDefaultIcon);
        } else {
            AppCompatImageView imageView = this.iconView;
            Intrinsics.checkNotNull(imageView);
            imageView.setImageResource(R.drawable.notificationDefaultIcon);
        }

    }

    private void initializeView(View rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(R.id.titleTextId);
        // If the layout has no title view, defaultTitleColors stays null, and bind then skips the
        // title entirely.
        if (this.titleView != null) {
            this.defaultTitleColors = this.titleView.getTextColors();
        }
        this.excerptView = rootView.findViewById(R.id.excerptTextId);
        this.dateView = rootView.findViewById(R.id.dateTextId);
        this.flippedIconView = rootView.findViewById(R.id.flippedIconId);
        this.iconView = rootView.findViewById(R.id.iconId);
    }

    public final void bind(AppNotification notification, NotificationClickListener iOnClickItem) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        Intrinsics.checkNotNullParameter(iOnClickItem, "iOnClickItem");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(notification.getTitle());
            textView.setTextColor(this.defaultTitleColors);
        }
        TextView excerptTextView = this.excerptView;
        if (excerptTextView != null) {
            // getExcerpt must be non-null, or checkNotNull throws. The pattern removes each run
            // from < to the next >, so <b>Hi</b> there becomes Hi there; a < with no later >
            // stays.
            String excerpt = notification.getExcerpt();
            Intrinsics.checkNotNull(excerpt);
            // strip HTML tags from the excerpt
            excerptTextView.setText(new Regex("\\<[^>]*>").replace(excerpt, ""));
        }
        textView = this.dateView;
        if (textView != null) {
            textView.setText(DateNotificationUtils.formatDate(notification.getDate()));
        }
        // The default icon is set first, so a recycled card never keeps a downtime or category
        // icon from an earlier item.
        AppCompatImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.notificationDefaultIcon);
        }
        // Downtime items get their own icon and a fixed primary title colour. The colour resolves
        // through rootView's context; rootView is the item view set in initializeView, so the
        // check passes.
        if (notification.isDownTimeEnabledItem()) {
            imageView = this.iconView;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.notificationDowntimeIcon);
            }

            textView = this.titleView;
            if (textView != null) {
                View root = this.rootView;
                Intrinsics.checkNotNull(root);
                textView.setTextColor(ContextCompat.getColor(root.getContext(), R.color.colorTextPrimary));
            }
        }

        // This runs after the downtime branch, so any non-empty category list replaces the
        // downtime icon. For example, a downtime item with categories [updates] ends with the
        // default icon. A null or empty array keeps the current icon.
        String[] categories = notification.getCategories();
        boolean isEmpty;
        if (categories != null) {
            if (categories.length == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                setCategoryIcon(notification.getCategories());
            }
        }

        // Uses the application-wide RTL flag, not the view's layout direction. A scale of -1 on
        // both X and Y together turns the icon 180 degrees, and non-RTL binds leave the scale
        // untouched.
        if (NCIApplication.getInstance2().isRightToLeft()) {
            View flippedView = this.flippedIconView;
            if (flippedView != null) {
                flippedView.setScaleX(-1.0F);
            }
            flippedView = this.flippedIconView;
            if (flippedView != null) {
                flippedView.setScaleY(-1.0F);
            }
        }

        // Replaced on every bind so the click reports the item now shown.
        this.clickListener = (new NotificationViewHolder.CardClickEventListener(iOnClickItem,
                notification));
        bindClickListener();
    }

    private final class CardClickEventListener implements View.OnClickListener {
        final NotificationClickListener $iOnClickItem;
        final AppNotification $notification;

        CardClickEventListener(NotificationClickListener $iOnClickItem, AppNotification
                $notification) {

            this.$iOnClickItem = $iOnClickItem;
            this.$notification = $notification;
        }

        public void onClick(View v) {
            NotificationViewHolder.onItemClick(this.$iOnClickItem, this.$notification, v);
        }
    }
}
