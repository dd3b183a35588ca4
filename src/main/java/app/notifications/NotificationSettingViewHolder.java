/*
 * Fills one notification-setting row of a RecyclerView. The constructor looks up the child views
 * once, and bind(item) then picks which text view shows the title according to the item's type. It
 * also wires the toggle, greys out or restores the VIN text according to the enabled flag, and
 * swaps the toggle for a reminder link when the category is "statusreminder". A user flip of the
 * toggle updates the item, moves the switch to state 1 and hands the item to the listener. A tap
 * on the reminder row logs a link tap and opens RemindMeAlertsActivity with the VIN held in the
 * VIN view's tag.
 */
package app.notifications;

import resources.R;

import app.analytics.alerts.AlertAnalytics;

import app.logging.NciLog;

import app.lifecycle.DashboardHelper;

import app.notificationsettings.NotificationSettingItemListener;

import analytics3.AnalyticsScreen;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;
import java.util.Objects;

import org.valmedex.service.core.view.generic.switchprogress.IndeterminateSwitchMaterial;
import org.valmedex.service.nci.notificationsettings.model.NotificationCategory;
import org.valmedex.service.nci.notificationsettings.model.NotificationSettingItem;
import org.valmedex.service.nci.notificationsettings.view.RemindMeAlertsActivity;

