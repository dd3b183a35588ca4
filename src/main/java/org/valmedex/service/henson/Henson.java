package org.valmedex.service.henson;

import android.content.Context;

import org.valmedex.service.core.view.browser.BrowserActivity$$IntentBuilder;
import org.valmedex.service.core.view.legacy.OpenSourceLicenseActivity$$IntentBuilder;
import org.valmedex.service.nci.accountcreation.view.AccountCreationActivity$$IntentBuilder;
import org.valmedex.service.nci.accountcreation.view.AccountCreationWelcomeActivity$$IntentBuilder;
import org.valmedex.service.nci.accountcreation.view.ContactSupportActivity$$IntentBuilder;
import org.valmedex.service.nci.accountcreation.view.LegalContentsActivity$$IntentBuilder;
import org.valmedex.service.nci.accountsettings.view.AppThemePreferenceActivity$$IntentBuilder;
import org.valmedex.service.nci.addvehicle.view.AddCarWelcomeActivity$$IntentBuilder;
import org.valmedex.service.nci.addvehicle.view.AddVehicleActivity$$IntentBuilder;
import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity$$IntentBuilder;
import org.valmedex.service.nci.addvehicle.view.AddVehicleGomActivity$$IntentBuilder;
import org.valmedex.service.nci.addvehicle.view.HelpAddCarActivity$$IntentBuilder;
import org.valmedex.service.nci.addvehicle.view.OcrCameraActivityV21$$IntentBuilder;
import org.valmedex.service.nci.battery.view.activity.BatteryStatusActivity$$IntentBuilder;
import org.valmedex.service.nci.battery.view.activity.ChargeScheduleActivity$$IntentBuilder;
import org.valmedex.service.nci.battery.view.activity.ChargingHistoryActivity$$IntentBuilder;
import org.valmedex.service.nci.ccs2.view.activity.DeclinedInvitationActivity$$IntentBuilder;
import org.valmedex.service.nci.ccs2.view.activity.ExpiredInvitationActivity$$IntentBuilder;
import org.valmedex.service.nci.ccs2.view.activity.InvitationActivity$$IntentBuilder;
import org.valmedex.service.nci.ccs2.view.activity.InvitationListActivity$$IntentBuilder;
import org.valmedex.service.nci.ccs2.view.activity.SecondaryUserInvitationActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.ClimateActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.ClimateControlActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.ClimateXfkActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.HVACSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.RepeatClimateControlActivity$$IntentBuilder;
import org.valmedex.service.nci.garritix.view.DowntimeActivity$$IntentBuilder;
import org.valmedex.service.nci.garritix.view.scheduler.PlanScheduleActivity$$IntentBuilder;
import org.valmedex.service.nci.datareset.view.DataResetActivity$$IntentBuilder;
import org.valmedex.service.nci.deleteaccount.view.DeleteAccountActivity$$IntentBuilder;
import org.valmedex.service.nci.health.view.activity.HealthActivity$$IntentBuilder;
import org.valmedex.service.nci.health.view.activity.VehicleStatusActivity$$IntentBuilder;
import org.valmedex.service.nci.helpandsupport.view.FeedbackActivity$$IntentBuilder;
import org.valmedex.service.nci.helpandsupport.view.HelpAndSupportActivity$$IntentBuilder;
import org.valmedex.service.nci.helpandsupport.view.HelpAndSupportCountryActivity$$IntentBuilder;
import org.valmedex.service.nci.navigationsettings.view.EditAddressActivity$$IntentBuilder;
import org.valmedex.service.nci.navigationsettings.view.EditHomeAddressActivity$$IntentBuilder;
import org.valmedex.service.nci.navigationsettings.view.NavigationSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.notificationsettings.view.NotificationSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.poi.view.ChargingDetailActivity$$IntentBuilder;
import org.valmedex.service.nci.poi.view.MoreFiltersActivity$$IntentBuilder;
import org.valmedex.service.nci.profile.view.EditProfileCountryActivity$$IntentBuilder;
import org.valmedex.service.nci.profile.view.EditProfileEmailActivity$$IntentBuilder;
import org.valmedex.service.nci.profile.view.EditProfileNameActivity$$IntentBuilder;
import org.valmedex.service.nci.profile.view.EditProfilePasswordActivity$$IntentBuilder;
import org.valmedex.service.nci.profile.view.EditProfilePhoneNumberActivity$$IntentBuilder;
import org.valmedex.service.nci.profile.view.ProfileActivity$$IntentBuilder;
import org.valmedex.service.nci.remote.view.RemoteActivity$$IntentBuilder;
import org.valmedex.service.nci.remote.view.enginestatus.SafetyConditionActivity$$IntentBuilder;
import org.valmedex.service.nci.searchlocation.view.SearchLocationActivity$$IntentBuilder;
import org.valmedex.service.nci.senddestination.view.SendDestinationActivity$$IntentBuilder;
import org.valmedex.service.nci.servicestore.view.DeletePaymentMethodActivity$$IntentBuilder;
import org.valmedex.service.nci.servicestore.view.OrderProcessActivity$$IntentBuilder;
import org.valmedex.service.nci.servicestore.view.PaymentMethodListActivity$$IntentBuilder;
import org.valmedex.service.nci.servicestore.view.ServiceStoreActivity$$IntentBuilder;
import org.valmedex.service.nci.servicestore.view.ServiceStoreActivityNoConnectivity$$IntentBuilder;
import org.valmedex.service.nci.servicestore.view.ServiceStoreConfirmationActivity$$IntentBuilder;
import org.valmedex.service.nci.servicestore.view.UnsubscriptionDetailsActivity$$IntentBuilder;
import org.valmedex.service.nci.serviceupdate.view.ServiceUpdateActivity$$IntentBuilder;
import org.valmedex.service.nci.smartrouteplanner.view.CalendarEventsActivity$$IntentBuilder;
import org.valmedex.service.nci.smartrouteplanner.view.RouteDetailActivity$$IntentBuilder;
import org.valmedex.service.nci.srp.view.EvreZaActivity$$IntentBuilder;
import org.valmedex.service.nci.srp.view.SRPCodeActivity$$IntentBuilder;
import org.valmedex.service.nci.srp.view.SRPNewCodeActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.AddChargingActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.ChargeAtDepartureActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.ChargeOnArrivalActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.ChargingOutputActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.ChargingStationsActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.ChargingStationsFilterActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.DisplayOptionsForNotificationSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.NCRouteListActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.PlacesPhotoActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.RoutePlannerInHouseActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.RouteSearchActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.SearchDestinationActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.SearchDetailActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.SetCategoryActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.SpotDetailActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.SrpInHouseFirstMilesActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.SrpSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.TripOptionsActivity$$IntentBuilder;
import org.valmedex.service.nci.unitsettings.view.UnitSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.lannoro.view.LannoRoActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicle.view.VehicleActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.AccountCompareFeatureActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.ZalmeRiaAddEditActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.ZalmeRiaListActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.DeviceRegisteredListActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.EditVehicleNicknameActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.VehicleInsuranceActivity$$IntentBuilder;
import org.valmedex.service.nci.ralratec.view.SvtCrnCountryListActivity$$IntentBuilder;
import org.valmedex.service.nci.ralratec.view.UserSettingActivity$$IntentBuilder;
import org.valmedex.service.nci.ralratec.view.RalraTecActivity$$IntentBuilder;
import org.valmedex.service.nci.ralratec.view.RalraTecMoreInfoActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicleservice.view.activity.VehicleServiceActivity$$IntentBuilder;
import org.valmedex.service.nci.vhistory.view.activity.DrivingHistoryActivity$$IntentBuilder;
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivity$$IntentBuilder;
import org.valmedex.service.nci.xddschedules.activity.XddChargeActivity$$IntentBuilder;
import org.valmedex.service.nci.xddschedules.activity.XddSchedulesActivity$$IntentBuilder;

