/*
 * Hands out one builder per target screen, each seeded with the same Android Context. Callers
 * start with Henson.with(context), which wraps the context in an IntentFactory. Each factory
 * method then constructs a fresh builder for one activity class and passes it that stored context.
 * Nothing is cached between calls apart from the context reference, so every call yields an
 * independent builder and one factory can serve many navigations. Method names often differ from
 * the activity they target, so the declared return type is the reliable guide to which screen a
 * caller gets.
 */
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
import org.valmedex.service.nci.climate.view.ClimateControlActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.ClimateXfkActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.HVACSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.RepeatClimateControlActivity$$IntentBuilder;
import org.valmedex.service.nci.garritix.view.DowntimeActivity$$IntentBuilder;
import org.valmedex.service.nci.garritix.view.scheduler.PlanScheduleActivity$$IntentBuilder;
import org.valmedex.service.nci.datareset.view.DataResetActivity$$IntentBuilder;
import org.valmedex.service.nci.deleteaccount.view.DeleteAccountActivity;
import org.valmedex.service.nci.health.view.activity.HealthActivity$$IntentBuilder;
import org.valmedex.service.nci.health.view.activity.VehicleStatusActivity$$IntentBuilder;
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
import org.valmedex.service.nci.srpinhouse.view.activity.ChargingOutputActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.ChargingStationsFilterActivity$$IntentBuilder;
import org.valmedex.service.nci.srpinhouse.view.activity.DisplayOptionsForNotificationSettingsActivity$$IntentBuilder;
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
import org.valmedex.service.nci.vehicledata.view.ZalmeRiaListActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.VehicleInsuranceActivity$$IntentBuilder;
import org.valmedex.service.nci.ralratec.view.UserSettingActivity$$IntentBuilder;
import org.valmedex.service.nci.ralratec.view.RalraTecActivity$$IntentBuilder;
import org.valmedex.service.nci.ralratec.view.RalraTecMoreInfoActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicleservice.view.activity.VehicleServiceActivity$$IntentBuilder;
import org.valmedex.service.nci.vhistory.view.activity.DrivingHistoryActivity$$IntentBuilder;
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivity$$IntentBuilder;
import org.valmedex.service.nci.xddschedules.activity.XddChargeActivity$$IntentBuilder;
import org.valmedex.service.nci.xddschedules.activity.XddSchedulesActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.DeviceRegisteredListActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.EditVehicleNicknameActivity$$IntentBuilder;
import org.valmedex.service.nci.climate.view.ClimateActivity$$IntentBuilder;
import org.valmedex.service.nci.vehicledata.view.ZalmeRiaAddEditActivity$$IntentBuilder;
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity$$IntentBuilder;
import org.valmedex.service.nci.notifications.activity.NotificationDetailActivity$$IntentBuilder;
import org.valmedex.service.nci.notifications.activity.NotificationHistoryActivity$$IntentBuilder;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity$$IntentBuilder;
import org.valmedex.service.nci.xddschedules.activity.XddSchedulesDetailActivity$$IntentBuilder;

/**
 * Holds no state of its own; its only public entry is the static with method, so every navigation
 * request starts there and continues through an IntentFactory.
 */
public class Henson {
  /**
   * The private constructor stops anyone from writing new Henson(); such an instance would offer
   * nothing, since every member is static.
   */
  private Henson() {
  }

  /**
   * Creates a new IntentFactory on each call instead of keeping one, so factories built with
   * different contexts never share anything. The context is not checked here: a null is simply
   * stored and later handed to every builder made from that factory.
   */
  public static IntentFactory with(Context context) {
    return new IntentFactory(context);
  }

  /**
   * Being static, it keeps no hidden reference to a Henson instance and depends only on the
   * context it receives. Being public lets callers hold a factory and make several builder calls
   * on it.
   */
  public static class IntentFactory {
    /**
     * The factory's only state. It is set once in the constructor and never reassigned by the
     * shown code, and every builder method reads it, so all builders from one factory share this
     * same context reference.
     */
    private Context context;

    /**
     * Private, so outside code can get a factory only through Henson.with; the enclosing class may
     * still call it because Java lets an outer class use a nested class's private constructor.
     */
    private IntentFactory(Context context) {
      this.context = context;
    }