public final class NotificationSettingViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private final NotificationSettingItemListener listener;

    /**
     * Filled by bindViews; any of these is null when the layout has no view with that id, which is
     * why most uses check for null first.
     */
    private TextView headerTitle;
    private TextView statusText;
    private IndeterminateSwitchMaterial toggleSwitch;
    private TextView descriptionText;
    private TextView reminderView;
    private TextView vinView;
    private ConstraintLayout reminderLayout;
    /**
     * The VIN view's own text colors, read before bind ever applies the disabled color, so that
     * enabling the row can put them back.
     */
    private ColorStateList vinDefaultColors;

    private Context context;

    public NotificationSettingViewHolder(View rootView, NotificationSettingItemListener listener) {
        super(rootView);
        this.rootView = rootView;
        this.listener = listener;
        Context rootContext = rootView.getContext();
        this.context = rootContext;
        // Must run before bind, which only reads the fields set here.
        this.bindViews();
    }

    private static final void onToggleChanged(NotificationSettingViewHolder this$0, IndeterminateSwitchMaterial $this_apply, NotificationSettingItem $item, CompoundButton button, boolean isChecked) {
        // Requiring the switch to be clickable and pressed lets only a user touch through, not a
        // change made in code.
        if (this$0.listener != null && (($this_apply).isClickable() && $this_apply.isPressed())) {
            $item.setEnableSetting(isChecked);
            // Moves the switch to state 1 before the listener is told; bind resets it to 0 on
            // every rebind.
            $this_apply.setState(1);
            this$0.listener.onSettingItemChanged($item);
        }
    }

    private static final void onReminderClicked(NotificationSettingViewHolder this$0, View v) {
        this$0.openRemindMeAlerts();
    }

    private void bindViews() {
        this.headerTitle = this.rootView.findViewById(R.id.headerTitle);
        this.statusText = this.rootView.findViewById(R.id.statusText);
        this.toggleSwitch = this.rootView.findViewById(R.id.toggleSwitch);
        this.descriptionText = this.rootView.findViewById(R.id.descriptionText);
        this.reminderView = this.rootView.findViewById(R.id.reminderView);
        this.vinView = this.rootView.findViewById(R.id.vinView);
        this.vinDefaultColors = this.vinView != null ? this.vinView.getTextColors() : null;
        this.reminderLayout = this.rootView.findViewById(R.id.reminderLayout);
    }

    private void openRemindMeAlerts() {
        AlertAnalytics.INSTANCE.logScreenLinkTap(AnalyticsScreen.NOTIFICATION_SETTINGS);
        Intent intent = new Intent(this.context, RemindMeAlertsActivity.class);
        TextView vin = this.vinView;
        // Reads the VIN stored as the tag at the end of bind; with no VIN view, String.valueOf
        // turns the null into the text "null", and that is what gets logged and sent.
        NciLog.warn("selectedVehicleVin", String.valueOf(vin != null ? vin.getTag() : null));
        vin = this.vinView;
        intent.putExtra("SELECTED_VIN", String.valueOf(vin != null ? vin.getTag() : null));
        this.context.startActivity(intent);
    }

    public void bind(NotificationSettingItem item) {
        // A new category object only carries the item's key for the statusreminder comparison
        // further down.
        NotificationCategory category = new NotificationCategory();
        category.setCategoryKey(item.getCategory());
        TextView label;
        // Type 0 is a header, type 1 a toggle row, and any other value a description line.
        switch (item.getTypeItem()) {
            case 0:
                label = this.headerTitle;
                if (label != null) {
                    String title = item.getCategoryTitle();
                    if (title != null) {
                        // Locale.ROOT makes the uppercasing the same whatever the device language.
                        title = title.toUpperCase(Locale.ROOT);
                    }

                    label.setText((CharSequence)title);
                }
                break;
            case 1:
                label = this.statusText;
                label.setText((CharSequence)item.getCategoryTitle());
                final IndeterminateSwitchMaterial toggle = this.toggleSwitch;
                if (toggle != null) {
                    // The old listener is removed first because holders are reused: otherwise
                    // setChecked could fire a callback bound to the previous item.
                    toggle.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                    toggle.setState(0);
                    toggle.setChecked(item.getEnableSetting());
                    toggle.setOnCheckedChangeListener((button, isChecked) -> onToggleChanged(this, toggle, item, button, isChecked));
                }
                break;
            default:
                label = this.descriptionText;
                if (label != null) {
                    label.setText((CharSequence)item.getCategoryTitle());
                }
        }

        NciLog.warnDefault("category.status" + item.getEnableSetting());
        TextView vin;
        // Every branch sets both the enabled state and the color, so a reused holder never keeps
        // the previous row's look.
        if (!item.getEnableSetting()) {
            vin = this.vinView;
            if (vin != null) {
                vin.setEnabled(false);
            }

            vin = this.vinView;
            if (vin != null) {
                vin.setTextColor(ContextCompat.getColor(this.context, R.color.disabledText));
            }
        } else {
            vin = this.vinView;
            if (vin != null) {
                vin.setEnabled(true);
                if (this.vinDefaultColors != null) {
                    vin.setTextColor(this.vinDefaultColors);
                }
            }
        }

        // Objects.equals copes with a null category key, which simply takes the else branch.
        if (Objects.equals(category.getCategoryKey(), "statusreminder")) {
            // Reminder rows show their status in the theme's color and swap the toggle for the
            // reminder link.
            int themeColor = DashboardHelper.resolveThemeAttribute(this.context, R.attr.themeColor);
            TextView status = this.statusText;
            if (status != null) {
                status.setTextColor(themeColor);
            }

            View view = this.toggleSwitch;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.reminderView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            view = this.reminderLayout;
            if (view != null) {
                view.setOnClickListener(v -> onReminderClicked(this, v));
            }
        } else {
            TextView status = this.statusText;
            if (status != null) {
                status.setTextColor(ContextCompat.getColor(this.context, R.color.accentText));
            }

            View view = this.toggleSwitch;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            view = this.reminderView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.reminderLayout;
            if (view != null) {
                // Clearing the click listener stops a reused holder from opening reminders for a
                // row that is not a reminder.
                view.setOnClickListener(null);
            }
        }

        vin = this.vinView;
        if (vin != null) {
            // Set last; openRemindMeAlerts reads this tag back as the selected VIN.
            vin.setTag(item.getVin());
        }
    }
}