/**
 * This class only holds the static entry point; it keeps no state of its own.
 */
public class Henson {
  /**
   * The private constructor means the class is never instantiated; all use goes through the static
   * with method.
   */
  private Henson() {
  }

  /**
   * A new factory is made on every call and nothing is cached, so each caller gets its own. The
   * Context is stored as given, without a null check, and a null here only fails later inside
   * whatever a builder does with it.
   */
  public static IntentFactory with(Context context) {
    return new IntentFactory(context);
  }

  /**
   * Every method below follows one pattern: it returns a new builder for one screen, bound to the
   * Context given to Henson.with. No method depends on another, so they can be reordered, and the
   * order here carries no meaning. To add a screen, import its builder and add one method whose
   * name does not clash with an existing one.
   */
  public static class IntentFactory {
    /**
     * The only assignment is in the constructor, so every builder made by one factory shares this
     * Context. Holding the factory or any of its builders keeps that Context reachable, which
     * matters when it is an Activity that has already finished.
     */
    private Context context;

    /**
     * The constructor is private, so Henson.with is the only place a factory can be created.
     */
    private IntentFactory(Context context) {
      this.context = context;
    }

    /**
     * A fresh builder is returned on each call, so anything set on one builder never leaks into a
     * later call to this or any other method.
     */
    public DataResetActivity$$IntentBuilder dataResetIntent() {
      return new DataResetActivity$$IntentBuilder(context);
    }

