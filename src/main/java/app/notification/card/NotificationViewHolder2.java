package app.notification.card;

import app.base.BaseApplication;
import app.logging.NciLog;
import app.notification.ui.NotificationHandler;
import app.notification2.ItemObserver;
import resources.R;
import app.util.DateNotificationUtils;
import app.util.FeatureAvailability;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.notification.model.Notification;

/**
 * Binds one notification card: texts, time, unread dot, colors, icon, chevron and click listener.
 * Fields set in one bind carry over to the next bind of the same holder unless overwritten.
 */
public class NotificationViewHolder2 extends NotificationHolderBase {


  private TextView titleView;
  private TextView descriptionView;
  private TextView timeView;
  private AppCompatImageView unreadIndicator;
  private View rootView;
  private AppCompatImageView chevronView;
  private AppCompatImageView iconView;
  private int titleColor;
  private int backgroundColor;
  private int tintColor;
  private View.OnClickListener clickListener;


  public NotificationViewHolder2(View itemView) {
    super(itemView);
    initializeView(itemView);
  }

  /**
   * Chooses click handling per category. A null category leaves the listener as it is. maintenance
   * depends on the current vehicle, the delegation-type categories on the rule key, and unknown
   * categories go through setClickEnabled(false).
   */
  private void applyCategory(Notification notification) {
    if (notification.getCategoryKey() == null) {
      return;
    }
    switch (notification.getCategoryKey()) {
      case "maintenance":
        applyVehicleClickable();
        break;
      case "geofencing":
      case "EVBattery":
      case "chargeev":
        setClickEnabled(true);
        break;
      case "remotecontrol":
      case "statusreminder":
      case "servicedelegation":
        applyRuleKey(notification.getRuleKey());
        break;
      case "navigation":
        setClickEnabled("last.mile.destination.address".equals(notification.getRuleKey()));
        break;
      default:
        setClickEnabled(false);
    }
  }

  /**
   * The status is read again after the handler runs, so a status change made there shows on the
   * unread dot.
   */
  private void onItemClick(NotificationHandler notificationHandler,
      Notification notification,
      View view) {
    notificationHandler.onNotificationReceived(notification);
    updateUnreadIndicator(notification);
  }

  /**
   * An empty rule key and the listed rule keys map to false; every other key maps to true.
   */
  private void applyRuleKey(String ruleKey) {
    if (TextUtils.isEmpty(ruleKey)) {
      setClickEnabled(false);
      return;
    }
    switch (ruleKey) {
      case "delegated.service.expired.secondary":
      case "lock.status.reminder":
      case "delegate.invitation.receive":
      case "delegate.invitation.accept":
      case "delegate.invitation.decline":
      case "delegated.service.will.expire.secondary":
      case "revoke.authority.secondary.notification":
      case "delegated.service.will.expire.primary":
      case "revoke.authority.primary.notification":
      case "delegated.service.expired.primary":
        setClickEnabled(false);
        break;
      default:
        setClickEnabled(true);
        break;
    }
  }