    /**
     * Targets the data reset screen, which has no class named after the method. Like every method
     * below, it creates a new builder per call, so values set on one returned builder never carry
     * into the next.
     */
    public DataResetActivity$$IntentBuilder gotoDeleteVehicleData() {
      return new DataResetActivity$$IntentBuilder(context);
    }

    public DeclinedInvitationActivity$$IntentBuilder declinedInvitationIntent() {
      return new DeclinedInvitationActivity$$IntentBuilder(context);
    }

    /**
     * Returns the confirmation builder from the service store package; no class named for purchase
     * status is involved.
     */
    public ServiceStoreConfirmationActivity$$IntentBuilder gotoPurchaseStatusActivity() {
      return new ServiceStoreConfirmationActivity$$IntentBuilder(context);
    }

    /**
     * One of two methods here that use a builder class nested inside the activity itself, not a
     * separate $$IntentBuilder class. Renaming or moving DeleteAccountActivity therefore changes
     * this signature as well.
     */
    public DeleteAccountActivity.IntentBuilder gotoDeleteAccountActivity() {
      return new DeleteAccountActivity.IntentBuilder(context);
    }

    public ServiceUpdateActivity$$IntentBuilder serviceUpdateIntent() {
      return new ServiceUpdateActivity$$IntentBuilder(context);
    }

    /**
     * Easily confused with gotoPaymentMethodsActivity further down: this singular form yields the
     * DeletePaymentMethodActivity builder, while the plural form yields the
     * PaymentMethodListActivity builder.
     */
    public DeletePaymentMethodActivity$$IntentBuilder gotoPaymentMethodActivity() {
      return new DeletePaymentMethodActivity$$IntentBuilder(context);
    }

    public SetCategoryActivity$$IntentBuilder gotoSetCategoryActivity() {
      return new SetCategoryActivity$$IntentBuilder(context);
    }

    public SpotDetailActivity$$IntentBuilder spotDetailIntent() {
      return new SpotDetailActivity$$IntentBuilder(context);
    }

    public EvreZaActivity$$IntentBuilder gotoEvreZaActivity() {
      return new EvreZaActivity$$IntentBuilder(context);
    }

    /**
     * Targets SrpInHouseFirstMilesActivity from the srpinhouse package, even though the method
     * speaks of a category place detail.
     */
    public SrpInHouseFirstMilesActivity$$IntentBuilder gotoCategoryPlaceDetail() {
      return new SrpInHouseFirstMilesActivity$$IntentBuilder(context);
    }

    /**
     * Yields the SearchDetailActivity builder; the spot detail and charging detail screens each
     * have their own method.
     */
    public SearchDetailActivity$$IntentBuilder gotoPlaceDetail() {
      return new SearchDetailActivity$$IntentBuilder(context);
    }

    public DisplayOptionsForNotificationSettingsActivity$$IntentBuilder displayOptionsNotificationSettingsIntent(
        ) {
      return new DisplayOptionsForNotificationSettingsActivity$$IntentBuilder(context);
    }

    /**
     * Not the same as gotoSettingsActivity near the end. This one goes to SrpSettingsActivity in
     * the srpinhouse package; the other goes to AccountSettingsActivity.
     */
    public SrpSettingsActivity$$IntentBuilder gotoSettings() {
      return new SrpSettingsActivity$$IntentBuilder(context);
    }

    /**
     * The system notice screen is DowntimeActivity from the garritix package; no class with
     * SystemNotice in its name is involved.
     */
    public DowntimeActivity$$IntentBuilder gotoSystemNoticeActivity() {
      return new DowntimeActivity$$IntentBuilder(context);
    }

    /**
     * Leads to DrivingHistoryActivity; charging history and notification history are reached
     * through gotoChargingHistoryActivity and gotoHistoryActivity.
     */
    public DrivingHistoryActivity$$IntentBuilder gotoVehicleHistory() {
      return new DrivingHistoryActivity$$IntentBuilder(context);
    }

    /**
     * Returns the TripOptionsActivity builder, although the method speaks of route options.
     */
    public TripOptionsActivity$$IntentBuilder gotoRouteOptionsActivity() {
      return new TripOptionsActivity$$IntentBuilder(context);
    }

    /**
     * Both address methods return editor builders from the navigationsettings package: this one
     * for EditAddressActivity, gotoHomeAddressActivity for EditHomeAddressActivity.
     */
    public EditAddressActivity$$IntentBuilder gotoAddressActivity() {
      return new EditAddressActivity$$IntentBuilder(context);
    }