    /**
     * The method name drops "Activity" from the middle of the class name, so searching for
     * "serviceStoreActivityNoConnectivity" finds nothing; callers use
     * serviceStoreNoConnectivityIntent to reach ServiceStoreActivityNoConnectivity.
     */
    public ServiceStoreActivityNoConnectivity$$IntentBuilder serviceStoreNoConnectivityIntent() {
      return new ServiceStoreActivityNoConnectivity$$IntentBuilder(context);
    }

    public DeclinedInvitationActivity$$IntentBuilder declinedInvitationIntent() {
      return new DeclinedInvitationActivity$$IntentBuilder(context);
    }

    public ServiceStoreConfirmationActivity$$IntentBuilder serviceStoreConfirmationIntent() {
      return new ServiceStoreConfirmationActivity$$IntentBuilder(context);
    }

    public DeleteAccountActivity$$IntentBuilder deleteAccountIntent() {
      return new DeleteAccountActivity$$IntentBuilder(context);
    }

    public ServiceUpdateActivity$$IntentBuilder serviceUpdateIntent() {
      return new ServiceUpdateActivity$$IntentBuilder(context);
    }

    public DeletePaymentMethodActivity$$IntentBuilder deletePaymentMethodIntent() {
      return new DeletePaymentMethodActivity$$IntentBuilder(context);
    }

    public SetCategoryActivity$$IntentBuilder setCategoryIntent() {
      return new SetCategoryActivity$$IntentBuilder(context);
    }

    public DeviceRegisteredListActivity$$IntentBuilder deviceRegisteredListIntent() {
      return new DeviceRegisteredListActivity$$IntentBuilder(context);
    }

    public SpotDetailActivity$$IntentBuilder spotDetailIntent() {
      return new SpotDetailActivity$$IntentBuilder(context);
    }

    public EvreZaActivity$$IntentBuilder evreZaIntent() {
      return new EvreZaActivity$$IntentBuilder(context);
    }

    public SrpInHouseFirstMilesActivity$$IntentBuilder srpInHouseFirstMilesIntent() {
      return new SrpInHouseFirstMilesActivity$$IntentBuilder(context);
    }

    /**
     * The method name leaves out "For" and the "Activity" suffix of
     * DisplayOptionsForNotificationSettingsActivity, so it cannot be found by searching for the
     * class name in camel case.
     */
    public DisplayOptionsForNotificationSettingsActivity$$IntentBuilder displayOptionsNotificationSettingsIntent(
        ) {
      return new DisplayOptionsForNotificationSettingsActivity$$IntentBuilder(context);
    }