  /**
   * Same vehicle test as the chevron logic in bind. For a ccs gen "1" vehicle only the OWNER role
   * gets the listener, and any other role only produces a log line. With no current user, vehicle
   * or VIN, the listener is attached.
   */
  private void applyVehicleClickable() {
    Vehicle vehicle = null;
    if (NCIApplication.getCurrentUserContext() != null
        && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null
        && NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
      vehicle = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(
          NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
    }

    if (vehicle != null && vehicle.getCcsGen().equals("1")) {
      if ("OWNER".equals(vehicle.getRole())) {
        this.itemView.setOnClickListener(clickListener);
      } else {
        NciLog.warnDefault("Secondary View ");
      }
    } else {
      this.itemView.setOnClickListener(clickListener);
    }
  }

  /**
   * Attaches the click listener to the item; {@code enabled} is currently not evaluated.
   *
   * @param enabled whether the item should be clickable
   */
  private void setClickEnabled(boolean enabled) {
    itemView.setOnClickListener(clickListener);
  }

  /**
   * Callers pass only a non-null categoryKey, because a switch on a null String throws
   * NullPointerException. Unknown categories get the default icon.
   */
  private void setIconForCategory(String categoryKey, String ruleKey) {
    switch (categoryKey) {
      case "maintenance":
        setIconForMaintenance(ruleKey);
        break;
      case "geofencing":
      case "servicedelegation":
      case "remotecontrol":
      case "assistance":
        setIconForRule(ruleKey);
        break;
      case "Safety&Security":
        iconView.setImageResource(R.drawable.icSafetySecurity);
        break;
      case "routeplanner":
      case "navigation":
        iconView.setImageResource(R.drawable.icNavigation);
        break;
      case "SVT":
        iconView.setImageResource(R.drawable.icSvt);
        break;
      case "EVBattery":
      case "chargeev":
        iconView.setImageResource(R.drawable.icEvBattery);
        break;
      case "collision":
        iconView.setImageResource(R.drawable.icCollision);
        break;
      case "aftersales":
        iconView.setImageResource(R.drawable.icAftersales);
        break;
      case "privacymode":
        iconView.setImageResource(R.drawable.icPrivacyMode);
        break;
      default:
        iconView.setImageResource(R.drawable.icNotificationDefault);

    }
  }

  private void initializeView(View itemView) {
    rootView = itemView;
    titleView = itemView.findViewById(R.id.notificationTitle);
    descriptionView = itemView.findViewById(R.id.notificationDescription);
    unreadIndicator = itemView.findViewById(R.id.unreadIndicator);
    timeView = itemView.findViewById(R.id.notificationTime);
    chevronView = itemView.findViewById(R.id.notificationChevron);
    iconView = itemView.findViewById(R.id.notificationIcon);
  }

  /**
   * An empty rule key gets the default icon. The burglar keys also switch tintColor to the alert
   * color, and bind applies tintColor after this runs.
   */
  private void setIconForRule(String ruleKey) {
    if (TextUtils.isEmpty(ruleKey)) {
      iconView.setImageResource(R.drawable.icNotificationDefault);
      return;
    }
    switch (ruleKey) {
      case "zone.infringement":
        iconView.setImageResource(R.drawable.icZoneInfringement);
        break;
      case "speed.infringement":
        iconView.setImageResource(R.drawable.icSpeedInfringement);
        break;
      case "curfew.infringement":
        iconView.setImageResource(R.drawable.icCurfewInfringement);
        break;
      case "burglar.car.stolen":
      case "burglar.tow.info":
      case "burglar.tow.system.failure":
      case "burglar.alarm.lost":
        tintColor = R.color.alertColor;
        iconView.setImageResource(R.drawable.icBurglarAlarm);
        break;
      case "hvac.autostop":
      case "hvac.autostart":
      case "hvac.traction.battery.low":
      case "hvac.technical.issue":
      case "hvac.vehicle.not.connected.power":
      case "hvac.vehicle.in.use":
        iconView.setImageResource(R.drawable.icHvac);
        break;
      case "remote.left.time.cycle":
      case "remote.start.wait.presoak":
      case "remote.start.normal.only":
      case "remote.start.engine":
      case "remote.start.customer":
      case "remote.start.phone.error":
        iconView.setImageResource(R.drawable.icRemoteStart);
        break;
      case "delegated.service.expired.secondary":
      case "delegated.service.expired.primary":
      case "delegated.service.will.expire.secondary":
      case "delegated.service.will.expire.primary":
      case "revoke.authority.primary.notification":
      case "revoke.authority.secondary.notification":
      case "delegate.invitation.receive":
      case "delegate.invitation.accept":
      case "delegate.invitation.decline":
        iconView.setImageResource(R.drawable.icServiceDelegation);
        break;
      default:
        iconView.setImageResource(R.drawable.icNotificationDefault);
    }
  }

  private void setIconForMaintenance(String ruleKey) {
    // Rule keys that count as maintenance alerts share the aftersales icon; empty or other keys
    // get the maintenance icon.
    if (!TextUtils.isEmpty(ruleKey) && FeatureAvailability.isMaintenanceAlert(ruleKey)) {
      iconView.setImageResource(R.drawable.icAftersales);
    } else {
      iconView.setImageResource(R.drawable.icMaintenance);
    }
  }


  /**
   * Only "UNREAD" and "READ" change the dot. A null or any other status leaves its visibility as
   * last set.
   */
  private void updateUnreadIndicator(Notification notification) {
    if (notification.getStatus() == null) {
      return;
    }
    if (notification.getStatus().equals("UNREAD")) {
      unreadIndicator.setVisibility(View.VISIBLE);
    } else if (notification.getStatus().equals("READ")) {
      unreadIndicator.setVisibility(View.GONE);
    }
  }





  public void bind(Notification notification,
      int version,
      NotificationHandler notificationHandler, ItemObserver itemObserver) {


    // For these two rule keys the texts come from metadata, and a null title or text keeps what
    // the view already shows. Otherwise the subtitle is the title and the description is always
    // set.
    if (notification.getRuleKey() != null && (notification.getRuleKey().equals("as.maintenance.reminder")
        || notification.getRuleKey().equals("as.replacement.suggestion"))
        && notification.getMetadata() != null) {
      if (notification.getMetadata().getTitle() != null) {
        titleView.setText(notification.getMetadata().getTitle());
      }
      if (notification.getMetadata().getText() != null) {
        descriptionView.setText(notification.getMetadata().getText());
      }

    } else {
      if (!TextUtils.isEmpty(notification.getMessageSubtitle())) {

        // Dots become spaces, e.g. "Oil.Change" gives "Oil Change". An empty subtitle leaves the
        // title untouched.
        titleView.setText(notification.getMessageSubtitle().replace(".", " "));
      }

      descriptionView.setText(notification.getMessageDescription());
    }

    timeView.setText(DateNotificationUtils.formatDate(
        notification.getTimestamp()));
    updateUnreadIndicator(notification);
    // Types 2 and 3 use the alert title color, 0 and 1 the default one. Any other type keeps the
    // colors from the previous bind.
    switch (notification.getType()) {
      case 2:
        this.backgroundColor = R.color.cardBackgroundColor;
        this.titleColor = R.color.alertColor;
        break;
      case 3:
        this.backgroundColor = R.color.cardBackgroundColor;
        this.titleColor = R.color.alertColor;
        break;
      case 0:
        this.backgroundColor = R.color.cardBackgroundColor;
        this.titleColor = R.color.defaultTitleColor;
        break;
      case 1:
        backgroundColor = R.color.cardBackgroundColor;
        titleColor = R.color.defaultTitleColor;
        break;
    }
    // Reset before the icon is chosen, so the alert tint from setIconForRule applies only when
    // this bind hits a burglar rule key.
    this.tintColor = R.color.iconTintColor;
    titleView.setTextColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), titleColor));

    rootView.setBackgroundColor(
        androidx.core.content.ContextCompat.getColor(rootView.getContext(), backgroundColor));

    // With a null category the icon keeps its previous image.
    if (notification.getCategoryKey() != null) {
      setIconForCategory(notification.getCategoryKey(), notification.getRuleKey());
    }
    iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(rootView.getContext(), tintColor));

    // The chevron shows for feature-related notifications, except maintenance on a ccs gen "1"
    // vehicle whose role is not OWNER.
    if (FeatureAvailability.isFeatureRelatedNotification(notification.getCategoryKey(),
        notification.getRuleKey())) {

      // fetches vehicle currently selected.
      Vehicle vehicle = null;
      if (NCIApplication.getCurrentUserContext() != null
          && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null
          && NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
        vehicle = ((NCIApplication) BaseApplication.getInstance()).findVehicleByVin(
            NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
      }
      if (vehicle != null && vehicle.getCcsGen().equals("1")) {
        if (java.util.Objects.equals(notification.getCategoryKey(), "maintenance")) {
          if ("OWNER".equals(vehicle.getRole())) {
            chevronView.setVisibility(View.VISIBLE);
          } else {
            chevronView.setVisibility(View.GONE);
            titleColor = R.color.defaultTitleColor;
          }
        } else {
          chevronView.setVisibility(View.VISIBLE);
        }
      } else {
        chevronView.setVisibility(View.VISIBLE);
      }

    } else {
      chevronView.setVisibility(View.GONE);
    }

    if (NCIApplication.getInstance2().isRightToLeft()) {
      chevronView.setScaleX(-1f);
      chevronView.setScaleY(-1f);
    }

    // Must be assigned before applyCategory, which attaches clickListener; otherwise the listener
    // from the previous bind would be attached.
    clickListener = view -> onItemClick(notificationHandler, notification, view);

    applyCategory(notification);
  }
}
