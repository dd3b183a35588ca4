/*
 * Builds the account settings list that a SpotsView shows, in five sections: profile, settings,
 * vehicles with invitations, about, and account actions. refreshItems rebuilds the whole list from
 * shared state: userProfile, invitations, the current user context and the application flags.
 * initialize must run first, because it sets the view through the base class; it then starts an
 * asynchronous refresh whose result is handled on the main thread and may lead to a payment-method
 * request and a profile load. EventBus handlers on the main thread filter GetDataEvent by tag,
 * update that state, clear the loading indicator and often rebuild the list.
 */
package account.settings;

import kotlin.Unit;
import account.ops.AccountOperation;
import api.text.ApiClientModule;
import app.freeze.FreezeState;
import app.freeze.ProfileEditEvent;

import app.bottomsheet.GetDataEvent;
import app.base.BaseApplication;
import app.addvehicle.FeatureFlags;
import app.di.registry.ServiceRegistry;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import resources.R;
import app.response.NcResponse;
import app.response.ResponseStatus;
import app.spots.SpotsView;
import app.util.BrandRegion;
import login2.AccountDataLoader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.ccs2.model.Invitation;
import org.valmedex.service.nci.ccs2.model.InvitationAttributes;
import org.valmedex.service.nci.ccs2.model.InvitationList;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.model.AccountItem;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage;
import org.valmedex.service.nci.servicestore.model.PaymentMethods;
import org.valmedex.service.nci.vehicledata.model.AccountRole;

public class AccountSettingsModel extends CoreViewModel implements AccountSettingsContract {


    /**
     * Null until loadUserProfile copies it from the user context or a successful profile event
     * stores it; requestPaymentMethods does nothing while it is null, and addProfileItems shows
     * the unavailable text.
     */
    private UserProfile userProfile;

    /**
     * Null until the first refreshItems, so initialize reads null as "list never built"; the add
     * methods only run from refreshItems, after it has been created.
     */
    private ArrayList<AccountItem> accountItems;

    private final String tag = "AccountSettingsModel";

    /**
     * Starts empty so addInvitationItems can iterate before any invitation event arrives; the
     * invitation-list handler only replaces it with a non-null list.
     */
    private List<Invitation> invitations = new ArrayList<>();

    /**
     * Raw list from the payment-list event; only element 0 is read, as a PaymentMethods.
     */
    private List paymentMethods;

    /**
     * Holds ProfileEditEvent answers posted by bindRestrictionState.
     */
    private final MutableLiveData invitationListSource = new MutableLiveData();
    /**
     * Read-only view of the same data, returned by getRestrictionLiveData so that observers cannot
     * post to it.
     */
    private final LiveData invitationListLiveData = invitationListSource;

    private final Observer invitationListObserver = (invitationList) -> {
        setInvitations((List) invitationList);
    };

    /**
     * The payment row from the last build; its position in accountItems tells the view which row
     * onReceivePaymentListEvent updates, and indexOf gives -1 when the row is not in the current
     * list.
     */
    AccountItem paymentItem;

    /**
     * Appends the About section: header, version row, three legal rows and a separator.
     */
    private void addAboutItems() {
        // 1 = right-to-left layout direction
        boolean isHuge = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        if (accountItems != null) {
            accountItems.add(new AccountItem(AccountItem.TYPE_SECTION, R.string.aboutSectionTitle));
            // Uses the right-to-left version format when the default locale is right-to-left, and
            // fills the two literal arguments into it.
            accountItems.add(new AccountItem("Version", NCIApplication.getInstance().getResources().getString(isHuge ? R.string.versionFormatRtl : R.string.versionFormat,
                    "4.0.0", "1942"), NCIApplication.isPaymentEnabled()));
            accountItems.add(new AccountItem("terms_of_use", NCIApplication.getLocalizedString(R.string.termsOfUse),
                    true));
            accountItems.add(new AccountItem("terms_and_conditioins", NCIApplication.getLocalizedString(R.string.termsAndConditions),
                    true));
            accountItems.add(new AccountItem("open_sources_licences", NCIApplication.getLocalizedString(R.string.openSourceLicences),
                    true));
            accountItems.add(new AccountItem(AccountItem.TYPE_SEPARATOR));
        }

    }