    public SrpSettingsActivity$$IntentBuilder srpSettingsIntent() {
      return new SrpSettingsActivity$$IntentBuilder(context);
    }

    public DowntimeActivity$$IntentBuilder downtimeIntent() {
      return new DowntimeActivity$$IntentBuilder(context);
    }

    public SvtCrnCountryListActivity$$IntentBuilder svtCrnCountryListIntent() {
      return new SvtCrnCountryListActivity$$IntentBuilder(context);
    }

    public DrivingHistoryActivity$$IntentBuilder drivingHistoryIntent() {
      return new DrivingHistoryActivity$$IntentBuilder(context);
    }

    public TripOptionsActivity$$IntentBuilder tripOptionsIntent() {
      return new TripOptionsActivity$$IntentBuilder(context);
    }

    public EditAddressActivity$$IntentBuilder editAddressIntent() {
      return new EditAddressActivity$$IntentBuilder(context);
    }

    public UnitSettingsActivity$$IntentBuilder unitSettingsIntent() {
      return new UnitSettingsActivity$$IntentBuilder(context);
    }

    public EditHomeAddressActivity$$IntentBuilder editHomeAddressIntent() {
      return new EditHomeAddressActivity$$IntentBuilder(context);
    }

    public LannoRoActivity$$IntentBuilder lannoRoIntent() {
      return new LannoRoActivity$$IntentBuilder(context);
    }

    public EditProfileCountryActivity$$IntentBuilder editProfileCountryIntent() {
      return new EditProfileCountryActivity$$IntentBuilder(context);
    }

    public UnsubscriptionDetailsActivity$$IntentBuilder unsubscriptionDetailsIntent() {
      return new UnsubscriptionDetailsActivity$$IntentBuilder(context);
    }

    public EditProfileEmailActivity$$IntentBuilder editProfileEmailIntent() {
      return new EditProfileEmailActivity$$IntentBuilder(context);
    }

    public UserSettingActivity$$IntentBuilder userSettingIntent() {
      return new UserSettingActivity$$IntentBuilder(context);
    }

    public EditProfileNameActivity$$IntentBuilder editProfileNameIntent() {
      return new EditProfileNameActivity$$IntentBuilder(context);
    }

    /**
     * VehicleActivity has two sibling entries, VehicleActivityDefault and VehicleDataActivity;
     * their names differ only by suffix, so check which one a call site needs.
     */
    public VehicleActivity$$IntentBuilder vehicleIntent() {
      return new VehicleActivity$$IntentBuilder(context);
    }

    public EditProfilePasswordActivity$$IntentBuilder editProfilePasswordIntent() {
      return new EditProfilePasswordActivity$$IntentBuilder(context);
    }

    /**
     * VehicleActivityDefault maps to vehicleDefaultIntent while VehicleActivity maps to
     * vehicleIntent; the two builders are distinct types, and picking the wrong method compiles
     * only if the caller never touches a builder-specific setter.
     */
    public VehicleActivityDefault$$IntentBuilder vehicleDefaultIntent() {
      return new VehicleActivityDefault$$IntentBuilder(context);
    }

    public EditProfilePhoneNumberActivity$$IntentBuilder editProfilePhoneNumberIntent() {
      return new EditProfilePhoneNumberActivity$$IntentBuilder(context);
    }

    public VehicleDataActivity$$IntentBuilder vehicleDataIntent() {
      return new VehicleDataActivity$$IntentBuilder(context);
    }

    public EditVehicleNicknameActivity$$IntentBuilder editVehicleNicknameIntent() {
      return new EditVehicleNicknameActivity$$IntentBuilder(context);
    }

    public VehicleInsuranceActivity$$IntentBuilder vehicleInsuranceIntent() {
      return new VehicleInsuranceActivity$$IntentBuilder(context);
    }

    public ExpiredInvitationActivity$$IntentBuilder expiredInvitationIntent() {
      return new ExpiredInvitationActivity$$IntentBuilder(context);
    }

