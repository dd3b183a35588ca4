/*
 * Builds a fixed table that tells greenrobot EventBus, for each listed subscriber class, which of
 * its methods handle which event types and on which thread. The static initializer creates one
 * HashMap and fills it through putIndex with one SimpleSubscriberInfo per class before any lookup
 * can run, and getSubscriberInfo then answers by exact class. When an object registers, EventBus
 * asks this index about its class and then about each superclass in turn. For every entry it
 * finds, it resolves each listed name with getDeclaredMethod on that exact class, so a name or
 * parameter type that does not match a method declared there fails at registration time. The map
 * is written only during class initialization and only read afterwards.
 */
package app.base;

import accountcreation.AccountCreationModel;
import app.accountcreation2.AccountCreationPresenter;
import app.accountcreation2.LegalContentsViewModel;
import app.accountcreation3.Step1FormViewModel;
import app.accountcreation3.Step2TermsViewModel;
import account.settings.AccountSettingsModel;
import app.zalmeria.AccountCompareViewModel;
import app.zalmeria.ZalmeRiaViewModel;
import app.zalmeria.EditCarNicknameViewModel;
import app.zalmeria.VehicleAccountPresenter;
import address.AddressViewModel;
import addvehicle.AddVehicleCcs2ViewModel;
import addvehicle.AddVehicleViewModel;
import addvehicle.ProofOfOwnershipViewModel;
import addvehicle.ValidationViewModel;
import appinfo.AppInfoViewModel;
import app.dalravia.DalraViaPresenter;
import app.battery.viewmodel.BatteryStatusViewModel;
import app.battery.viewmodel.ChargeHistoryPresenter;
import app.battery.viewmodel.ChargeScheduleViewModel;
import app.battery2.BatteryStatusPresenter;
import app.battery.sync.BatterySynchroCoreModel;
import app.bottomnavigation.BottomNavigationAddon;
import app.charger.ChargerDetailViewModel;
import app.charger.FavoriteSearchViewModel;
import app.charger.HistorySearchViewModel;
import charger.LocationSearchViewModel;
import charger.PlaceDetailsViewModel;
import app.charger.RouteDetailViewModel;
import app.charger.RoutePlanViewModel;
import app.charger.RouteSearchViewModel;
import app.charger.SavedRoutesViewModel;
import app.charger.SearchDestinationPresenter;
import app.charger.SetCategoryViewModel;
import app.charging2.ChargingCardViewModel;
import climatecard.ClimateCardViewModel;
import app.climate2.ClimateControlCcs2IceViewModel;
import app.climate2.ClimateControlViewModel;
import app.climate2.HvacSchedulePresenter;
import climate.card.ClimateEntryCardPresenter;
import climate.card2.ClimateStatusCardViewModel;
import climate.card2.ClimateStatusCardViewModel2;
import app.climate.sync.ClimateSynchroModel;
import cockpit.CockpitViewModel;
import app.bottomsheet.BatteryNotificationEvent;
import app.bottomsheet.BottomSheetLockEvent;
import app.bottomsheet.BottomSheetVisibility;
import app.bottomsheet.ClimateNotificationEvent;
import dataevents.ConnectivityChangedEvent;
import app.bottomsheet.GetDataEvent;
import dataevents.HvacNotificationEvent;
import app.bottomsheet.InAppReviewPopupEvent;
import app.bottomsheet.IndexedLabel;
import app.bottomsheet.MilOnNotificationEvent;
import app.bottomsheet.PinCodeAPIProgressEvent;
import app.bottomsheet.StatusEvent;
import dataevents.SwitchingTabsEvent;
import app.bottomsheet.UnitSettingsSavedEvent;
import app.datareset.presenter.DataResetViewModel;
import deleteaccount.DeleteAccountViewModel;
import app.evreza.EvreZaViewModel;
import app.evreza.SrpCodeViewModel;
import app.evreza.SrpInitiateViewModel;
import app.evreza.SrpMenuViewModel;
import card.enginestatus.EngineStatusCardViewModel;
import app.error.ErrorReporterImpl;
import app.events.BottomNavigationBlockEvent;
import app.events.DashboardRefreshEvent;
import events.DataResetRefreshEvent;
import app.events.EvreZaSuccessEvent;
import app.events.LastSyncDateEvent;
import events.PrivacyChangedEvent;
import events.ScheduleChangeNotificationEvent;
import app.events.SyraNixNavigationBlockEvent;
import app.events.SvtActivationEvent;
import app.events.SvtConfigurationDoneEvent;
import app.events.SvtStatusChangeEvent;
import app.events.SyncMessageEvent;
import feedback.FeedbackViewModel;
import feedback.HelpAndSupportPresenter;
import app.lanvevik.AbstractLanveVikViewModel;
import app.hvac.HvacViewModel;
import app.intent.IntentWrapper;
import app.intent.NotificationInterceptor;
import invitation2.InvitationListViewModel;
import invitation2.SecondaryUserInvitationViewModel;
import locationaddress.LocationAddressViewModel;
import cardview.location.LocationHistoryCardPresenter;
import app.dashboard.lock.LockStatusViewModel;
import app.remote.lockunlock.AbstractLockUnlockCardViewModel;
import app.remote.lockunlock.UnlockCardViewModel;
import login.BaseOAuthLoginActivity;
import notification.event.NotificationUnreadFlagEvent;
import notification.event.NotificationUnreadFlagEventApp;
import app.notification.history.AppHistoryActivityModel;
import app.notification.history.AppHistoryPrivacyModel;
import notificationhistory.ConnectMessageActivityModel;
import app.notification.history.NotificationHistoryActivityModel;
import app.notification.history.NotificationHistoryPrivacyModel;
import app.notification.history.NotificationHistoryViewModel;
import app.notifications2.NotificationSettingsViewModel;
import app.notifications2.VehicleReminderViewModel;
import offenses.OffensesEntryModel;
import app.oneid.login2.OneIdLoginViewModel;
import pdf.PdfDownloadedEvent;
import app.phoneverification.CountryPresenter;
import app.phoneverification.PasswordPresenter;
import app.phoneverification.PhoneNumberVerificationPresenter;
import app.phoneverification.ProfileItemPresenter;
import app.phoneverification.ProfileViewModel;
import app.phoneverification.ValidateOtpPresenter;
import srp.SrpPinCodeValidatedEvent;
import app.profile.AddressListViewModel;
import app.profile.PatchUserDetailsViewModel;
import profilecard.ProfileCardPresenter;
import remote.RemoteViewModel;
import restrictions2.RestrictionsEntryModel;
import app.restrictions.RestrictionsViewModel;
import app.route3.RoutePlannerViewModel;
import app.route3.SyraNixPresenter;
import app.xdd.schedules.XddSchedulesViewModel;
import searchlocation.SearchLocationViewModel;
import app.senddestination.SendDestinationModel;
import servicedue.ServiceDueViewModel;
import app.servicestore2.OrderProcessViewModel;
import app.servicestore2.PaymentCardViewModel;
import app.servicestore2.PaymentMethodsViewModel;
import app.servicestore2.ProductDetailViewModel;
import app.servicestore2.ProductDetailViewModel2;
import app.servicestore2.ServiceStoreViewModel;
import serviceupdate2.ServiceUpdateViewModel;
import svt.viewmodel.SvtEntryViewModel;
import systemnotice.ScheduleViewModel;
import app.systemnotice.SystemNoticeViewModel;
import app.trips.EnergyUnitViewModel;
import app.trips.TripHistoryViewModel;
import app.unitsettings.UnitSettingsViewModel;
import app.unlink.LannoRoActivityModel;
import app.vehicle.dashboard.VehicleActivityModel;
import app.vehicle.dashboard.VehicleListPresenter;
import vehicleservice.VehicleServiceEntryModel;
import app.vehicle.dashboard.VehicleStatusViewModel;
import app.location.VehicleLocationPresenter;
import ralratec.viewmodel.CoolingOffModel;
import ralratec.viewmodel.CountryListModel;
import ralratec.viewmodel.UserSettingsModel;
import ralratec.viewmodel.RalraTecLocationModel;
import ralratec.viewmodel.RalraTecStatusModel;
import vehicleservice.VehicleServiceModel;
import app.viewgroup.ViewGroupViewModel;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.view.BaseActivity2;
import org.valmedex.service.core.view.cardview.BaseCardView;
import org.valmedex.service.core.viewmodel.BaseViewModel;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.battery.view.activity.ChargeScheduleActivity;
import org.valmedex.service.nci.climate.view.ClimateActivity;
import org.valmedex.service.nci.climate.view.ClimateControlActivity;
import org.valmedex.service.nci.climate.view.ClimateXfkActivity;
import org.valmedex.service.nci.garritix.event.BurglarEvent;
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.garritix.view.DowntimeActivity;
import org.valmedex.service.nci.datareset.view.DataResetActivity;
import org.valmedex.service.nci.health.viewmodel.activity.HealthActivityModel;
import org.valmedex.service.nci.health.viewmodel.activity.VehicleStatusActivityModel;
import org.valmedex.service.nci.health.viewmodel.entrypoint.HealthEntryModel;
import org.valmedex.service.nci.health.viewmodel.page.HealthPageViewmodel;
import org.valmedex.service.nci.health.viewmodel.page.SecurityPageViewmodel;
import org.valmedex.service.nci.login.view.LoginActivity;
import org.valmedex.service.nci.navigationsettings.view.EditAddressActivity;
import org.valmedex.service.nci.navigationsettings.view.EditHomeAddressActivity;
import org.valmedex.service.nci.notifications.activity.NotificationActivityNoVehicle;
import org.valmedex.service.nci.notifications.activity.NotificationHistoryActivityPrivacyOn;
import org.valmedex.service.nci.notificationsettings.view.RemindMeAlertsActivity;
import org.valmedex.service.nci.remote.model.engine.EngineStatusEvent;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.searchlocation.view.AutoCompleteLocationBox;
import org.valmedex.service.nci.servicestore.view.AddAddressActivity;
import org.valmedex.service.nci.servicestore.view.ProductDetailActivity;
import org.valmedex.service.nci.servicestore.view.Step1OrderProcessingViewGroup;
import org.valmedex.service.nci.servicestore.view.Step4OrderProcessingViewGroup;
import org.valmedex.service.nci.servicestore.view.Step5OrderProcessingViewGroup;
import org.valmedex.service.nci.smartrouteplanner.view.RouteDetailActivity;
import org.valmedex.service.nci.srpinhouse.model.CategoryEvent;
import org.valmedex.service.nci.vehicle.view.VehicleActivityNoConnectivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityNoVehicle;
import org.valmedex.service.nci.vehicle.view.VehicleActivityPrivacyOn;
import org.valmedex.service.nci.vehicledata.view.DeviceRegisteredListActivity;
import org.valmedex.service.nci.ralratec.view.RecoveryProgressActivity;