    /**
     * Last section, so no separator follows; both rows are built with an arrow and marked
     * critical.
     */
    private void addAccountActionItems() {
        if (accountItems != null) {
            accountItems.add(new AccountItem(AccountItem.TYPE_SECTION, R.string.accountSectionTitle));
            accountItems.add(new AccountItem.Builder().setIdItem("delete_account")
                    .setResTitle(R.string.deleteAccount).setDisplayArrow(true).setCritical(true).create());

            accountItems.add(new AccountItem.Builder().setIdItem("logout")
                    .setResTitle(R.string.logout).setDisplayArrow(true).setCritical(true).create());

        }

    }

    /**
     * First collects the non-null attributes, then counts those with an open status; the row is
     * added only when the count is at least one. It reads accountItems without a null check,
     * relying on refreshItems having created it.
     */
    private void addInvitationItems() {
        ArrayList<InvitationAttributes> invitationAttributesList = new ArrayList<>();
        for (Invitation invitation : invitations) {
            if (invitation != null && invitation.getAttributes() != null) {
                invitationAttributesList.add(invitation.getAttributes());
            }
        }

        int sumInvitaion = 0;
        for (InvitationAttributes invitationAttributes : invitationAttributesList) {
            final String invitationStatus = invitationAttributes.getInvitationStatus();
            if (invitationStatus.equals("AWAITING_ACCEPTANCE")
                    ||
                    invitationStatus.equals("DECLINED")
                    ||
                    invitationStatus.equals("EXPIRED")
            ) {
                sumInvitaion++;
            }
        }

        // Example: statuses ACCEPTED and EXPIRED give a count of 1, so the row is added; ACCEPTED
        // alone gives 0 and adds nothing. Its critical flag comes from
        // Invitation.hasAwaitingAcceptance over the same attributes.
        if (sumInvitaion >= 1) {
            accountItems.add(new AccountItem.Builder().setIdItem("invitation")
                    .setResTitle(R.string.invitations).setDisplayArrow(true).setCritical(Invitation.hasAwaitingAcceptance(invitationAttributesList)).create()
            );
            accountItems.add(new AccountItem(AccountItem.TYPE_SEPARATOR));
        }
    }

    /**
     * Row order: navigation (unless the feature flag disables it), notifications, payment, units,
     * app theme, then a separator.
     */
    private void addSettingsItems() {
        if (accountItems != null) {
            accountItems.add(new AccountItem(AccountItem.TYPE_SECTION, R.string.settingsSectionTitle));
            if (!FeatureFlags.INSTANCE.isNavigationDisabled()) {
                accountItems.add(new AccountItem("navigation", NCIApplication.getLocalizedString(R.string.navigation),
                        true));
            }



            UserContext userContext = NCIApplication.getCurrentUserContext();
            // Notifications appear only for a user with a vehicle whose VIN is known, or, in any
            // region other than the default one, for any user with a vehicle.
            if (userContext != null && userContext.isUserHasVehicle()) {
                if (NCIApplication.hasVehicleVin() || !BrandRegion.INSTANCE.isDefaultRegion()) {
                    accountItems.add(new AccountItem("notification", NCIApplication.getLocalizedString(R.string.notifications),
                            true));
                }
            }


            // The payment row is kept in paymentItem so that the payment-list event can find its
            // index later.
            if (NCIApplication.isPaymentEnabled()) {
                paymentItem = new AccountItem("payment", NCIApplication.getLocalizedString(R.string.payment),
                        true);
                accountItems.add(paymentItem);
            }
            accountItems.add(new AccountItem("units", NCIApplication.getLocalizedString(R.string.units),
                    true));
            accountItems.add(new AccountItem("app_theme", NCIApplication.getLocalizedString(R.string.appTheme),
                    true));
            accountItems.add(new AccountItem(AccountItem.TYPE_SEPARATOR));
        }
    }

    /**
     * Builds one profile row whose text starts as the unavailable message; with a profile it is
     * formatted from first name, last name and email, and each empty or null value shows the
     * not-set text.
     */
    private void addProfileItems() {
        if (accountItems != null) {
            accountItems.add(new AccountItem(AccountItem.TYPE_SECTION, R.string.profileSectionTitle));
            String description = NCIApplication.getLocalizedString(R.string.profileUnavailable);

            boolean hasName = false;
            if (userProfile != null) {
                description = NCIApplication.getInstance().getResources().getString(R.string.profileDetails,
                        valueOrNotSet(userProfile.getFirstName()),
                        valueOrNotSet(userProfile.getLastName()),
                        valueOrNotSet(userProfile.getEmail()));
                // Set to true whenever a profile exists, even if every name field is empty.
                hasName = true;
            }
            accountItems.add(new AccountItem("profile", description, hasName));
            accountItems.add(new AccountItem(AccountItem.TYPE_SEPARATOR));
        }

    }