    public UnitSettingsActivity$$IntentBuilder gotoUnitSettingsActivity() {
      return new UnitSettingsActivity$$IntentBuilder(context);
    }

    public EditHomeAddressActivity$$IntentBuilder gotoHomeAddressActivity() {
      return new EditHomeAddressActivity$$IntentBuilder(context);
    }

    /**
     * Vehicle removal is routed to LannoRoActivity; use the return type to find the screen.
     */
    public LannoRoActivity$$IntentBuilder gotoRemoveVehicle() {
      return new LannoRoActivity$$IntentBuilder(context);
    }

    public EditProfileCountryActivity$$IntentBuilder gotoEditProfileCountryActivity() {
      return new EditProfileCountryActivity$$IntentBuilder(context);
    }

    public UnsubscriptionDetailsActivity$$IntentBuilder gotoUnsubscribeActivity() {
      return new UnsubscriptionDetailsActivity$$IntentBuilder(context);
    }

    public EditProfileEmailActivity$$IntentBuilder gotoEditProfileEmailActivity() {
      return new EditProfileEmailActivity$$IntentBuilder(context);
    }

    /**
     * Builds for UserSettingActivity in the ralratec package, not for the account or notification
     * settings screens, which have their own methods.
     */
    public UserSettingActivity$$IntentBuilder gotoUserSettingsActivity() {
      return new UserSettingActivity$$IntentBuilder(context);
    }

    public EditProfileNameActivity$$IntentBuilder gotoEditProfileNameActivity() {
      return new EditProfileNameActivity$$IntentBuilder(context);
    }

    /**
     * The home screen here is VehicleActivity. gotoMainActivity goes to the add-car welcome screen
     * instead, so the two names are not synonyms.
     */
    public VehicleActivity$$IntentBuilder gotoHomeActivity() {
      return new VehicleActivity$$IntentBuilder(context);
    }

    public EditProfilePasswordActivity$$IntentBuilder gotoEditProfilePasswordActivity() {
      return new EditProfilePasswordActivity$$IntentBuilder(context);
    }

    public EditProfilePhoneNumberActivity$$IntentBuilder gotoEditProfilePhoneNumberActivity() {
      return new EditProfilePhoneNumberActivity$$IntentBuilder(context);
    }

    public VehicleDataActivity$$IntentBuilder gotoVehicleDataActivity() {
      return new VehicleDataActivity$$IntentBuilder(context);
    }

    public VehicleInsuranceActivity$$IntentBuilder gotoInsurance() {
      return new VehicleInsuranceActivity$$IntentBuilder(context);
    }

    public ExpiredInvitationActivity$$IntentBuilder expiredInvitationIntent() {
      return new ExpiredInvitationActivity$$IntentBuilder(context);
    }

    public VehicleLocationActivity$$IntentBuilder gotoVehicleLocationActivity() {
      return new VehicleLocationActivity$$IntentBuilder(context);
    }

    /**
     * Returns the RalraTecActivity builder; gotoRalraTecMoreInfoActivity just below leads to
     * RalraTecMoreInfoActivity.
     */
    public RalraTecActivity$$IntentBuilder gotoSvt() {
      return new RalraTecActivity$$IntentBuilder(context);
    }

    /**
     * Goes to HVACSettingsActivity. The climate package has four other entries:
     * gotoHvacPreSettings, gotoRepeatSettingsActivity, climateXfkIntent and gotoClimateActivity,
     * each yielding a different activity's builder.
     */
    public HVACSettingsActivity$$IntentBuilder gotoHvacCcs2EvSettings() {
      return new HVACSettingsActivity$$IntentBuilder(context);
    }

    public RalraTecMoreInfoActivity$$IntentBuilder gotoRalraTecMoreInfoActivity() {
      return new RalraTecMoreInfoActivity$$IntentBuilder(context);
    }

    public HealthActivity$$IntentBuilder gotoHealthActivity() {
      return new HealthActivity$$IntentBuilder(context);
    }

    /**
     * Maintenance maps to VehicleServiceActivity in the vehicleservice package.
     */
    public VehicleServiceActivity$$IntentBuilder gotoMaintenanceActivity() {
      return new VehicleServiceActivity$$IntentBuilder(context);
    }

    public HelpAddCarActivity$$IntentBuilder gotoHelpAddCarActivity() {
      return new HelpAddCarActivity$$IntentBuilder(context);
    }