import java.util.HashMap;
import java.util.Map;

/** Index of EventBus subscriber methods, keyed by subscriber class. */
public class EventBusGarriLio implements SubscriberInfoIndex {
    /**
     * Keys are exact Class objects, so a subclass never matches its parent's entry here; the
     * parent's entry is only used when EventBus reaches the parent during its superclass walk. The
     * field is set once in the static block, and class initialization finishes before any other
     * thread can use the class, so later readers see the complete map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        // Has to come before the first putIndex call, because putIndex writes into this field;
        // moved below them, class initialization would throw a NullPointerException, surfacing as
        // ExceptionInInitializerError, and the class could not be used afterwards.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry has the same shape: the subscriber class, true for SimpleSubscriberInfo's
        // shouldCheckSuperclass flag, then one SubscriberMethodInfo per handler. All three
        // handlers here take GetDataEvent, so one posted GetDataEvent reaches all three on every
        // registered instance; only the parameter type decides delivery, and the method names do
        // not route anything.
        putIndex(new SimpleSubscriberInfo(AccountCreationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCreateAccountEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLangCountry", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // CardViewModel, CoreViewModel and ViewGroupViewModel each list onEventReceived for
        // StatusEvent. Lookup is by exact class, so each needs its own entry even though the name
        // and type repeat. An object whose class extends one of them gets that handler when
        // EventBus reaches the base class in its walk.
        putIndex(new SimpleSubscriberInfo(CardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventReceived", StatusEvent.class, ThreadMode.MAIN),
        }));

        // With the two-argument SubscriberMethodInfo constructor the thread mode stays at
        // ThreadMode.POSTING, so receiveApi runs on whatever thread posted the event. Its event
        // type is String, so any String posted to the bus reaches this method on a registered
        // instance.
        putIndex(new SimpleSubscriberInfo(SystemNoticeViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveApi", String.class),
        }));

        // Eight handlers, all on GetDataEvent, so with one instance registered a single
        // GetDataEvent makes eight calls. ProofOfOwnershipViewModel lists these eight names again
        // plus a ninth, but every entry is resolved against its own class with getDeclaredMethod.
        // Each class must therefore declare every listed method itself, because inherited ones are
        // not found.
        putIndex(new SimpleSubscriberInfo(AddVehicleViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultAddVehicleEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContentUpdateEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetLangCountryMapping", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVinValidation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPopInit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleCompat", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // The string has to equal the declared method name character for character.
        // onDashboradRefreshEvent takes DashboardRefreshEvent, which several other entries also
        // handle, so one refresh post reaches every registered instance of all those classes.
        putIndex(new SimpleSubscriberInfo(RestrictionsEntryModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRestrictionEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. Without this entry getSubscriberInfo would return null for the
        // class, and EventBus would then search it by reflection for @Subscribe methods instead of
        // using this list.
        putIndex(new SimpleSubscriberInfo(VehicleActivityNoVehicle.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers take GetDataEvent. onResultSvtPhoneNumber is also listed for
        // RalraTecStatusModel and VehicleActivityModel, so any GetDataEvent reaches that method on
        // each registered instance of all three classes.
        putIndex(new SimpleSubscriberInfo(RalraTecLocationModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSvtPhoneNumber", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onScheduleChangeEvent here takes ScheduleChangeNotificationEvent. The four other entries
        // using that method name take ScheduleChangeEvent, imported from a different package, so
        // the class literal, not the name, decides which posts reach which handler.
        putIndex(new SimpleSubscriberInfo(ScheduleViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScheduleChangeEvent", ScheduleChangeNotificationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveTCVersion", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserContext", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRetrieveAppInfo", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three GetDataEvent handlers and one on BottomSheetVisibility. That last handler is
        // spelled ongetRemoteConfigEvent here and in AddonActivity, getRemoteConfigEvent in
        // several other entries, and onGetRemoteConfigEvent in OneIdLoginViewModel. Each string
        // must match the method its own class declares.
        putIndex(new SimpleSubscriberInfo(AppInfoViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetrieveAppInfo", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveTCVersion", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFcmTokenUpdate", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ongetRemoteConfigEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
        }));

        // Keyed under BaseActivity itself. An object of a class extending it receives onDoNothing
        // only once EventBus walks up to BaseActivity and finds this entry, and getDeclaredMethod
        // then requires BaseActivity to declare the method.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDoNothing", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onEventUserId on GetDataEvent is also listed for DowntimeActivity and
        // OneIdLoginViewModel. Each listing stands alone, because getDeclaredMethod looks only at
        // the class named in its own entry.
        putIndex(new SimpleSubscriberInfo(BaseOAuthLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUserId", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Both names recur with the same GetDataEvent type in VehicleActivityModel's list, and
        // onResultUpdateNotificationSettings also in NotificationSettingsViewModel. With several
        // of these registered, one GetDataEvent is handled by each of them.
        putIndex(new SimpleSubscriberInfo(VehicleReminderViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultVehicleRemainderSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUpdateNotificationSettings", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Seven handlers, all on GetDataEvent, so each post costs seven calls per registered
        // instance. The three search-favorite handlers also appear, with the same names, in
        // SearchDestinationPresenter and LocationSearchViewModel.
        putIndex(new SimpleSubscriberInfo(SetCategoryViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSearchCategory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteCategory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Both names also appear on AccountCreationPresenter with the same type and MAIN mode. If
        // one instance of each presenter is registered, a single GetDataEvent triggers five calls:
        // two here and three there.
        putIndex(new SimpleSubscriberInfo(Step1FormViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCreateAccountEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three GetDataEvent handlers and one MilOnNotificationEvent handler.
        // MilOnNotificationEvent is also handled by HealthEntryModel and HealthPageViewmodel, so
        // one such post reaches each registered instance of all three classes.
        putIndex(new SimpleSubscriberInfo(HealthActivityModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHealthStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHealthStatusV2", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveMilOnNotification", MilOnNotificationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventXFKHealthStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // subscribeToPhoneVerificationStatus on GetDataEvent is listed for four classes: this one,
        // HelpAndSupportPresenter, SvtEntryViewModel and ProfileViewModel. Their entries are
        // independent, so renaming the method in one class requires changing only that class's
        // string.
        putIndex(new SimpleSubscriberInfo(ProductDetailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getProductDetailEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscribeResponseEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscribeToPhoneVerificationStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers across five event types. A PushMatchEvent reaches only
        // onCallActionSetLockUnlock and an ActionMatchEvent only onActionStatusEvent, while two
        // methods share GetDataEvent. SrpPinCodeValidatedEvent is also handled by
        // EngineStatusCardViewModel and AbstractLanveVikViewModel.
        putIndex(new SimpleSubscriberInfo(AbstractLockUnlockCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultPinCodeValidatedEvent", SrpPinCodeValidatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallResultSetLockUnlock", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPinCodeStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionSetLockUnlock", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers take GetDataEvent. onResultSecondaryUserInvitationList recurs under
        // AccountSettingsModel and VehicleActivityModel, so one post can reach that method on all
        // three classes.
        putIndex(new SimpleSubscriberInfo(InvitationListViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSecondaryUserInvitationList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostProcessInvitation", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onCallActionSetTemperatureEvent is the one PushMatchEvent handler here, so push matches
        // reach it and neither GetDataEvent handler. onResultTemperatureUpdateEvent is also listed
        // for ChargingCardViewModel.
        putIndex(new SimpleSubscriberInfo(HvacViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultTemperatureStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultTemperatureUpdateEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionSetTemperatureEvent", PushMatchEvent.class, ThreadMode.MAIN),
        }));

        // Step1OrderProcessingViewGroup, PaymentMethodsViewModel and Step5OrderProcessingViewGroup
        // each declare onReceivePaymentUrlEvent on GetDataEvent. That takes three separate
        // entries, because each class is its own key.
        putIndex(new SimpleSubscriberInfo(Step1OrderProcessingViewGroup.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceivePaymentUrlEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers on two types. EvreZaSuccessEvent has no other handler anywhere in this
        // index, so UnlockCardViewModel is the only indexed receiver of that type.
        putIndex(new SimpleSubscriberInfo(UnlockCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultEvreZaStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeviceDetailsStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvreZaSuccessEvent", EvreZaSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Four GetDataEvent handlers. The two weather handlers recur by name in
        // RouteDetailViewModel and RouteSearchViewModel, and onResultDeleteRoute in
        // RouteDetailViewModel and RoutePlannerViewModel.
        putIndex(new SimpleSubscriberInfo(SyraNixPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultDeleteRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHourlyWeather", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDayWeather", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, so onEventNetworkConnectivity runs on the posting thread
        // (ThreadMode.POSTING). Every other ConnectivityChangedEvent handler in this index uses
        // MAIN, so one connectivity post can be handled here on a background thread while the
        // others run on the main thread.
        putIndex(new SimpleSubscriberInfo(ErrorReporterImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventNetworkConnectivity", ConnectivityChangedEvent.class),
        }));

        // onResultCockPit on GetDataEvent is listed for this class, CockpitViewModel,
        // ServiceDueViewModel and VehicleActivityModel. onDueDateEvent pairs with it both here and
        // in ServiceDueViewModel.
        putIndex(new SimpleSubscriberInfo(VehicleServiceModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCockPit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDueDateEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. This entry is keyed separately from ProductDetailViewModel's,
        // and each registration resolves only the entries along its own class chain.
        putIndex(new SimpleSubscriberInfo(ProductDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchcancelSubscribe", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers, all on GetDataEvent, so three calls per post per instance.
        // onReceivePaymentListEvent recurs in OrderProcessViewModel and AccountSettingsModel.
        putIndex(new SimpleSubscriberInfo(PaymentMethodsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceivePaymentListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivePaymentUrlEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveSetDefaultPaymentResponseEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onResultCountryList on GetDataEvent is declared by six indexed classes: this one,
        // EditAddressActivity, Step2TermsViewModel, EditHomeAddressActivity, CountryPresenter and
        // AddAddressActivity. Each needs its own line, because entries are per class.
        putIndex(new SimpleSubscriberInfo(CountryListModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCountryList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers on four types. onCallActionEngineStatus here takes ActionMatchEvent;
        // EngineStatusCardViewModel declares that name twice, once per match type, and its entry
        // lists both.
        putIndex(new SimpleSubscriberInfo(RestrictionsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultRestriction", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRestrictionEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionEngineStatus", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
        }));

        // subscribeResponseEvent on GetDataEvent is listed for four classes:
        // ProductDetailViewModel, this one, ProductDetailViewModel2 and OrderProcessViewModel.
        // onLaunchadvanceSubscribe appears only here and in OrderProcessViewModel.
        putIndex(new SimpleSubscriberInfo(Step4OrderProcessingViewGroup.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("subscribeResponseEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLaunchadvanceSubscribe", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // The same eight names as AddVehicleViewModel plus onResultVehiclePairingCategory, so one
        // GetDataEvent gives nine calls per instance. getDeclaredMethod does not see inherited
        // methods, so all nine must be declared in this class.
        putIndex(new SimpleSubscriberInfo(ProofOfOwnershipViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultAddVehicleEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContentUpdateEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetLangCountryMapping", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVinValidation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPopInit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleCompat", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehiclePairingCategory", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Seven handlers: five on GetDataEvent, one on PushMatchEvent and one on ActionMatchEvent.
        // onEventVehicleSpecDataStatus also appears under SecurityPageViewmodel and
        // ClimateControlCcs2IceViewModel.
        putIndex(new SimpleSubscriberInfo(ClimateControlViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultClimateStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVehicleSpecDataStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHvacSchedule", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHvacScheduleSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultOneTime", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmationCore", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
        }));

        // PrivacyChangedEvent has two indexed handlers, this one and BaseViewModel's, both named
        // onPrivacyChangedEvent. A post reaches each registered instance of either class.
        putIndex(new SimpleSubscriberInfo(DataResetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPrivacyChangedEvent", PrivacyChangedEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers, one for each of four distinct types: GetDataEvent, PushMatchEvent,
        // ActionMatchEvent and DashboardRefreshEvent. A refresh post therefore lands in
        // onDashboradRefreshEvent and not in the lock result handlers.
        putIndex(new SimpleSubscriberInfo(LockStatusViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultLockStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultActionSetLockUnlock", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusSetLockUnlock", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Four GetDataEvent handlers. onResultUpdateKNHNotificationsEvent appears in no other
        // entry, while the other three names recur in NotificationHistoryViewModel.
        putIndex(new SimpleSubscriberInfo(NotificationHistoryActivityModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetNotificationsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUpdateNotificationsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUpdateKNHNotificationsEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, sharing its name with RalraTecLocationModel and
        // VehicleActivityModel.
        putIndex(new SimpleSubscriberInfo(RalraTecStatusModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSvtPhoneNumber", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Its one handler takes BottomSheetVisibility and is spelled getRemoteConfigEvent, as in
        // NotificationHistoryViewModel, VehicleActivityModel and NotificationHistoryPrivacyModel.
        putIndex(new SimpleSubscriberInfo(NotificationActivityNoVehicle.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getRemoteConfigEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. Any GetDataEvent posted while an instance is registered
        // invokes onOffensesEvent, whatever the event carries.
        putIndex(new SimpleSubscriberInfo(OffensesEntryModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOffensesEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onResultGetDelegationRolesConfig is also the first handler in ZalmeRiaViewModel's list;
        // the two entries are independent keys.
        putIndex(new SimpleSubscriberInfo(AccountCompareViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetDelegationRolesConfig", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three GetDataEvent handlers. The entry is keyed by AutoCompleteLocationBox itself, so
        // for an instance of a subclass it is found only after EventBus moves up to this class.
        putIndex(new SimpleSubscriberInfo(AutoCompleteLocationBox.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetVehicleLocationEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPlacesAutocompleteSuggestionsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetPlacesSearchResultEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // The thread modes are mixed. onConnectivityChangedEvent runs on MAIN, while
        // onResultValidation has no mode and runs on the posting thread. A GetDataEvent posted
        // from a background thread is therefore handled on that thread, not on the main thread.
        putIndex(new SimpleSubscriberInfo(ValidationViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultValidation", GetDataEvent.class),
        }));

        // Two GetDataEvent handlers. onProfileEvent is also listed for UserSettingsModel, while
        // onEmailEvent appears only here.
        putIndex(new SimpleSubscriberInfo(ProfileItemPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEmailEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Five GetDataEvent handlers. The first two match RoutePlanViewModel's first two names,
        // and onResultAddress is declared by eight indexed classes in all.
        putIndex(new SimpleSubscriberInfo(RoutePlannerViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSrpListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSrpSentListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUserAddress", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteRoute", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // setLock takes BottomSheetLockEvent, which is handled only here and in
        // SecurityPageViewmodel. onEventHealthStatus on GetDataEvent is shared with the three
        // health entries and SecurityPageViewmodel.
        putIndex(new SimpleSubscriberInfo(VehicleStatusActivityModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHealthStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setLock", BottomSheetLockEvent.class, ThreadMode.MAIN),
        }));

        // Four GetDataEvent handlers. onEventHelpAndSupport recurs in VehicleActivityModel,
        // onRetrieveUserProfile in four other classes, and onSvtUserSettingsEvent in three others.
        putIndex(new SimpleSubscriberInfo(HelpAndSupportPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHelpAndSupport", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRetrieveUserProfile", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSvtUserSettingsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscribeToPhoneVerificationStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers. ClimateStatusCardViewModel and ClimateStatusCardViewModel2
        // are separate classes in one package with separate keys; the other one's entry lists five
        // methods against this one's two.
        putIndex(new SimpleSubscriberInfo(ClimateStatusCardViewModel2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultClimateService", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHvacSchedule", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Same single handler name and type as BaseOAuthLoginActivity. The two classes are keyed
        // separately, so each must declare onEventUserId itself.
        putIndex(new SimpleSubscriberInfo(DowntimeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUserId", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three GetDataEvent handlers. onResultDeleteRouteHistory recurs in SavedRoutesViewModel.
        putIndex(new SimpleSubscriberInfo(RoutePlanViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSrpListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSrpSentListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteRouteHistory", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Keyed under BaseViewModel. An object of a class extending it picks up this handler when
        // EventBus reaches BaseViewModel in the superclass walk, provided BaseViewModel itself
        // declares onPrivacyChangedEvent.
        putIndex(new SimpleSubscriberInfo(BaseViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPrivacyChangedEvent", PrivacyChangedEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers, three on GetDataEvent and one on BottomSheetVisibility. A GetDataEvent
        // makes three calls on each registered instance, and a BottomSheetVisibility post makes
        // one.
        putIndex(new SimpleSubscriberInfo(NotificationHistoryViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetNotificationsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRemoteConfigEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUpdateNotificationsEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onReceiveRemovePaymentResponseEvent here and onReceiveRemovePayementResponseEvent in
        // OrderProcessViewModel are different strings. Each must equal the method its own class
        // declares.
        putIndex(new SimpleSubscriberInfo(PaymentCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveRemovePaymentResponseEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Six GetDataEvent handlers. The first three names also open
        // SecondaryUserInvitationViewModel's list, and onResultGetOwnershipForVehicle recurs there
        // and in VehicleActivityModel.
        putIndex(new SimpleSubscriberInfo(AddVehicleCcs2ViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetLangCountryMapping", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContentUpdateEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetOwnershipForVehicle", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostLinkUserVehicle", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicles", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onEventFeedback is also declared by EditCarNicknameViewModel, so each instance of either
        // class receives every GetDataEvent through it.
        putIndex(new SimpleSubscriberInfo(FeedbackViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventFeedback", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, one of the eight onResultAddress listings in this index.
        putIndex(new SimpleSubscriberInfo(DalraViaPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three GetDataEvent handlers. onEventTrigger and onEventUserContext appear together again
        // in VehicleServiceEntryModel.
        putIndex(new SimpleSubscriberInfo(LannoRoActivityModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultLannoRo", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserContext", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTrigger", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Eighteen handlers: twelve on GetDataEvent, two each on PushMatchEvent and
        // ActionMatchEvent, and one each on SleepDialogClickEvent and BatteryNotificationEvent. A
        // single PushMatchEvent therefore calls both the _root and the _core confirmation methods
        // on the same instance, and one GetDataEvent makes twelve calls.
        putIndex(new SimpleSubscriberInfo(BatteryStatusViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetEvSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostEvSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultChargeSchedule", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation_root", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultBatteryChargingState", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultBatteryStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshBatteryStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveBatteryNotification", BatteryNotificationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostSetLimitMinimumCharge", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultChargeLimit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultV2LSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultV2lPostSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation_core", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackActionMatchConfirmation", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostChargeValueForNotification", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteChargeValueForNotification", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, onEventUserProfileSettings, a name used in no other entry.
        putIndex(new SimpleSubscriberInfo(ProfileCardPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUserProfileSettings", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers on three types. BatteryNotificationEvent also reaches
        // BatteryStatusViewModel, and onResultChargeSchedule recurs there and in
        // ChargeScheduleViewModel.
        putIndex(new SimpleSubscriberInfo(BatteryStatusPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveBatteryNotification", BatteryNotificationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultV2LStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultChargeSchedule", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Four GetDataEvent handlers. onGetVehicleInsurance also appears under
        // VehicleAccountPresenter.
        putIndex(new SimpleSubscriberInfo(ServiceStoreViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getProductListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleInsurance", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getOrangeWifiEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getPhoneVerificationStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two of ProductDetailViewModel's three names, with the same type. The two classes are in
        // the same package but are distinct keys, so each entry is resolved on its own class.
        putIndex(new SimpleSubscriberInfo(ProductDetailViewModel2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getProductDetailEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscribeResponseEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. TripHistoryViewModel's onEventGetEnergyUnitCost is a different
        // name on the same type, so both receive every GetDataEvent while registered.
        putIndex(new SimpleSubscriberInfo(EnergyUnitViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPostEnergyUnitCost", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Its only handler takes ConnectivityChangedEvent on MAIN. EventBus calls a MAIN handler
        // directly when the post comes from the main thread and otherwise queues it there.
        putIndex(new SimpleSubscriberInfo(VehicleActivityNoConnectivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Nine handlers: six on GetDataEvent plus one each on ActionMatchEvent, PushMatchEvent and
        // SleepDialogClickEvent. onReceiveRouteCalculation also appears under
        // SendDestinationModel, and onReceiveRefreshLocation under VehicleActivityModel.
        putIndex(new SimpleSubscriberInfo(LocationAddressViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveRouteCalculation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveRefreshLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGetChargingSpots", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLocationDistance", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
        }));

        // One handler, another of the eight onResultAddress listings.
        putIndex(new SimpleSubscriberInfo(AddressViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // SyncMessageEvent is handled here, in RecoveryProgressActivity, in
        // NotificationHistoryActivityPrivacyOn and in VehicleActivityModel, each time by a method
        // named onSyncMessage.
        putIndex(new SimpleSubscriberInfo(VehicleActivityPrivacyOn.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncMessage", SyncMessageEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers on four types. SvtActivationEvent and SvtConfigurationDoneEvent have no
        // other handler in this index, so this class is the only indexed receiver of both.
        putIndex(new SimpleSubscriberInfo(SvtEntryViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSvtUserSettingsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscribeToPhoneVerificationStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSvtActivationEvent", SvtActivationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSvtConfigurationDoneEvent", SvtConfigurationDoneEvent.class, ThreadMode.MAIN),
        }));

        // The event type is IntentWrapper, from the same package as NotificationInterceptor.
        // Posting any IntentWrapper reaches onEventNotificationIntercepted, and no other entry
        // handles that type.
        putIndex(new SimpleSubscriberInfo(NotificationInterceptor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventNotificationIntercepted", IntentWrapper.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. onGetVehicleList is declared by ten indexed classes, so one
        // GetDataEvent can call it on many registered objects at once.
        putIndex(new SimpleSubscriberInfo(VehicleStatusViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers: four on GetDataEvent and onConnectivityChangedEvent on MAIN. The
        // search-category handler is shared with the history, category and destination search
        // entries.
        putIndex(new SimpleSubscriberInfo(FavoriteSearchViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSearchCategory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Seven handlers: five on GetDataEvent, one on PushMatchEvent and one on ActionMatchEvent.
        // The two match handlers have the same names and types as in RouteDetailActivity's entry,
        // which is a separate key.
        putIndex(new SimpleSubscriberInfo(RouteDetailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetRoutePlanById", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackActionStatusConfirmation", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHourlyWeather", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDayWeather", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. onResultVehicles is also listed for AddVehicleCcs2ViewModel,
        // VehicleActivityModel and NotificationHistoryPrivacyModel.
        putIndex(new SimpleSubscriberInfo(AppHistoryPrivacyModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultVehicles", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onSyncMessage on SyncMessageEvent, one of four classes declaring that handler.
        putIndex(new SimpleSubscriberInfo(RecoveryProgressActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncMessage", SyncMessageEvent.class, ThreadMode.MAIN),
        }));

        // Five GetDataEvent handlers, so each GetDataEvent gives five calls per registered
        // instance. onReceivePaymentListEvent and subscribeResponseEvent recur in other store and
        // account entries.
        putIndex(new SimpleSubscriberInfo(OrderProcessViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveOrderPreviewEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscribeResponseEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLaunchadvanceSubscribe", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveRemovePayementResponseEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivePaymentListEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One of four entries whose onScheduleChangeEvent takes ScheduleChangeEvent; the others
        // are ClimateActivity, ClimateXfkActivity and ChargeScheduleActivity.
        putIndex(new SimpleSubscriberInfo(RemindMeAlertsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScheduleChangeEvent", ScheduleChangeEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers: two on GetDataEvent, one on PushMatchEvent and one on ActionMatchEvent.
        // onResultPinCodeStatus recurs under AbstractLockUnlockCardViewModel,
        // EngineStatusCardViewModel and AbstractLanveVikViewModel.
        putIndex(new SimpleSubscriberInfo(SrpInitiateViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallResultSetSRPInitiate", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionSetSRPInitiate", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionStatusSRPInitiate", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPinCodeStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One handler. onResultVehicleCompat also appears in AddVehicleViewModel and
        // ProofOfOwnershipViewModel, so a GetDataEvent reaches it on registered instances of all
        // three classes.
        putIndex(new SimpleSubscriberInfo(AccountCreationModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultVehicleCompat", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Seven GetDataEvent handlers, so seven calls per post per instance. onResultGetVehicles
        // recurs under ZalmeRiaViewModel.
        putIndex(new SimpleSubscriberInfo(SecondaryUserInvitationViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetLangCountryMapping", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContentUpdateEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultOtpInit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostProcessInvitationAccept", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetOwnershipForVehicle", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetVehicles", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One of the six onResultCountryList listings, resolved on this class alone.
        putIndex(new SimpleSubscriberInfo(EditAddressActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCountryList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One of the four onSyncMessage handlers on SyncMessageEvent.
        putIndex(new SimpleSubscriberInfo(NotificationHistoryActivityPrivacyOn.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncMessage", SyncMessageEvent.class, ThreadMode.MAIN),
        }));

        // Fifteen handlers: fourteen on GetDataEvent, plus onNotificationReceived on
        // CategoryEvent, the only indexed handler of that type. One GetDataEvent posted while an
        // instance is registered produces fourteen calls on it.
        putIndex(new SimpleSubscriberInfo(SearchDestinationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetPlacesPhotos", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGeoSearchRadius", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSearchCategory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultNearbySearch", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetPlaceDetailsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostScheduledRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetRoutePlanListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetSearchCategory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotificationReceived", CategoryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGooglePlaces", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers on three types. ClimateNotificationEvent also reaches
        // ClimateStatusCardViewModel, and onResultClimateService recurs under both
        // ClimateStatusCardViewModel classes.
        putIndex(new SimpleSubscriberInfo(ClimateEntryCardPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultClimateService", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveClimateNotification", ClimateNotificationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
        }));

        // onResultGetVehicleList is a different name from the onGetVehicleList handlers elsewhere,
        // but both take GetDataEvent, so the name difference does not change which posts arrive.
        putIndex(new SimpleSubscriberInfo(VehicleListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. onDeleteAccount is also listed for AccountSettingsModel.
        putIndex(new SimpleSubscriberInfo(DeleteAccountViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteAccount", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Seven handlers: one on ConnectivityChangedEvent, five on GetDataEvent, and one on
        // BottomSheetVisibility spelled onGetRemoteConfigEvent.
        putIndex(new SimpleSubscriberInfo(OneIdLoginViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRetrieveAppInfo", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveTCVersion", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFcmTokenUpdate", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserId", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserContext", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRemoteConfigEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
        }));

        // Five handlers on four types. Its PinCodeAPIProgressEvent handler is
        // onReceivePinCodeAPIProgress, while VehicleActivityModel handles the same type with
        // onReceivePinCodeProgress.
        putIndex(new SimpleSubscriberInfo(RemoteViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultClimateStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackActionPushConfirmation", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivePinCodeAPIProgress", PinCodeAPIProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLockStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One handler. onResultGetPlaceDetailsEvent recurs under SearchDestinationPresenter and
        // PlaceDetailsViewModel.
        putIndex(new SimpleSubscriberInfo(SearchLocationViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetPlaceDetailsEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers whose names appear in no other entry.
        putIndex(new SimpleSubscriberInfo(ChargeHistoryPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetChargesEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetChargingHistoryEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three GetDataEvent handlers, one of them among the ten onGetVehicleList listings.
        putIndex(new SimpleSubscriberInfo(EvreZaViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultPostGenerateOtpRequest", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostDeviceRegistrationRequest", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Eleven handlers, six of them on GetDataEvent. onCallActionEngineStatus is listed twice,
        // once with PushMatchEvent and once with ActionMatchEvent; getDeclaredMethod picks the
        // overload by parameter type, so both overloads must exist. EngineStatusEvent is handled
        // only here, by onPushNotification.
        putIndex(new SimpleSubscriberInfo(EngineStatusCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallResultSetSRPValidate", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHvacStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPinCodeValidatedEvent", SrpPinCodeValidatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallResultEngineStart", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionEngineStatus", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionEngineStatus", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPushNotification", EngineStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetEngineStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetEngineStatusRES", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPinCodeStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers on four types. onCallbackActionMatchActionConfirmation is the
        // ActionMatchEvent handler, a name no other entry uses.
        putIndex(new SimpleSubscriberInfo(XddSchedulesViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetEvSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostEvSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackActionMatchActionConfirmation", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers, with the same names as in LannoRoActivityModel.
        putIndex(new SimpleSubscriberInfo(VehicleServiceEntryModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventTrigger", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserContext", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onCallBackActionSentToValmedex takes GetDataEvent. ClimateSynchroModel and
        // BatterySynchroCoreModel declare suffixed variants of that name.
        putIndex(new SimpleSubscriberInfo(AbstractLanveVikViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallBackActionSentToValmedex", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPinCodeValidatedEvent", SrpPinCodeValidatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPinCodeStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Keyed under BaseCardView itself. Objects of extending classes reach this handler only
        // through the superclass walk, and the method must be declared on BaseCardView.
        putIndex(new SimpleSubscriberInfo(BaseCardView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers whose names recur across the location and search entries.
        putIndex(new SimpleSubscriberInfo(VehicleLocationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One of the four ScheduleChangeEvent handlers named onScheduleChangeEvent.
        putIndex(new SimpleSubscriberInfo(ClimateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScheduleChangeEvent", ScheduleChangeEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers, both also declared by other indexed classes.
        putIndex(new SimpleSubscriberInfo(ProfileViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetrieveUserProfile", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscribeToPhoneVerificationStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers. onGenerateOtpResult is also listed for
        // PhoneNumberVerificationPresenter.
        putIndex(new SimpleSubscriberInfo(ValidateOtpPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidateOtpResult", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGenerateOtpResult", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers: three on GetDataEvent, one on SleepDialogClickEvent and one on
        // ClimateNotificationEvent.
        putIndex(new SimpleSubscriberInfo(ClimateStatusCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultClimateStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultClimateService", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHvacSchedule", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveClimateNotification", ClimateNotificationEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers: four on GetDataEvent, one on MilOnNotificationEvent and one on
        // DashboardRefreshEvent. One GetDataEvent makes four calls per instance.
        putIndex(new SimpleSubscriberInfo(HealthEntryModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHealthStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHealthStatusV2", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventXFKHealthStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVehicleStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveMilOnNotification", MilOnNotificationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
        }));

        // onDashboradRefreshEvent here takes DataResetRefreshEvent, not the DashboardRefreshEvent
        // used by the other entries with that name. A posted DashboardRefreshEvent therefore does
        // not reach it through this entry.
        putIndex(new SimpleSubscriberInfo(DataResetViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataReset", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionDataReset", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusDataReset", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DataResetRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers: onEventHealthStatus on GetDataEvent and onReceiveMilOnNotification on
        // MilOnNotificationEvent.
        putIndex(new SimpleSubscriberInfo(HealthPageViewmodel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHealthStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveMilOnNotification", MilOnNotificationEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers: four on GetDataEvent, one on SleepDialogClickEvent, and one on
        // SwitchingTabsEvent, whose only indexed handler is onSwitchingTabs.
        putIndex(new SimpleSubscriberInfo(ChargingCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetEvSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultBatteryChargingState", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostEvSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchingTabs", SwitchingTabsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultTemperatureUpdateEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Four GetDataEvent handlers. Three are history handlers, and onResultSearchCategory is
        // declared by five entries in all.
        putIndex(new SimpleSubscriberInfo(HistorySearchViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSearchHistory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostSearchHistory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteSearchHistory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSearchCategory", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onCallResultDeleteSrpCode has no thread mode and runs on the posting thread, while
        // onCallActionDeleteSRPCode is on MAIN, so the two can run on different threads.
        putIndex(new SimpleSubscriberInfo(SrpMenuViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallResultDeleteSrpCode", GetDataEvent.class),
            new SubscriberMethodInfo("onCallActionDeleteSRPCode", PushMatchEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers with suffixed names that are resolved as separate strings; its
        // ActionMatchEvent handler shares the name onActionStatusEvent with many other entries.
        putIndex(new SimpleSubscriberInfo(ClimateSynchroModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation_core", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallBackActionSentToValmedex_Core", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers. onResultUpdateNotificationSettings is also listed for
        // VehicleReminderViewModel and VehicleActivityModel.
        putIndex(new SimpleSubscriberInfo(NotificationSettingsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultNotificationSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUpdateNotificationSettings", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, a name no other entry uses.
        putIndex(new SimpleSubscriberInfo(ChargerDetailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultPostLocationById", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // onUnitSettingsUpdated also appears under TripHistoryViewModel, so both are called for
        // each UnitSettingsSavedEvent.
        putIndex(new SimpleSubscriberInfo(CockpitViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCockPit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnitSettingsUpdated", UnitSettingsSavedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers on four types. Its ActionMatchEvent and PushMatchEvent handlers use the
        // same names as LockStatusViewModel and AbstractLockUnlockCardViewModel respectively.
        putIndex(new SimpleSubscriberInfo(SecurityPageViewmodel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHealthStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVehicleSpecDataStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusSetLockUnlock", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionSetLockUnlock", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setLock", BottomSheetLockEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers. onCallActionStartEngine on PushMatchEvent appears only here.
        putIndex(new SimpleSubscriberInfo(ClimateControlCcs2IceViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultClimateStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVehicleSpecDataStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionStartEngine", PushMatchEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers, one for each of three types. onCallbackActionMatchConfirmation is also
        // listed for BatteryStatusViewModel.
        putIndex(new SimpleSubscriberInfo(ChargeScheduleViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultChargeSchedule", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackActionMatchConfirmation", ActionMatchEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers, both called for each GetDataEvent while an instance is
        // registered.
        putIndex(new SimpleSubscriberInfo(UnitSettingsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetrieveUnitSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUnitSettings", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, one of five onRetrieveUserProfile listings.
        putIndex(new SimpleSubscriberInfo(AddressListViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetrieveUserProfile", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers with the same names and types as in ConnectMessageActivityModel's entry.
        // The BottomSheetVisibility handler here is onMaintenanceDialogClickEvent.
        putIndex(new SimpleSubscriberInfo(AppHistoryActivityModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetAppNotificationsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMaintenanceDialogClickEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
        }));

        // The second of the three onEventReceived entries on StatusEvent, keyed under
        // CoreViewModel itself.
        putIndex(new SimpleSubscriberInfo(CoreViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventReceived", StatusEvent.class, ThreadMode.MAIN),
        }));

        // Nine GetDataEvent handlers, so a single post makes nine calls per registered instance.
        putIndex(new SimpleSubscriberInfo(RouteSearchViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostRouteSearch", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetDirectionsSearch", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGeoSearchRadius", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostScheduledRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostSaveRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetRoutePlanById", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultHourlyWeather", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDayWeather", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One of the four onScheduleChangeEvent handlers on ScheduleChangeEvent.
        putIndex(new SimpleSubscriberInfo(ClimateXfkActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScheduleChangeEvent", ScheduleChangeEvent.class, ThreadMode.MAIN),
        }));

        // One of the four onScheduleChangeEvent handlers on ScheduleChangeEvent.
        putIndex(new SimpleSubscriberInfo(ChargeScheduleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScheduleChangeEvent", ScheduleChangeEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, found only for this exact class or through the superclass
        // walk.
        putIndex(new SimpleSubscriberInfo(DeviceRegisteredListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultDeviceDetailsStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. onCallResultEngineStart is also listed for
        // EngineStatusCardViewModel and ClimateCardViewModel.
        putIndex(new SimpleSubscriberInfo(ClimateControlActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallResultEngineStart", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One of the six onResultCountryList listings.
        putIndex(new SimpleSubscriberInfo(EditHomeAddressActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCountryList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, a name no other entry uses.
        putIndex(new SimpleSubscriberInfo(PatchUserDetailsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileSettingsEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Five GetDataEvent handlers, so five calls per post per instance. onProfileEvent is
        // shared with ProfileItemPresenter.
        putIndex(new SimpleSubscriberInfo(UserSettingsModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultUserSettingEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetSettingEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSvtColorList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSvtQuestionList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Keyed under BaseActivity2, separately from BaseActivity. An object whose class extends
        // either one gets that base's handlers through the superclass walk, and the two base
        // entries have no handler name in common.
        putIndex(new SimpleSubscriberInfo(BaseActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSrpShowBannerEvent", SyraNixNavigationBlockEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSvtUserSettingsEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers, both also declared by the search entries.
        putIndex(new SimpleSubscriberInfo(PlaceDetailsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultSearchCategory", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetPlaceDetailsEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers, both also listed elsewhere.
        putIndex(new SimpleSubscriberInfo(Step2TermsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultCountryList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three GetDataEvent handlers beside the UnitSettingsSavedEvent handler.
        // onEventTripHistoriesStatus also appears in VehicleActivityModel.
        putIndex(new SimpleSubscriberInfo(TripHistoryViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventTripHistoriesStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTripHistoriesBarChart", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGetEnergyUnitCost", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnitSettingsUpdated", UnitSettingsSavedEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers. onProfileCountryEvent appears only here.
        putIndex(new SimpleSubscriberInfo(CountryPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCountryList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileCountryEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // NotificationUnreadFlagEvent and NotificationUnreadFlagEventApp are distinct types with
        // one handler each, so each flag has to be posted as its own type.
        // onSrpNavigationBlockEvent shares SyraNixNavigationBlockEvent with BaseActivity2's
        // onSrpShowBannerEvent.
        putIndex(new SimpleSubscriberInfo(BottomNavigationAddon.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHasUnreadNotificationsEvent", NotificationUnreadFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHasUnreadNotificationsEventApp", NotificationUnreadFlagEventApp.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBottomNavigationBlockEvent", BottomNavigationBlockEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSrpNavigationBlockEvent", SyraNixNavigationBlockEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSvtStatusChangedEvent", SvtStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // Ten handlers, all on GetDataEvent, so ten calls per post per registered instance.
        putIndex(new SimpleSubscriberInfo(ZalmeRiaViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetDelegationRolesConfig", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetDelegatedUsers", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetDelegatedPermissions", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostDelegateAuthority", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUpdateDelegatedUser", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultRevokeUserAuthority", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultCancelSharing", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultRevokeDelegatedAuthority", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetVehicles", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeviceDetailsStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers. onRetrieveCountryCode appears only here.
        putIndex(new SimpleSubscriberInfo(PhoneNumberVerificationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetrieveCountryCode", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGenerateOtpResult", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // This entry's DashboardRefreshEvent handler is spelled onDashboardRefreshEvent, unlike
        // the other entries that take that type, so the string must match this class's own
        // declaration.
        putIndex(new SimpleSubscriberInfo(ServiceDueViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCockPit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDueDateEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboardRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers, one on PushMatchEvent and one on ActionMatchEvent, so a GetDataEvent never
        // reaches this entry.
        putIndex(new SimpleSubscriberInfo(RouteDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackActionStatusConfirmation", ActionMatchEvent.class, ThreadMode.MAIN),
        }));

        // Four GetDataEvent handlers, each name also declared by another indexed class.
        putIndex(new SimpleSubscriberInfo(AccountSettingsModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetrieveUserProfile", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteAccount", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivePaymentListEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSecondaryUserInvitationList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers. onResultDeleteRouteHistory is shared with RoutePlanViewModel.
        putIndex(new SimpleSubscriberInfo(SavedRoutesViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetSavedRoutesList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteRouteHistory", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, a name no other entry uses.
        putIndex(new SimpleSubscriberInfo(LocationHistoryCardPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHistoryLocations", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // The third onEventReceived entry on StatusEvent, keyed under ViewGroupViewModel itself.
        putIndex(new SimpleSubscriberInfo(ViewGroupViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventReceived", StatusEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers on five types. HvacNotificationEvent is handled only here, by
        // onDashboradHvacNotification.
        putIndex(new SimpleSubscriberInfo(ClimateCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallResultEngineStart", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultClimateStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradRefreshEvent", DashboardRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDashboradHvacNotification", HvacNotificationEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler. onResultHvacSchedule is also listed for
        // ClimateControlViewModel and both ClimateStatusCardViewModel classes.
        putIndex(new SimpleSubscriberInfo(HvacSchedulePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultHvacSchedule", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Thirty-five handlers, the longest list: twenty-four on GetDataEvent, two each on
        // PushMatchEvent and ActionMatchEvent, and one each of seven other types. A single
        // GetDataEvent makes twenty-four calls per instance. IndexedLabel, LastSyncDateEvent and
        // InAppReviewPopupEvent are handled by no other entry.
        putIndex(new SimpleSubscriberInfo(VehicleActivityModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncMessage", SyncMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTickEvent", IndexedLabel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultBatteryStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultCockPit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicles", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRetrieveUserProfile", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleWakeUp", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLastSyncDate", LastSyncDateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTripHistoriesStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveTCVersion", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetDelegatedPermissions", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSecondaryUserInvitationList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSvtPhoneNumber", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSvtUserSettingsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivePinCodeProgress", PinCodeAPIProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLockStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSrpTimeZone", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSrpAppConfig", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultSrpEncryptedToken", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveRefreshLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetAppReviewV2", InAppReviewPopupEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHelpAndSupport", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHelpAndSupportForOnlineBooking", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetOwnershipForVehicle", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultActionSetLockUnlock", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRemoteConfigEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusSetLockUnlock", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultChargeLimit", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicleRemainderSettings", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultUpdateNotificationSettings", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One of the six onResultCountryList listings.
        putIndex(new SimpleSubscriberInfo(AddAddressActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultCountryList", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers. The BottomSheetVisibility handler is spelled ongetRemoteConfigEvent, as in
        // AppInfoViewModel.
        putIndex(new SimpleSubscriberInfo(AddonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetrieveAppInfo", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ongetRemoteConfigEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, with the same name as FeedbackViewModel's.
        putIndex(new SimpleSubscriberInfo(EditCarNicknameViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventFeedback", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two GetDataEvent handlers. Lookup is by exact string only, so names without an on prefix
        // resolve the same way as any other.
        putIndex(new SimpleSubscriberInfo(CoolingOffModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("coolingOffStatus", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postcoolingOffStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers. PdfDownloadedEvent is handled only here, by onResultPdfFileDownloaded.
        putIndex(new SimpleSubscriberInfo(LegalContentsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPdfFileDownloaded", PdfDownloadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetLangCountryMapping", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers: two on GetDataEvent and one on SleepDialogClickEvent.
        putIndex(new SimpleSubscriberInfo(SendDestinationModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveSendDestination", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveRouteCalculation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
        }));

        // One handler. BurglarEvent is handled only here.
        putIndex(new SimpleSubscriberInfo(BaseToolBarActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultBurglarEvent", BurglarEvent.class, ThreadMode.MAIN),
        }));

        // Same three names and types as AppHistoryActivityModel's entry, resolved separately on
        // this class.
        putIndex(new SimpleSubscriberInfo(ConnectMessageActivityModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultGetAppNotificationsEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMaintenanceDialogClickEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
        }));

        // The third onReceivePaymentUrlEvent listing on GetDataEvent.
        putIndex(new SimpleSubscriberInfo(Step5OrderProcessingViewGroup.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceivePaymentUrlEvent", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Eight GetDataEvent handlers, so eight calls per post per registered instance.
        putIndex(new SimpleSubscriberInfo(LocationSearchViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultVehicleLocation", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultAddress", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGeoSearchRadius", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultGetSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeleteSearchFavorite", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultPostScheduledRoute", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultNearbySearch", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Device details results also go to UnlockCardViewModel, DeviceRegisteredListActivity and
        // ZalmeRiaViewModel.
        putIndex(new SimpleSubscriberInfo(VehicleAccountPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSleepDialogClickEvent", SleepDialogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleList", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetVehicleInsurance", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultDeviceDetailsStatus", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // One GetDataEvent handler, a name no other entry uses.
        putIndex(new SimpleSubscriberInfo(PasswordPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserPassword", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers, one on GetDataEvent and one on ConnectivityChangedEvent, both delivered on
        // MAIN.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUserContext", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectivityChangedEvent", ConnectivityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Five GetDataEvent handlers. onResultTermsAndConditionVersion appears only here, while
        // onReceiveTCVersion is also listed for four other classes.
        putIndex(new SimpleSubscriberInfo(ServiceUpdateViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultServiceUpdateEvent", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultTermsAndConditionVersion", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveTCVersion", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetLangCountryMapping", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultLegalContents", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers: getRemoteConfigEvent on BottomSheetVisibility and onResultVehicles on
        // GetDataEvent.
        putIndex(new SimpleSubscriberInfo(NotificationHistoryPrivacyModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getRemoteConfigEvent", BottomSheetVisibility.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultVehicles", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers with suffixed names. onCallbackSilentPushActionConfirmation_root is also
        // listed for BatteryStatusViewModel, and onResultBatteryStatus_core is a different string
        // from onResultBatteryStatus.
        putIndex(new SimpleSubscriberInfo(BatterySynchroCoreModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallbackSilentPushActionConfirmation_root", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionStatusEvent", ActionMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallBackActionSentToValmedex_root", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultBatteryStatus_core", GetDataEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers, one for each of GetDataEvent, PushMatchEvent and ActionMatchEvent.
        putIndex(new SimpleSubscriberInfo(SrpCodeViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCallResultSetSRPValidate", GetDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionSetSRPValidate", PushMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCallActionStatusSRPValidate", ActionMatchEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the subscriber class it carries, so the entry and its key cannot drift
     * apart.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces any earlier value for the same key, so if a class were passed
        // twice, only the descriptor from the later call would remain.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this once for each class in a registering object's chain, starting with its
     * own class and then moving to each superclass.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Matches only the exact class passed in, with no fallback to superclasses inside this
        // method.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A found entry is returned as is. EventBus then resolves its method names with
        // getDeclaredMethod on that class.
        if (info != null) {
            return info;
        } else {
            // For an unlisted class, EventBus searches that class by reflection for @Subscribe
            // methods before moving to the next superclass.
            return null;
        }
    }
}