    /**
     * Adds the section header when the context has a non-null vehicle list, even an empty one,
     * then one row per vehicle with id "vehicle_" plus the VIN.
     */
    private void addVehicleItems() {
        UserContext userContext = NCIApplication.getCurrentUserContext();
        if (userContext != null && userContext.getVehicles() != null) {
            List<Vehicle> vehicles = userContext.getVehicles();

            accountItems.add(new AccountItem(AccountItem.TYPE_SECTION, R.string.vehiclesSectionTitle));

            if (!vehicles.isEmpty() && accountItems != null) {

                for (int i = 0; i < vehicles.size(); i++) {

                    // True only when role and VIN are both non-null and the role equals "OWNER".
                    boolean isSecondary = vehicles.size() > 0 && vehicles.get(i).getRole() != null && vehicles.get(i).getVin() != null
                            ? vehicles.get(i).getRole().equals("OWNER") : false;


                    // The subtitle is whatever resolveString returns for the VIN; null becomes an
                    // empty string.
                    String newSubItem = BaseApplication.getInstance().resolveString(vehicles.get(i).getVin());
                    if (newSubItem == null) newSubItem = "";

                    accountItems.add(new AccountItem(AccountItem.TYPE_VEHICLE_ACCOUNT_SHARING, TextUtils.concat("vehicle_", vehicles.get(i).getVin()).toString(), newSubItem, true, isSecondary))
                    ;
                }
            }

        }

        // Runs even without a user context, so the invitation row can appear without a vehicles
        // header.
        addInvitationItems();

    }

    /**
     * Runs on the main thread through loadPayments. A response with a null status is ignored and
     * the loading indicator stays on. Otherwise loading is cleared, payment methods are requested
     * only on SUCCESS when payment and the service store are both available, and the profile is
     * reloaded whatever the status. The return value satisfies the Unit-returning callback.
     */
    private Unit handlePaymentResult(NcResponse response) {
        if(response.getStatus() != null) {
            NciLog.error("profileissuecheck", "fetch user details" + ((NcResponse) response).getStatus());
            setLoading(false);
            if (response.getStatus() == ResponseStatus.SUCCESS && NCIApplication.isPaymentEnabled() && NCIApplication.isServiceStoreAvailable()) {
                requestPaymentMethods();
            }
            loadUserProfile();
        }
        return null;
    }

    /**
     * Replaces the list with the argument as given, with no null check.
     */
    private void setInvitations(List invitationList) {
        NciLog.warn(tag, "invitationList = " + invitationList);
        this.invitations = invitationList;
    }


    /**
     * Does nothing before a view is attached; the cast requires the view to be a SpotsView.
     */
    private void setLoading(boolean b) {
        if (this.mView != null) {
            ((SpotsView) this.mView).setIndeterminateStateForLayout(b);
        }
    }

    /**
     * Null or empty values become the localized not-set text; anything else is returned unchanged.
     */
    private String valueOrNotSet(String name) {
        if (name == null || name.isEmpty()) {
            return NCIApplication.getLocalizedString(R.string.notSet);
        }
        return name;
    }

    /**
     * A view that is not a SpotsView fails the cast here.
     */
    @Override
    public void onViewCreated(Object view) {
        initialize((SpotsView) view);
    }

    /**
     * Requires a loaded profile. It turns the loading indicator on, and onReceivePaymentListEvent
     * turns it off. It then calls the settings service's deleteCard with the account identifier,
     * the profile's country code and null.
     */
    public void requestPaymentMethods() {
        if (userProfile != null && NCIApplication.getInstance() != null) {
            setLoading(true);

            ServiceRegistry appComponent = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();


            appComponent.getSettingsService().deleteCard(new PaymentMethodCardManage(NCIApplication.getInstance().getAccountIdentifier(),
                    NCIApplication.getCurrentUserContext().getProfile().getCountryCode(), null));
        }

    }