    public VehicleStatusActivity$$IntentBuilder gotoVehicleStatusActivity() {
      return new VehicleStatusActivity$$IntentBuilder(context);
    }

    public HelpAndSupportActivity$$IntentBuilder gotoHelpAndSupportActivity() {
      return new HelpAndSupportActivity$$IntentBuilder(context);
    }

    public XddChargeActivity$$IntentBuilder xddChargeIntent() {
      return new XddChargeActivity$$IntentBuilder(context);
    }

    /**
     * This country picker belongs to the helpandsupport package. It is separate from
     * EditProfileCountryActivity, which gotoEditProfileCountryActivity returns.
     */
    public HelpAndSupportCountryActivity$$IntentBuilder countryPicker() {
      return new HelpAndSupportCountryActivity$$IntentBuilder(context);
    }

    /**
     * Several schedule entries exist. This one returns XddSchedulesActivity; scheduleDetailScreen
     * and xddChargeIntent cover the same package's other screens. gotoScheduleActivity and
     * chargeScheduleIntent belong to the garritix and battery packages.
     */
    public XddSchedulesActivity$$IntentBuilder gotoXddSchedulesActivity() {
      return new XddSchedulesActivity$$IntentBuilder(context);
    }

    public InvitationActivity$$IntentBuilder gotoInvitationActivity() {
      return new InvitationActivity$$IntentBuilder(context);
    }

    public InvitationListActivity$$IntentBuilder gotoInvitationListActivity() {
      return new InvitationListActivity$$IntentBuilder(context);
    }

    public LegalContentsActivity$$IntentBuilder gotoLegalContentsActivity() {
      return new LegalContentsActivity$$IntentBuilder(context);
    }

    public AccountCreationActivity$$IntentBuilder gotoAccountCreationActivity() {
      return new AccountCreationActivity$$IntentBuilder(context);
    }

    /**
     * Two filter screens exist: this one returns MoreFiltersActivity from the poi package, while
     * openChargerFilterTab returns ChargingStationsFilterActivity from srpinhouse.
     */
    public MoreFiltersActivity$$IntentBuilder gotoChargingFilter() {
      return new MoreFiltersActivity$$IntentBuilder(context);
    }

    public AccountCreationWelcomeActivity$$IntentBuilder accountCreationWelcomeIntent() {
      return new AccountCreationWelcomeActivity$$IntentBuilder(context);
    }

    public NavigationSettingsActivity$$IntentBuilder gotoNavigationSettingsActivity() {
      return new NavigationSettingsActivity$$IntentBuilder(context);
    }

    public ZalmeRiaListActivity$$IntentBuilder gotoUserZalmeRia() {
      return new ZalmeRiaListActivity$$IntentBuilder(context);
    }

    public NotificationSettingsActivity$$IntentBuilder gotoNotificationSettingsActivity() {
      return new NotificationSettingsActivity$$IntentBuilder(context);
    }

    /**
     * Yields the AddCarWelcomeActivity builder, not the home screen, which gotoHomeActivity
     * covers.
     */
    public AddCarWelcomeActivity$$IntentBuilder gotoMainActivity() {
      return new AddCarWelcomeActivity$$IntentBuilder(context);
    }

    public OcrCameraActivityV21$$IntentBuilder toVinScanner() {
      return new OcrCameraActivityV21$$IntentBuilder(context);
    }

    /**
     * Although it names charging stations, this builds for AddChargingActivity; the station filter
     * comes from openChargerFilterTab.
     */
    public AddChargingActivity$$IntentBuilder gotoChargingStationsActivity() {
      return new AddChargingActivity$$IntentBuilder(context);
    }

    public OpenSourceLicenseActivity$$IntentBuilder gotoOpenSourceLicencesActivity() {
      return new OpenSourceLicenseActivity$$IntentBuilder(context);
    }

    /**
     * Vehicle addition has three distinct builders: this one, gotoVehicleSetupActivity for
     * AddVehicleCCS2Activity and gotoAddVehicleGomActivity. They are different activity types and
     * cannot stand in for one another.
     */
    public AddVehicleActivity$$IntentBuilder gotoAddVehicle() {
      return new AddVehicleActivity$$IntentBuilder(context);
    }

    public OrderProcessActivity$$IntentBuilder gotoOrderProcessActivity() {
      return new OrderProcessActivity$$IntentBuilder(context);
    }

    public AddVehicleCCS2Activity$$IntentBuilder gotoVehicleSetupActivity() {
      return new AddVehicleCCS2Activity$$IntentBuilder(context);
    }