    public VehicleLocationActivity$$IntentBuilder vehicleLocationIntent() {
      return new VehicleLocationActivity$$IntentBuilder(context);
    }

    public FeedbackActivity$$IntentBuilder feedbackIntent() {
      return new FeedbackActivity$$IntentBuilder(context);
    }

    public RalraTecActivity$$IntentBuilder ralraTecIntent() {
      return new RalraTecActivity$$IntentBuilder(context);
    }

    /**
     * Both "HVAC" in the class name and the lowercase "hvac" in the method name refer to the same
     * HVACSettingsActivity builder; no other climate method returns this type.
     */
    public HVACSettingsActivity$$IntentBuilder hvacSettingsIntent() {
      return new HVACSettingsActivity$$IntentBuilder(context);
    }

    public RalraTecMoreInfoActivity$$IntentBuilder ralraTecMoreInfoIntent() {
      return new RalraTecMoreInfoActivity$$IntentBuilder(context);
    }

    public HealthActivity$$IntentBuilder healthIntent() {
      return new HealthActivity$$IntentBuilder(context);
    }

    public VehicleServiceActivity$$IntentBuilder vehicleServiceIntent() {
      return new VehicleServiceActivity$$IntentBuilder(context);
    }

    public HelpAddCarActivity$$IntentBuilder helpAddCarIntent() {
      return new HelpAddCarActivity$$IntentBuilder(context);
    }

    public VehicleStatusActivity$$IntentBuilder vehicleStatusIntent() {
      return new VehicleStatusActivity$$IntentBuilder(context);
    }

    public HelpAndSupportActivity$$IntentBuilder helpAndSupportIntent() {
      return new HelpAndSupportActivity$$IntentBuilder(context);
    }

    /**
     * xddChargeIntent and xddSchedulesIntent both come from the xddschedules package but return
     * different builder types, so a call site cannot swap one for the other.
     */
    public XddChargeActivity$$IntentBuilder xddChargeIntent() {
      return new XddChargeActivity$$IntentBuilder(context);
    }

    public HelpAndSupportCountryActivity$$IntentBuilder helpAndSupportCountryIntent() {
      return new HelpAndSupportCountryActivity$$IntentBuilder(context);
    }

    public XddSchedulesActivity$$IntentBuilder xddSchedulesIntent() {
      return new XddSchedulesActivity$$IntentBuilder(context);
    }

    public InvitationActivity$$IntentBuilder invitationIntent() {
      return new InvitationActivity$$IntentBuilder(context);
    }

    public InvitationListActivity$$IntentBuilder invitationListIntent() {
      return new InvitationListActivity$$IntentBuilder(context);
    }

    public AccountCompareFeatureActivity$$IntentBuilder accountCompareFeatureIntent() {
      return new AccountCompareFeatureActivity$$IntentBuilder(context);
    }

    public LegalContentsActivity$$IntentBuilder legalContentsIntent() {
      return new LegalContentsActivity$$IntentBuilder(context);
    }

    public AccountCreationActivity$$IntentBuilder accountCreationIntent() {
      return new AccountCreationActivity$$IntentBuilder(context);
    }

    public MoreFiltersActivity$$IntentBuilder moreFiltersIntent() {
      return new MoreFiltersActivity$$IntentBuilder(context);
    }

    public AccountCreationWelcomeActivity$$IntentBuilder accountCreationWelcomeIntent() {
      return new AccountCreationWelcomeActivity$$IntentBuilder(context);
    }

    public NCRouteListActivity$$IntentBuilder ncRouteListIntent() {
      return new NCRouteListActivity$$IntentBuilder(context);
    }

    public ZalmeRiaAddEditActivity$$IntentBuilder zalmeRiaAddEditIntent() {
      return new ZalmeRiaAddEditActivity$$IntentBuilder(context);
    }

    public NavigationSettingsActivity$$IntentBuilder navigationSettingsIntent() {
      return new NavigationSettingsActivity$$IntentBuilder(context);
    }