    /**
     * Counts the context's vehicles into owners and non-owners. Example: one owner and one shared
     * vehicle give OWNER_SECONDARY; two owners give OWNER; only non-owners give SECONDARY. No
     * application, no context, or a null or empty vehicle list gives NO_VEHICLE.
     */
    @Override
    public AccountRole getAccountRole() {

        NCIApplication application = NCIApplication.getInstance();

        if (application == null) {
            return AccountRole.NO_VEHICLE;
        }

        UserContext context = NCIApplication.getCurrentUserContext();
        if (context==null) {
            return AccountRole.NO_VEHICLE;
        }


        List<Vehicle> vehicles = context.getVehicles();

        if (vehicles != null && !vehicles.isEmpty()) {

            int ownerCount = 0;
            int secondaryCount = 0;
            for (int i = 0; i < vehicles.size(); i++) {
                if (vehicles.get(i).isOwner()) {
                    ownerCount++;
                } else {
                    secondaryCount++;
                }

            }

            if (ownerCount > 0 && secondaryCount > 0) {
                return AccountRole.OWNER_SECONDARY;
            } else if (ownerCount > 0 && secondaryCount == 0) {
                return AccountRole.OWNER;
            } else {
                return AccountRole.SECONDARY;
            }

        }

        return AccountRole.NO_VEHICLE;

    }

    /**
     * Returns the first stored entry, or null when the list is null, empty or starts with null.
     */
    @Override
    public PaymentMethods getPaymentMethods() {
        if (paymentMethods != null && paymentMethods.size() > 0 && paymentMethods.get(0) != null) {
            return (PaymentMethods) paymentMethods.get(0);
        }
        return null;
    }

    /**
     * Only for a logged-in user. It turns loading on and calls revokeAll with the current user's
     * id when a context and an id exist. Loading stays on until a tagged event handler clears it.
     */
    @Override
    public void loadInvitations() {
        if (NCIApplication.hasLoggedInUser()) {
            setLoading(true);
            ServiceRegistry appComponent = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();

            if (NCIApplication.getCurrentUserContext() != null) {
                if (NCIApplication.getCurrentUserContext().getUser().getUserId() != null) {
                    NCIApplication.getCurrentUserContext();
                    appComponent.getAnalyticsService().revokeAll(NCIApplication.getCurrentUserContext().getUser().getUserId());
                }
            }

        }

    }

    /**
     * Clears loading for any outcome of the tagged event; progress is hidden only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAccount(GetDataEvent event) {
        if (event.matchesTag("EVENT_DELETE_USER_ACCOUNT")) {
            setLoading(false);
            if (event.isSuccess()) {
                if (this.mView != null) {
                    ((SpotsView) this.mView).hideProgress();
                }
            }
        }
    }


    /**
     * On success, stores the list and tells the view whether the payment row has a card. The flag
     * is true only when a context exists, the user has a vehicle, the list is non-empty and its
     * first card mask is non-null; every other path passes false, and those paths also require a
     * payment row. On failure, only loading is cleared and the stored list is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePaymentListEvent(GetDataEvent event) {

        if (event.matchesTag("SERVICE_STORE_PAYMENT_METHOD_LIST")) {
            setLoading(false);
            if (event.isSuccess()) {
                paymentMethods = (List) event.getData();

                if (NCIApplication.getCurrentUserContext() != null) {
                    if (NCIApplication.getCurrentUserContext().isUserHasVehicle()) {
                        if (paymentMethods != null && paymentMethods.size() > 0 && ((PaymentMethods) paymentMethods.get(0)).getCreditCardMaskNumber() != null) {
                            if (accountItems != null) {
                                if (this.mView != null) {
                                    ((SpotsView) this.mView).showProgress(true, this.accountItems.indexOf(paymentItem));
                                }

                            }


                        } else {
                            if (accountItems != null && paymentItem != null) {
                                if (this.mView != null) {
                                    ((SpotsView) this.mView).showProgress(false, this.accountItems.indexOf(paymentItem));
                                }
                            }
                        }
                    } else {
                        if (accountItems != null && paymentItem != null) {
                            if (this.mView != null) {
                                ((SpotsView) this.mView).showProgress(false, this.accountItems.indexOf(paymentItem));
                            }
                        }
                    }
                } else {
                    if (accountItems != null && paymentItem != null) {
                        if (this.mView != null) {
                            ((SpotsView) this.mView).showProgress(false, this.accountItems.indexOf(paymentItem));
                        }
                    }
                }
            }
        }

    }


    /**
     * Clears loading, then, only when the event carries data, takes its list, keeps the old
     * invitations if that list is null, and rebuilds the items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSecondaryUserInvitationList(GetDataEvent event) {

        if (event.matchesTag("EVENT_GET_SECONDARY_USER_LIST_DATA")) {
            setLoading(false);

            if (event.getData() != null) {

                InvitationList invitationList = (InvitationList) event.getData();

                List<Invitation> list = invitationList.getData();

                if (list != null) {
                    invitations = list;
                }

                refreshItems();
            }
        }

    }

    /**
     * On success, stores the profile and may request payment methods; the list is rebuilt on
     * failure too, so it keeps the previous profile or shows the unavailable text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrieveUserProfile(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_USER_PROFILE")) {
            setLoading(false);
            if (event.isSuccess()) {
                userProfile = (UserProfile) event.getData();
                if (NCIApplication.isPaymentEnabled() && NCIApplication.isServiceStoreAvailable()) {
                    requestPaymentMethods();
                }
            }
            refreshItems();
        }

    }

    /**
     * Returns without rebuilding when there is no context or no profile, so on first
     * initialization the list stays unbuilt until a later event calls refreshItems.
     */
    public void loadUserProfile() {
        UserContext userContext = NCIApplication.getCurrentUserContext();

        if (userContext == null) {
            return;
        }

        if (userContext.getProfile() != null) {
            userProfile = userContext.getProfile();
            refreshItems();
        }
    }