    public PaymentMethodListActivity$$IntentBuilder gotoPaymentMethodsActivity() {
      return new PaymentMethodListActivity$$IntentBuilder(context);
    }

    public AddVehicleGomActivity$$IntentBuilder gotoAddVehicleGomActivity() {
      return new AddVehicleGomActivity$$IntentBuilder(context);
    }

    public PlacesPhotoActivity$$IntentBuilder gotoPhotosListActivity() {
      return new PlacesPhotoActivity$$IntentBuilder(context);
    }

    public AppThemePreferenceActivity$$IntentBuilder gotoAppThemeActivity() {
      return new AppThemePreferenceActivity$$IntentBuilder(context);
    }

    public PlanScheduleActivity$$IntentBuilder gotoScheduleActivity() {
      return new PlanScheduleActivity$$IntentBuilder(context);
    }

    public BatteryStatusActivity$$IntentBuilder gotoBatteryStatus() {
      return new BatteryStatusActivity$$IntentBuilder(context);
    }

    public ProfileActivity$$IntentBuilder gotoProfileActivity() {
      return new ProfileActivity$$IntentBuilder(context);
    }

    /**
     * Web content goes through BrowserActivity from the core browser package.
     */
    public BrowserActivity$$IntentBuilder gotoWebViewActivity() {
      return new BrowserActivity$$IntentBuilder(context);
    }

    public RemoteActivity$$IntentBuilder gotoRemoteActivity() {
      return new RemoteActivity$$IntentBuilder(context);
    }

    public CalendarEventsActivity$$IntentBuilder gotoCalendarEventActivity() {
      return new CalendarEventsActivity$$IntentBuilder(context);
    }

    public RepeatClimateControlActivity$$IntentBuilder gotoRepeatSettingsActivity() {
      return new RepeatClimateControlActivity$$IntentBuilder(context);
    }

    /**
     * firstSettings builds for ChargeAtDepartureActivity and secondSettings for
     * ChargeOnArrivalActivity; the ordinal names carry no other meaning in this class.
     */
    public ChargeAtDepartureActivity$$IntentBuilder firstSettings() {
      return new ChargeAtDepartureActivity$$IntentBuilder(context);
    }

    public RouteDetailActivity$$IntentBuilder gotoRouteDetailActivity() {
      return new RouteDetailActivity$$IntentBuilder(context);
    }

    public ChargeOnArrivalActivity$$IntentBuilder secondSettings() {
      return new ChargeOnArrivalActivity$$IntentBuilder(context);
    }

    /**
     * Near-identical names lead to different screens: gotoRoutePlanner yields
     * RoutePlannerInHouseActivity, while gotoRoutePlan yields RouteSearchActivity.
     */
    public RoutePlannerInHouseActivity$$IntentBuilder gotoRoutePlanner() {
      return new RoutePlannerInHouseActivity$$IntentBuilder(context);
    }

    public ChargeScheduleActivity$$IntentBuilder chargeScheduleIntent() {
      return new ChargeScheduleActivity$$IntentBuilder(context);
    }

    public RouteSearchActivity$$IntentBuilder gotoRoutePlan() {
      return new RouteSearchActivity$$IntentBuilder(context);
    }

    public ChargingDetailActivity$$IntentBuilder gotoChargingSpotDetail() {
      return new ChargingDetailActivity$$IntentBuilder(context);
    }

    /**
     * gotoSRPCodeActivity builds for SRPCodeActivity, while gotoPinCodeActivity builds for
     * SRPNewCodeActivity.
     */
    public SRPCodeActivity$$IntentBuilder gotoSRPCodeActivity() {
      return new SRPCodeActivity$$IntentBuilder(context);
    }

    public ChargingHistoryActivity$$IntentBuilder gotoChargingHistoryActivity() {
      return new ChargingHistoryActivity$$IntentBuilder(context);
    }

    public SRPNewCodeActivity$$IntentBuilder gotoPinCodeActivity() {
      return new SRPNewCodeActivity$$IntentBuilder(context);
    }

    /**
     * The second nested-builder case, like gotoDeleteAccountActivity: the builder type lives
     * inside ChargingOutputActivity, which is imported directly instead of through a separate
     * builder import.
     */
    public ChargingOutputActivity.IntentBuilder gotoChargingOutputActivity() {
      return new ChargingOutputActivity.IntentBuilder(context);
    }