    public ZalmeRiaListActivity$$IntentBuilder zalmeRiaListIntent() {
      return new ZalmeRiaListActivity$$IntentBuilder(context);
    }

    public NotificationSettingsActivity$$IntentBuilder notificationSettingsIntent() {
      return new NotificationSettingsActivity$$IntentBuilder(context);
    }

    public AddCarWelcomeActivity$$IntentBuilder addCarWelcomeIntent() {
      return new AddCarWelcomeActivity$$IntentBuilder(context);
    }

    /**
     * The "V21" suffix of OcrCameraActivityV21 is not in the method name; ocrCameraIntent is the
     * only way this factory reaches that screen, so a second OCR activity with another suffix
     * would need a different method name to avoid a clash.
     */
    public OcrCameraActivityV21$$IntentBuilder ocrCameraIntent() {
      return new OcrCameraActivityV21$$IntentBuilder(context);
    }

    public AddChargingActivity$$IntentBuilder addChargingIntent() {
      return new AddChargingActivity$$IntentBuilder(context);
    }

    public OpenSourceLicenseActivity$$IntentBuilder openSourceLicenseIntent() {
      return new OpenSourceLicenseActivity$$IntentBuilder(context);
    }

    public AddVehicleActivity$$IntentBuilder addVehicleIntent() {
      return new AddVehicleActivity$$IntentBuilder(context);
    }

    public OrderProcessActivity$$IntentBuilder orderProcessIntent() {
      return new OrderProcessActivity$$IntentBuilder(context);
    }

    /**
     * The all-caps "CCS2" in the class name becomes "Ccs2" here, in the same way that
     * HVACSettingsActivity becomes hvacSettingsIntent and SRPCodeActivity becomes srpCodeIntent.
     */
    public AddVehicleCCS2Activity$$IntentBuilder addVehicleCcs2Intent() {
      return new AddVehicleCCS2Activity$$IntentBuilder(context);
    }

    public PaymentMethodListActivity$$IntentBuilder paymentMethodListIntent() {
      return new PaymentMethodListActivity$$IntentBuilder(context);
    }

    public AddVehicleGomActivity$$IntentBuilder addVehicleGomIntent() {
      return new AddVehicleGomActivity$$IntentBuilder(context);
    }

    public PlacesPhotoActivity$$IntentBuilder placesPhotoIntent() {
      return new PlacesPhotoActivity$$IntentBuilder(context);
    }

    public AppThemePreferenceActivity$$IntentBuilder appThemePreferenceIntent() {
      return new AppThemePreferenceActivity$$IntentBuilder(context);
    }

    public PlanScheduleActivity$$IntentBuilder planScheduleIntent() {
      return new PlanScheduleActivity$$IntentBuilder(context);
    }

    public BatteryStatusActivity$$IntentBuilder batteryStatusIntent() {
      return new BatteryStatusActivity$$IntentBuilder(context);
    }

    public ProfileActivity$$IntentBuilder profileIntent() {
      return new ProfileActivity$$IntentBuilder(context);
    }

    public BrowserActivity$$IntentBuilder browserIntent() {
      return new BrowserActivity$$IntentBuilder(context);
    }

    public RemoteActivity$$IntentBuilder remoteIntent() {
      return new RemoteActivity$$IntentBuilder(context);
    }

    public CalendarEventsActivity$$IntentBuilder calendarEventsIntent() {
      return new CalendarEventsActivity$$IntentBuilder(context);
    }

    public RepeatClimateControlActivity$$IntentBuilder repeatClimateControlIntent() {
      return new RepeatClimateControlActivity$$IntentBuilder(context);
    }

    public ChargeAtDepartureActivity$$IntentBuilder chargeAtDepartureIntent() {
      return new ChargeAtDepartureActivity$$IntentBuilder(context);
    }

    public RouteDetailActivity$$IntentBuilder routeDetailIntent() {
      return new RouteDetailActivity$$IntentBuilder(context);
    }