    /**
     * Calls revokeAll with getUserId2 only when that id is non-null.
     */
    public void sendUserData() {
        ServiceRegistry appComponent = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();

        if(NCIApplication.getInstance() != null) {

            if (NCIApplication.getInstance().getUserId2() != null) {
                appComponent.getAnalyticsService().revokeAll(NCIApplication.getInstance().getUserId2());
            }
        }



    }


    /**
     * Skipped when no user is logged in or a forced logout has already been shown; loading is
     * turned on and cleared by handlePaymentResult.
     */
    public void loadPayments() {
        if (NCIApplication.hasLoggedInUser()) {
            if (!NCIApplication.getInstance().forceLogoutShown) {
                setLoading(true);
                // the loader answers on its IO thread: the result goes on on the main thread
                AccountDataLoader.INSTANCE.refreshIfLoggedIn(response -> {
                    // Posting to the main looper lets handlePaymentResult touch the view and the
                    // item list; the loader only gets Unit back.
                    new Handler(Looper.getMainLooper()).post(() -> AccountSettingsModel.this.handlePaymentResult(response));
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * The base onViewCreated must run first so that mView is set before setLoading and
     * refreshItems use it. On first attach the list is built once a profile is found; on a later
     * attach the existing state is rebuilt at once.
     */
    public void initialize(SpotsView view){
        super.onViewCreated(view);

        loadPayments();

        // sendUserData is skipped for the India region.
        if(!BrandRegion.INSTANCE.isIndia()){
            sendUserData();
        }

        if (accountItems == null) {
            loadUserProfile();
        }else{
            refreshItems();
        }
    }

    /**
     * Asks whether the operation is allowed; the answer comes back on the restriction live data as
     * a ProfileEditEvent.
     */
    @Override
    public void bindRestrictionState(AccountOperation operation) {
        ApiClientModule.INSTANCE.provideApiClient().execute(operation, freezeState -> {
            // postValue can be called from any thread; LiveData delivers only the latest pending
            // value, so answers posted close together may reach observers as one.
            invitationListSource.postValue(new ProfileEditEvent(operation, (FreezeState) freezeState));
            return Unit.INSTANCE;
        });
    }

    @Override
    public LiveData getRestrictionLiveData() {
        return invitationListLiveData;
    }

    /**
     * Same path as the Object overload, through initialize.
     */
    @Override
    public void onViewCreated(ScreenContract screenContract) {
        initialize((SpotsView) screenContract);
    }
    /**
     * Reuses one list instance, clearing and refilling it in section order, so the view always
     * gets the same object and indexOf(paymentItem) reflects the latest build. Invitation rows are
     * added inside the vehicles step.
     */
    public void refreshItems() {
        if (accountItems == null) {
            accountItems = new ArrayList<>();
        }
        accountItems.clear();

        addProfileItems();
        addSettingsItems();
        addVehicleItems();
        addAboutItems();
        addAccountActionItems();


        if (this.mView != null) {
            ((SpotsView) this.mView).showSpots(this.accountItems);
        }
    }


}