    public SafetyConditionActivity$$IntentBuilder safetyConditionIntent() {
      return new SafetyConditionActivity$$IntentBuilder(context);
    }

    /**
     * The names cross over here: gotoSearchLocationActivity returns the SearchDestinationActivity
     * builder from srpinhouse, while gotoSearchLocation returns the SearchLocationActivity builder
     * from the searchlocation package.
     */
    public SearchDestinationActivity$$IntentBuilder gotoSearchLocationActivity() {
      return new SearchDestinationActivity$$IntentBuilder(context);
    }

    public ChargingStationsFilterActivity$$IntentBuilder openChargerFilterTab() {
      return new ChargingStationsFilterActivity$$IntentBuilder(context);
    }

    public SearchLocationActivity$$IntentBuilder gotoSearchLocation() {
      return new SearchLocationActivity$$IntentBuilder(context);
    }

    public ClimateControlActivity$$IntentBuilder gotoHvacPreSettings() {
      return new ClimateControlActivity$$IntentBuilder(context);
    }

    /**
     * Returns the SecondaryUserInvitationActivity builder from the ccs2 package, not
     * EvreZaActivity, which gotoEvreZaActivity provides.
     */
    public SecondaryUserInvitationActivity$$IntentBuilder gotoEvreZaSetup() {
      return new SecondaryUserInvitationActivity$$IntentBuilder(context);
    }

    public ClimateXfkActivity$$IntentBuilder climateXfkIntent() {
      return new ClimateXfkActivity$$IntentBuilder(context);
    }

    /**
     * Routes maps to SendDestinationActivity in the senddestination package.
     */
    public SendDestinationActivity$$IntentBuilder gotoRoutes() {
      return new SendDestinationActivity$$IntentBuilder(context);
    }

    public ContactSupportActivity$$IntentBuilder gotoContactActivity() {
      return new ContactSupportActivity$$IntentBuilder(context);
    }

    /**
     * Returns the plain ServiceStoreActivity builder; no region-specific class is involved in this
     * method.
     */
    public ServiceStoreActivity$$IntentBuilder navigateToStoreEuropeView() {
      return new ServiceStoreActivity$$IntentBuilder(context);
    }

    /**
     * Builds for ZalmeRiaAddEditActivity, while gotoUserZalmeRia gives the ZalmeRiaListActivity
     * builder from the same package.
     */
    public ZalmeRiaAddEditActivity$$IntentBuilder gotoUserDetailsActivity() {
      return new ZalmeRiaAddEditActivity$$IntentBuilder(context);
    }

    /**
     * Counterpart of gotoSettings above; this one is the AccountSettingsActivity builder.
     */
    public AccountSettingsActivity$$IntentBuilder gotoSettingsActivity() {
      return new AccountSettingsActivity$$IntentBuilder(context);
    }

    public NotificationDetailActivity$$IntentBuilder gotoNotificationDetailActivity() {
      return new NotificationDetailActivity$$IntentBuilder(context);
    }

    /**
     * Notification history only; a single notification's screen comes from
     * gotoNotificationDetailActivity just above.
     */
    public NotificationHistoryActivity$$IntentBuilder gotoHistoryActivity() {
      return new NotificationHistoryActivity$$IntentBuilder(context);
    }

    /**
     * Login goes to OneIdLoginActivity in the oneid package.
     */
    public OneIdLoginActivity$$IntentBuilder gotoLoginActivity() {
      return new OneIdLoginActivity$$IntentBuilder(context);
    }

    /**
     * Detail screen for the xddschedules package, paired with gotoXddSchedulesActivity.
     */
    public XddSchedulesDetailActivity$$IntentBuilder scheduleDetailScreen() {
      return new XddSchedulesDetailActivity$$IntentBuilder(context);
    }

    public ClimateActivity$$IntentBuilder gotoClimateActivity() {
      return new ClimateActivity$$IntentBuilder(context);
    }

    /**
     * The nickname editor and the device list below both come from the vehicledata package, like
     * gotoVehicleDataActivity and gotoInsurance.
     */
    public EditVehicleNicknameActivity$$IntentBuilder gotoEditNickname() {
      return new EditVehicleNicknameActivity$$IntentBuilder(context);
    }

    public DeviceRegisteredListActivity$$IntentBuilder gotoDevicesList() {
      return new DeviceRegisteredListActivity$$IntentBuilder(context);
    }
  }
}