    public ChargeOnArrivalActivity$$IntentBuilder chargeOnArrivalIntent() {
      return new ChargeOnArrivalActivity$$IntentBuilder(context);
    }

    /**
     * RoutePlannerInHouseActivity keeps "InHouse" in the method name, unlike
     * srpInHouseFirstMilesIntent, which keeps the "srp" prefix of SrpInHouseFirstMilesActivity;
     * both names follow their class names as written.
     */
    public RoutePlannerInHouseActivity$$IntentBuilder routePlannerInHouseIntent() {
      return new RoutePlannerInHouseActivity$$IntentBuilder(context);
    }

    public ChargeScheduleActivity$$IntentBuilder chargeScheduleIntent() {
      return new ChargeScheduleActivity$$IntentBuilder(context);
    }

    public RouteSearchActivity$$IntentBuilder routeSearchIntent() {
      return new RouteSearchActivity$$IntentBuilder(context);
    }

    public ChargingDetailActivity$$IntentBuilder chargingDetailIntent() {
      return new ChargingDetailActivity$$IntentBuilder(context);
    }

    public SRPCodeActivity$$IntentBuilder srpCodeIntent() {
      return new SRPCodeActivity$$IntentBuilder(context);
    }

    public ChargingHistoryActivity$$IntentBuilder chargingHistoryIntent() {
      return new ChargingHistoryActivity$$IntentBuilder(context);
    }

    public SRPNewCodeActivity$$IntentBuilder srpNewCodeIntent() {
      return new SRPNewCodeActivity$$IntentBuilder(context);
    }

    public ChargingOutputActivity$$IntentBuilder chargingOutputIntent() {
      return new ChargingOutputActivity$$IntentBuilder(context);
    }

    public SafetyConditionActivity$$IntentBuilder safetyConditionIntent() {
      return new SafetyConditionActivity$$IntentBuilder(context);
    }

    public ChargingStationsActivity$$IntentBuilder chargingStationsIntent() {
      return new ChargingStationsActivity$$IntentBuilder(context);
    }

    public SearchDestinationActivity$$IntentBuilder searchDestinationIntent() {
      return new SearchDestinationActivity$$IntentBuilder(context);
    }

    public ChargingStationsFilterActivity$$IntentBuilder chargingStationsFilterIntent() {
      return new ChargingStationsFilterActivity$$IntentBuilder(context);
    }

    public SearchDetailActivity$$IntentBuilder searchDetailIntent() {
      return new SearchDetailActivity$$IntentBuilder(context);
    }

    /**
     * climateIntent, climateControlIntent and climateXfkIntent open three separate activities from
     * the same package; only the suffix in the name tells them apart.
     */
    public ClimateActivity$$IntentBuilder climateIntent() {
      return new ClimateActivity$$IntentBuilder(context);
    }

    public SearchLocationActivity$$IntentBuilder searchLocationIntent() {
      return new SearchLocationActivity$$IntentBuilder(context);
    }

    public ClimateControlActivity$$IntentBuilder climateControlIntent() {
      return new ClimateControlActivity$$IntentBuilder(context);
    }

    public SecondaryUserInvitationActivity$$IntentBuilder secondaryUserInvitationIntent() {
      return new SecondaryUserInvitationActivity$$IntentBuilder(context);
    }

    public ClimateXfkActivity$$IntentBuilder climateXfkIntent() {
      return new ClimateXfkActivity$$IntentBuilder(context);
    }

    public SendDestinationActivity$$IntentBuilder sendDestinationIntent() {
      return new SendDestinationActivity$$IntentBuilder(context);
    }

    public ContactSupportActivity$$IntentBuilder contactSupportIntent() {
      return new ContactSupportActivity$$IntentBuilder(context);
    }

    /**
     * serviceStoreIntent and serviceStoreNoConnectivityIntent return different builder types for
     * two separate activities; neither method decides between them, so that choice is left to the
     * caller.
     */
    public ServiceStoreActivity$$IntentBuilder serviceStoreIntent() {
      return new ServiceStoreActivity$$IntentBuilder(context);
    }
  }
}
