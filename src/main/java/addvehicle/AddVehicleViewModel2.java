/*
 * Runs the add-vehicle pairing flow for a screen view, turning the view's interface calls into
 * service requests and the resulting EventBus GetDataEvents into LiveData values and view
 * callbacks. Every @Subscribe handler receives each GetDataEvent on the main thread and acts only
 * on its own tag. A successful VIN validation stores vehicleIdentity, which dismiss,
 * onResultPopInit, handleErrorCode and the pairing-method queries then read. The step number
 * passed to setStep chooses whether the view advances, the stored link request is sent, or the
 * user's vehicles are reloaded. A successful link refreshes the tokens, and the view then advances
 * or the user is logged out.
 */
package addvehicle;

import addvehicle.view.AddVehicleView;
import kotlin.Unit;

import app.bottomsheet.GetDataEvent;
import app.addvehicle.PopInitApi;
import app.base.BaseApplication;
import app.di.registry.ServiceRegistry;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import resources.R;
import app.response.NcResponse;
import app.response.ResponseStatus;
import app.telemetry.VehicleEventLogger;
import app.ui.SnackBarUtil;
import app.ui.StartNextActivityUtils;
import app.util.BrandRegion;

import login2.AccountDataLoader;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valmedex.service.core.cross.model.country.CountriesFactory;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.accountcreation.model.VehicleCompatibility;
import org.valmedex.service.nci.addvehicle.model.AddVehiclePairingModel;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle;
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicleAttributes;
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicleResponse;
import org.valmedex.service.nci.addvehicle.model.Otp;
import org.valmedex.service.nci.addvehicle.model.PairingMethod;
import org.valmedex.service.nci.addvehicle.model.PairingMethods;
import org.valmedex.service.nci.addvehicle.model.PopPayload;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.CarsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The LiveData fields reach the view only through the observe methods, paired as the code returns
 * them: observeError gives loading, observeCancel gives pairingCategory, observeSubmit gives
 * otpInput, observeResend gives popLoading, observeOtpRequest gives vinValidated, observeVehicle
 * gives legalContentUpdated, observeVerification gives message and observeLoading gives
 * legalContentsLoading.
 */
public class AddVehicleViewModel2 extends CoreViewModel<AddVehicleView> implements AddVehicleFlowView {

    /**
     * Holds the success flag of the last pop-init event. handleErrorCode and requestOtpIfAllowed
     * set it to false when a pairing attempt stops.
     */
    private final MutableLiveData popLoading = new MutableLiveData<>();
    /**
     * Holds the category from a pairing-category event, or -1 when that event failed.
     */
    private MutableLiveData pairingCategory = new MutableLiveData();
    /**
     * Written with postValue by showError, so it can be fed from any thread and is delivered later
     * on the main thread.
     */
    private final MutableLiveData otpInput = new MutableLiveData();
    /**
     * Five minutes, which is 300000 ms. requestOtpIfAllowed compares it with the wall-clock time
     * since the pop init was stamped.
     */
    private static final long RESEND_COOLDOWN_MILLIS = TimeUnit.MINUTES.toMillis(5);
    /**
     * An elapsedRealtime stamp taken when a link request is sent. While it is 0, the logged add
     * duration is 0.
     */
    private long lastPairingRequestTime = 0L ;
    /**
     * Set only by a successful VIN validation event. It stays null until then, so the methods that
     * dereference it need that event first.
     */
    private VehicleIdentity vehicleIdentity = null;
    /**
     * Stored by linkVehicle(LinkUserVehicle) and sent by setStep(5). A successful link response
     * overwrites its vin, role and userId.
     */
    private LinkUserVehicle linkUserVehicle;
    /**
     * Set to true while a link request or a vehicle reload runs, and set back to false when the
     * matching result event arrives.
     */
    private final MutableLiveData loading = new MutableLiveData();
    private final MutableLiveData legalContentUpdated = new MutableLiveData();
    private final MutableLiveData legalContentsLoading = new MutableLiveData();
    /**
     * Set to true after every validation event, whatever its outcome, so observers learn that
     * validation has finished.
     */
    private final MutableLiveData vinValidated = new MutableLiveData();
    private final MutableLiveData message = new MutableLiveData();
    /**
     * Stays null until a successful compatibility event arrives. While it is null, attachView2
     * requests the list again.
     */
    private List vehicleCompatibilities = null;
    private LegalContents legalContents = null;
    /**
     * While this is null, attachView2 pushes a country and language derived from the device locale
     * instead.
     */
    private LangCountryAndGdpr langCountryMapping = null;
    private Otp otp;
    /**
     * Used as the VIN for getVehicleVin until vehicleIdentity exists. Both requestOtp and
     * setErrorMessage overwrite it.
     */
    private String pendingVin = null;
    private PopPayload popPayload = null;

    /**
     * Both overloads cast to AddVehicleView and defer to attachView2. Any other view type fails
     * the cast with ClassCastException.
     */
    @Override
    public void onViewCreated(Object object) {
        attachView2((AddVehicleView) object);
    }

    @Override
    public void onViewCreated(final ScreenContract view) {
        attachView2((AddVehicleView) view);
    }

    /**
     * On a successful lang/country event the mapping is kept. Outside Japan it is applied at once
     * through the storage service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLangCountryMapping(final GetDataEvent event) {
        if (event.matchesTag("GET_LANG_COUNTRY") && event.isSuccess()) {
            langCountryMapping = (LangCountryAndGdpr) event.getData();
            if(!BrandRegion.INSTANCE.isJapan()){
                applyCountryAndLanguage();
            }
        }
    }

    /**
     * Starts the next activity and clears loading whether or not the reload succeeded. Only a
     * success replaces the user's vehicle list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVehicleList(final GetDataEvent event) {
        if (event.matchesTag(("EVENT_GET_USER_VEHICLES"))) {
            StartNextActivityUtils.startNextActivity(NCIApplication.getInstance());
            loading.setValue(false);
            if (event.isSuccess()) {
                NCIApplication.getCurrentUserContext().setVehicles(((CarsModel) event.getData()).getData());
                // The bridge role is updated only when a current vehicle exists and has a role, so
                // the previous role stays otherwise.
                if (NCIApplication.getCurrentUserContext().getCurrentVehicle() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle().getRole() != null)
                    BaseApplication.getInstance().getBridge().setUserRole(NCIApplication.getCurrentUserContext().getCurrentVehicle().getRole());
            }
        }

    }

   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultAddVehicleEvent(final GetDataEvent event) {
       if (event.matchesTag("EVENT_POST_ADD_VEHICLE")) {
           // Measures time from the link request to its result, using the same monotonic clock as
           // linkVehicle. For example, a request at 10000 ms and a result at 12500 ms log 2500 ms.
           long durationMs = lastPairingRequestTime == 0L ? 0L : SystemClock.elapsedRealtime() - lastPairingRequestTime;
           if (event.isSuccess()) {
               NCIApplication.getInstance().getBridge().setVehicleAddCount(NCIApplication.getInstance().getBridge().getVehicleAddCount() + 1);
               VehicleEventLogger.instance.logAddVehicleSuccess(durationMs);
               LinkUserVehicleResponse linkUserVehicleResponse =
                       (LinkUserVehicleResponse) event.getData();
               // Copies the server's vin, role and userId into the stored request. A later
               // setStep(5) therefore sends these values.
               if (linkUserVehicleResponse != null) {
                   LinkUserVehicleAttributes attributes = linkUserVehicleResponse.getData().getAttributes();
                   if (linkUserVehicle != null) {
                       linkUserVehicle.setVin(attributes.getVin());
                       linkUserVehicle.setRole(attributes.getRole());
                       linkUserVehicle.setUserId(attributes.getUserId());
                   }

               }
               // The view advances only after the token refresh completes, in
               // handleTokenRefreshResult, not here.
               refreshOneIdToken(event);
           }else{
               // Only an HTTP 401 shows a message to the user. Every other failure is only logged
               // through the error telemetry.
               if (event.getError() != null && event.getError().getHttpStatusCode() != null) {
                   if (event.getError().getHttpStatusCode().equals(401)) {
                       SnackBarUtil.getInstance().showLongPriorityRes(false, R.string.unauthorizedErrorMessage);
                   }
               }
               VehicleEventLogger.instance.logAddVehicleError(durationMs);
           }
           // Cleared on both branches, so the link spinner stops whatever the outcome.
           loading.setValue(false);

       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLegalContentUpdateEvent(final GetDataEvent event) {
        if (event.matchesTag("EVENT_POST_LEGAL_CONTENT")) {
            // Success is signalled only while the view is active, but loading is cleared in every
            // case.
            if (event.isSuccess() && ((AddVehicleView) mView).isViewActive()) {
                legalContentUpdated.setValue(true);
            }
            legalContentsLoading.setValue(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLegalContents(final GetDataEvent event) {
        if (event.matchesTag("GET_LEGAL_CONTENTS")) {
            // A successful event still counts as a failure when its contents list is null or
            // empty.
            if (event.isSuccess() && event.getData() != null && ((LegalContents) event.getData()).getLegalContents() != null
                    && !((LegalContents) event.getData()).getLegalContents().isEmpty()) {
                handleLegalContentsLoaded((LegalContents) event.getData());
            } else {
                handleLegalContentsFailure();
                // For the alternate brand, loading is cleared even when the view is inactive,
                // unlike in the failure handler.
                if (BrandRegion.INSTANCE.isAlternateBrand()) {
                    legalContentsLoading.setValue(false);
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPopInit(final GetDataEvent event) {
        if (event.matchesTag("EVENT_POST_POP_INIT_EVENT")) {
            // The flag mirrors the event's outcome, so a failed pop init publishes false, and no
            // step change follows.
            popLoading.setValue(event.isSuccess());
            if (event.isSuccess()) {
                popPayload = (PopPayload) event.getData();
                // The first AVN method decides before RVG. An AVN list starting with IVI_LOGIN
                // opens the IVI login, an RVG list starting with OTP goes to step 4, and anything
                // else goes to step 3. In setStep, 3 and 4 both just advance the view.
                if (vehicleIdentity.getPairingMethods().getAvn() != null && !vehicleIdentity
                        .getPairingMethods().getAvn().isEmpty()
                        && TextUtils.equals(vehicleIdentity.getPairingMethods().getAvn().get(0),
                        PairingMethod.IVI_LOGIN.toString())) {
                    showIviLogin(vehicleIdentity.getVin());
                } else if (vehicleIdentity.getPairingMethods().getRvg() != null &&
                        !vehicleIdentity.getPairingMethods().getRvg().isEmpty()
                        && TextUtils.equals(vehicleIdentity.getPairingMethods().getRvg().get(0),
                        PairingMethod.OTP.toString())) {
                    setStep(4);
                } else {
                    setStep(3);
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehicleCompat(final GetDataEvent event) {
        // Failed or empty events leave the previous value. A null list is requested again on the
        // next attach.
        if (event.matchesTag("EVENT_GET_VEHICLE_COMPAT") && event.isSuccess() && event.getData() != null) {
            vehicleCompatibilities = (List) event.getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVehiclePairingCategory(final GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_VEHICLE_PAIRING_EVENT")) {
            // The data is cast before the success check. Only a successful event reads the
            // category from it.
            AddVehiclePairingModel addVehiclePairingModel = (AddVehiclePairingModel) event.getData();
            if (event.isSuccess()) {
                pairingCategory.setValue(addVehiclePairingModel.getCategory());
            } else {
                pairingCategory.setValue(-1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultVinValidation(final GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_VALIDATION_EVENT")) {
            // This error code shows not-supported in the default region and in the European GOM
            // region, and invalid in every other region. Other errors fall through, so only
            // vinValidated is set.
            if (event.getError() != null && "0002400".equals(event.getError().getCode())) {
                if (mView != null) {
                    if(BrandRegion.INSTANCE.isDefaultRegion() || BrandRegion.INSTANCE.isEuropeanGom()) {
                        ((AddVehicleView) mView).showVinNotSupported();
                    }else{
                        ((AddVehicleView) mView).showVinInvalid();
                    }
                }
            } else if (event.isSuccess()) {
                vehicleIdentity = (VehicleIdentity) event.getData();
                // The identity is stored even when no pairing method is recognised. In that case a
                // pairing error message replaces the vehicle-found screen.
                if (hasSupportedPairingMethod(vehicleIdentity)) {
                    if (mView != null) {
                        ((AddVehicleView) mView).showVehicleFound(vehicleIdentity);
                    }
                } else {
                    SnackBarUtil.getInstance().showLongPriorityRes(false, R.string.pairingErrorMessage);
                }
            }
            // Runs after every branch, including errors not handled above.
            vinValidated.setValue(true);
        }
    }

    private void refreshOneIdToken(GetDataEvent event) {
        NciLog.error("AddVehicleViewModel", "ONEID refreshTokenFormUrl() called");
        // The callback result is cast to NcResponse and decides between advancing the view and
        // logging out.
        AccountDataLoader.INSTANCE.refreshTokens(response -> handleTokenRefreshResult((NcResponse) response));
    }

    /**
     * Runs only with a logged-in user. The loading flag set here is cleared by onGetVehicleList
     * when the user-vehicles event arrives.
     */
    private void loadUserVehicles() {
        if (NCIApplication.hasLoggedInUser()) {
            loading.setValue(true);
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getTrackingService().removeVehicle(NCIApplication.getCurrentUserId());
        }
    }

    private void linkVehicle() {
        // The request is sent only once a user id is known, set through linkVehicle or
        // copied from an earlier link response.
        if (linkUserVehicle != null && linkUserVehicle.getUserId() != null) {
            loading.setValue(true);
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getMessagingService().linkUserVehicle(linkUserVehicle);
            // The stamp is taken after the request is handed to the messaging service.
            // onResultAddVehicleEvent subtracts it to get the logged duration.
            lastPairingRequestTime = SystemClock.elapsedRealtime();
        }
    }

    private void postLegalContentUpdates(LegalContentUpdates legalContentUpdates) {
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getLocalizationService().updateLegalContents(legalContentUpdates);
    }

    /**
     * A stored mapping wins. Otherwise the device language is mapped to a supported language and
     * upper-cased, and the country comes from the user profile when one exists, else from the
     * device locale.
     */
    private void applyCountryAndLanguage() {
        ServiceRegistry components = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        if (langCountryMapping != null) {
            components.getStorageService().showFieldError(langCountryMapping.getCountry(), langCountryMapping.getLanguage());
        } else {
            String str = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().getLanguage()).toUpperCase(Locale.ROOT);
            String country = Locale.getDefault().getCountry();
            if (NCIApplication.getCurrentUserContext().getProfile() != null) {
                country = NCIApplication.getCurrentUserContext().getProfile().getCountryCode();
            }
            components.getStorageService().showFieldError(country, str);
        }
    }

    private void handleLegalContentsFailure() {
        // Shows the error message whatever the view state. Only the loading reset depends on the
        // view being active.
        String stringResource = NCIApplication.getStringResource(R.string.legalContentsErrorMessage);
        SnackBarUtil.getInstance().showTextMessage(false, stringResource);
        if (((AddVehicleView) mView).isViewActive()) {
            legalContentsLoading.setValue(false);
        }
    }

    /**
     * The contents are stored for getLegalContents. Success is published by setting
     * legalContentsLoading to true while the view is active.
     */
    private void handleLegalContentsLoaded(LegalContents legalContents2) {
        legalContents = legalContents2;
        if (((AddVehicleView) mView).isViewActive()) {
            legalContentsLoading.setValue(true);
        }
    }

    /**
     * Only stores the request. Nothing is sent until setStep(5) calls linkVehicle().
     */
    @Override
    public void linkVehicle(LinkUserVehicle linkUser) {
        linkUserVehicle = linkUser;
    }

    @Override
    public LiveData observeSubmit() {
        return otpInput;
    }

    /**
     * True only when the first gateway is "RVG", ignoring case, and the first RVG method matches
     * PairingMethod.OTP, ignoring case. Without a vehicle identity the result is false.
     */
    @Override
    public Boolean isTermsAccepted() {
        if (vehicleIdentity != null) {
            List<String> gateways = vehicleIdentity.getGateways();
            PairingMethods methods = vehicleIdentity.getPairingMethods();
            return !gateways.isEmpty() && gateways.get(0) != null && gateways.get(0).equalsIgnoreCase("RVG") &&
                    methods.getRvg() != null && !methods.getRvg().isEmpty() && methods.getRvg().get(0).equalsIgnoreCase(PairingMethod.OTP.toString());
        }
        return false;
    }

    /**
     * Returns the vehicle URL of the first compatibility entry whose country code equals the
     * profile country, or the device country when no profile country exists. For example, profile
     * "FR" with entries DE and FR returns FR's URL. It returns "" when the list is null or nothing
     * matches.
     */
    @Override
    public String getOtpCode() {

        String ccode = Locale.getDefault().getCountry();

        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getProfile() != null &&
                NCIApplication.getCurrentUserContext().getProfile().getCountryCode() != null) {
            ccode = NCIApplication.getCurrentUserContext().getProfile().getCountryCode();
        }
        if (vehicleCompatibilities != null) {
            Iterator it = vehicleCompatibilities.iterator();
            while (it.hasNext()) {
                VehicleCompatibility com = (VehicleCompatibility) it.next();
                if (TextUtils.equals(com.getCountryCode(), ccode)) {
                    return com.getVehicleUrl();
                }
            }
        }
        return "";
    }

    @Override
    public void setOtpAttempts(int attempts) {
        if (mView != null) {
            ((AddVehicleView) mView).showOtpAttempts(attempts);
        }
    }

    /**
     * Any status other than SUCCESS logs the user out. It returns null, which serves as the Kotlin
     * Unit value of the callback.
     */
    private Unit handleTokenRefreshResult(NcResponse response) {
        if (response.getStatus() == ResponseStatus.SUCCESS) {
            if (mView != null) {
                ((AddVehicleView) mView).navigateToNextStep();
            }
        } else {
            NCIApplication.getInstance().logout(true);
        }
        return null;
    }


    public void fetchVehicleCompatibility() {
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getStorageService().showSuccess();
    }

    @Override
    public LiveData observeVerification() {
        return message;
    }

    @Override
    public void setCredentials(String number, String message) {
        // Sends proof-of-presence init only when both userId2 and message are present. The number
        // is passed through even when it is null.
        if (NCIApplication.getInstance().getUserId2() != null && message != null) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getMessagingService().postProofOfPresenceInit(NCIApplication.getInstance().getUserId2(), message, number);
        }
    }

    @Override
    public String getStepLabel(int step) {
        List<String> steps = new ArrayList<>();
        switch (step) {
            case 0:
                steps.add(NCIApplication.getStringResource(R.string.pairingStepStart));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepSecond));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepThird));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepBeforeLast));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepLast));
                break;
            case 1:
                steps.add(NCIApplication.getStringResource(R.string.pairingStepStart));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepSecond));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepThird));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepExtra));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepBeforeLast));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepLast));
                break;
            case 2:
                steps.add(NCIApplication.getStringResource(R.string.pairingStepStartAlternative));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepSecond));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepThird));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepExtra));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepBeforeLast));
                steps.add(NCIApplication.getStringResource(R.string.pairingStepLast));
                break;
            case 3:
                steps.add(NCIApplication.getStringResource(R.string.shortPairingStepFirst));
                steps.add(NCIApplication.getStringResource(R.string.shortPairingStepSecond));
                steps.add(NCIApplication.getStringResource(R.string.shortPairingStepThird));
                break;
            default:
                break;
        }

        return formatNumberedList(steps);
    }

    @Override
    public Otp getOtp() {
        return otp;
    }

    @Override
    public LiveData observeOtpRequest() {
        return vinValidated;
    }

    /**
     * Uses setValue, so callers must be on the main thread, unlike showError.
     */
    @Override
    public void setOtpCode(String text) {
        message.setValue(text);
    }

    @Override
    public LiveData observeCancel() {
        return pairingCategory;
    }

    @Override
    public LiveData observeError() {
        return loading;
    }

    @Override
    public void setOtp(Otp otp) {
        this.otp = otp;
    }

    @Override
    public void setErrorMessage(String message) {
        // The argument is kept as pendingVin and sent for a pairing-category lookup. The result is
        // handled in onResultVehiclePairingCategory.
        this.pendingVin = message;
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getMessagingService().getPairingStepCategory(message);
    }

    /**
     * True only when the first AVN method matches PairingMethod.OTP, ignoring case. The RVG list
     * is not considered here.
     */
    @Override
    public Boolean isVehicleValid() {
        if (vehicleIdentity != null) {
            PairingMethods methods = vehicleIdentity.getPairingMethods();
            return methods.getAvn() != null && !methods.getAvn().isEmpty() && methods.getAvn().get(0).equalsIgnoreCase(PairingMethod.OTP.toString());
        }
        return false;
    }

    @Override
    public LiveData observeResend() {
        return popLoading;
    }

    @Override
    public void clearErrors() {
        // The country comes from the device locale. If the locale has no country, the second
        // segment of its language tag is used, and a tag such as "en" has one segment, so the
        // country stays null. A non-empty profile country overrides both.
        Locale locale = Locale.getDefault();
        ServiceRegistry components = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        // The raw device language is upper-cased here, with no mapping to a supported language,
        // unlike applyCountryAndLanguage.
        String language = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String country = null;
        if (locale != null && !locale.getCountry().isEmpty()) {
            country = Locale.getDefault().getCountry();
        } else {
            String[] countryLanguageArray = locale.toLanguageTag().split("-");
            if (countryLanguageArray.length >= 2) {
                country = countryLanguageArray[1];
            }
        }

        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getProfile() != null
                && !TextUtils.isEmpty(NCIApplication.getCurrentUserContext().getProfile().getCountryCode())) {
            country = NCIApplication.getCurrentUserContext().getProfile().getCountryCode();
        }
        // With no country from the locale or the profile, nothing is sent to the storage service.
        if (country != null) {
            components.getStorageService().showMessage(country, language);
        }

    }

    @Override
    public void updateLegalContents(LegalContentUpdates legalContentUpdates) {
        postLegalContentUpdates(legalContentUpdates);
    }

    @Override
    public void showError(String s) {
        // postValue is safe to call from a background thread, and observers receive the value
        // later.
        otpInput.postValue(s);
    }

    @Override
    public LiveData observeVehicle() {
        return legalContentUpdated;
    }

    @Override
    public void navigateNext() {

    }

    @Override
    public void dismiss() {
        // The second argument is the first pairing-method entry from getPhoneNumber. Retrofit
        // calls back outside this ViewModel's event flow, and failures are only logged.
        PopInitApi.PopInitApiCompanion.postPopInit(vehicleIdentity.getVin(), getPhoneNumber(), new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                NciLog.warn("AddVehicleViewModel", "failure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    PopPayload payload = (PopPayload) response.body();
                    // Stamps wall-clock time on the bridge. requestOtpIfAllowed measures its
                    // five-minute cooldown from this value.
                    NCIApplication.getInstance().getBridge().setAppPopInitInitiatedTime(System.currentTimeMillis());
                    // With both lists null nothing happens. Otherwise IVI_LOGIN first in either
                    // list opens the IVI login, and anything else goes to step 3.
                    if (vehicleIdentity.getPairingMethods().getAvn() != null || vehicleIdentity.getPairingMethods().getRvg() != null) {
                        // check whether the first AVN or RVG pairing method is IVI login
                        if ((vehicleIdentity.getPairingMethods().getAvn() != null && !vehicleIdentity.getPairingMethods().getAvn().isEmpty() && TextUtils.equals(vehicleIdentity.getPairingMethods().getAvn().get(0),
                                PairingMethod.IVI_LOGIN.toString())) || (vehicleIdentity.getPairingMethods().getRvg() != null && !vehicleIdentity.getPairingMethods().getRvg().isEmpty() && TextUtils.equals(vehicleIdentity.getPairingMethods().getRvg().get(0),
                                PairingMethod.IVI_LOGIN.toString()))) {
                            showIviLogin(vehicleIdentity.getVin());
                        } else {
                            setStep(3);
                        }
                    }
                } else {
                    if (response.errorBody() != null) {
                        String errorBody = null;
                        try {
                            // An OkHttp response body can be read only once, so the string is read
                            // a single time and then reused.
                            errorBody = response.errorBody().string();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        if (!errorBody.isEmpty()) {
                            try {
                                JSONObject jsonObject = new JSONObject(errorBody);
                                // The server's "errors" may be an array, whose first element is
                                // used, or a single object. Any other shape is only logged.
                                if (jsonObject.has("errors")) {
                                    Object errorsObject = jsonObject.get("errors");
                                    if (errorsObject instanceof JSONArray) {
                                        JSONArray errorsArray = (JSONArray) errorsObject;
                                        if (errorsArray.length() > 0) {
                                            JSONObject firstError = errorsArray.getJSONObject(0);
                                            handleErrorCode(firstError);
                                        } else {
                                            NciLog.warn("AddVehicleViewModel", "Empty 'errors' array found in JSON");
                                        }
                                    } else if (errorsObject instanceof JSONObject) {
                                        JSONObject singleError = (JSONObject) errorsObject;
                                        handleErrorCode(singleError);
                                    } else {
                                        NciLog.warn("AddVehicleViewModel", "'errors' is neither an array nor an object");
                                    }
                                } else {
                                    NciLog.warn("AddVehicleViewModel", "No 'errors' field found in JSON");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                NciLog.warn("AddVehicleViewModel", "Error parsing errorBody JSON");
                            }
                        } else {
                            NciLog.warn("AddVehicleViewModel", "Error body is empty");
                        }
                    }
                }
            }
        });
    }

    private void handleErrorCode(JSONObject errorObject) {
        try {
            if (errorObject.has("code")) {
                String code = errorObject.getString("code");
                // Error codes are acted on only when AVN or RVG starts with IVI_LOGIN. For any
                // other pairing setup the code is ignored.
                if ((vehicleIdentity.getPairingMethods().getAvn() != null && !vehicleIdentity.getPairingMethods().getAvn().isEmpty() && TextUtils.equals(vehicleIdentity.getPairingMethods().getAvn().get(0),
                        PairingMethod.IVI_LOGIN.toString()))
                        || (vehicleIdentity.getPairingMethods().getRvg() != null && !vehicleIdentity.getPairingMethods().getRvg().isEmpty() && TextUtils.equals(vehicleIdentity.getPairingMethods().getRvg().get(0),
                        PairingMethod.IVI_LOGIN.toString()))) {
                    // 409009 defers to the cooldown check. 401002 and 403009 show an error and
                    // clear popLoading, and any other code is ignored.
                    switch (code) {
                        case "409009":
                            requestOtpIfAllowed(vehicleIdentity.getVin());
                            break;
                        case "401002":
                            SnackBarUtil.getInstance().showLongPriorityRes(false, R.string.pairingErrorMessage);
                            popLoading.setValue(false);
                            break;
                        case "403009":
                            if (mView != null) {
                                ((AddVehicleView) mView).showPairingError();
                            }
                            popLoading.setValue(false);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                NciLog.warn("AddVehicleViewModel", "No error code found in JSON");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            NciLog.warn("AddVehicleViewModel", "Error parsing error code from JSON");
        }
    }

    // Opens the IVI login unless the last recorded request is younger than the cooldown.
    private void requestOtpIfAllowed(String vin) {
        long last1stOtpResendClickedTime = NCIApplication.getInstance().getBridge().getAppPopInitInitiatedTime();
        long timePassedSinceLast1stOtpResendClick = System.currentTimeMillis() - last1stOtpResendClickedTime;
        // A stamp of 0 means no pop init has been recorded, so the login opens. For example, a
        // stamp at T with the clock at T+120000 gives 120000, which is below 300000, so popLoading
        // is cleared and "already in progress" is shown. At T+300000 or later the login opens.
        if (last1stOtpResendClickedTime == 0L || timePassedSinceLast1stOtpResendClick >= RESEND_COOLDOWN_MILLIS) {
            if (mView != null) {
                ((AddVehicleView) mView).openIviLogin(vin);
            }
        } else {
            popLoading.setValue(false);
            if (mView != null) {
                ((AddVehicleView) mView).showPairingAlreadyInProgress();
            }
        }
    }

    @Override
    public String getPhoneNumber() {
        // Returns the first entry of the AVN list, then of RGDC, then of RVG. It returns null
        // without an identity or when all three lists are null or empty.
        if (vehicleIdentity != null) {
            if (vehicleIdentity.getPairingMethods().getAvn() != null && vehicleIdentity.getPairingMethods().getAvn().size() > 0) {
                return vehicleIdentity.getPairingMethods().getAvn().get(0);
            }
            if (vehicleIdentity.getPairingMethods().getRgdc() != null && vehicleIdentity.getPairingMethods().getRgdc().size() > 0) {
                return vehicleIdentity.getPairingMethods().getRgdc().get(0);
            }
            if (vehicleIdentity.getPairingMethods().getRvg() != null && vehicleIdentity.getPairingMethods().getRvg().size() > 0) {
                return vehicleIdentity.getPairingMethods().getRvg().get(0);
            }
        }
        return null;
    }

    @Override
    public void requestOtp(String vin, String value) {
        // Keeps the VIN so getVehicleVin can answer before validation completes.
        // onResultVinValidation handles the validation event that follows.
        this.pendingVin = vin;
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getMessagingService().validateVin(vin, value);
    }

    @Override
    public String getVehicleVin() {
        // A validated identity's VIN takes precedence over the pending one.
        if (vehicleIdentity != null) {
            return vehicleIdentity.getVin();
        } else if (pendingVin != null) {
            return pendingVin;
        }
        return null;
    }

    @Override
    public String getEmail() {
        // Returns the pop UUID from the last successful pop-init event, or null before one
        // arrives.
        if (popPayload != null)
            return popPayload.getPopUuid();

        return null;
    }

    /**
     * True when any entry in the AVN or RVG list names a PairingMethod constant. RGDC entries are
     * not checked. For example, AVN ["X", "OTP"] matches on its second entry.
     */
    public boolean hasSupportedPairingMethod(VehicleIdentity vehicle) {
        if (vehicle != null) {
            PairingMethods methods = vehicle.getPairingMethods();

            // Check AVN methods
            if (methods.getAvn() != null && !methods.getAvn().isEmpty()) {
                for (String method : methods.getAvn()) {
                    if (isValidPairingMethod(method)) {
                        return true;
                    }
                }
            }

            // Check RVG methods
            if (methods.getRvg() != null && !methods.getRvg().isEmpty()) {
                for (String method : methods.getRvg()) {
                    if (isValidPairingMethod(method)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Enum.valueOf requires the exact constant name, case included, and reports an unknown name
     * with IllegalArgumentException, which becomes false here.
     */
    public boolean isValidPairingMethod(String method) {
        try {
            PairingMethod.valueOf(method);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void showIviLogin(String vin) {
        if (mView != null)
            ((AddVehicleView) mView).openIviLogin(vin);
    }

    /**
     * Numbers the entries from 1, with a newline between entries but none after the last. For
     * example, ["a", "b"] becomes "1. a\n2. b". A null or empty list gives "".
     */
    String formatNumberedList(List<String> steps) {
        StringBuilder sb = new StringBuilder("");
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                sb.append(i + 1).append(". ").append(steps.get(i));

                if (i < steps.size() - 1) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public LiveData observeLoading() {
        return legalContentsLoading;
    }

    @Override
    public LegalContents getLegalContents() {
        return legalContents;
    }

    @Override
    public void setStep(int step) {
        // Steps 0 to 4 only advance the view, and the number itself is not passed on. 5 sends the
        // stored link request, 6 reloads the user's vehicles, and other values do nothing.
        switch (step) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (mView != null)
                    ((AddVehicleView) mView).navigateToNextStep();
                break;
            case 5:
                linkVehicle();
                break;
            case 6:
                loadUserVehicles();
                break;
            default:
                break;
        }
    }

    public void attachView2(final AddVehicleView view) {
        // The super call runs first, so the view is attached before clearErrors or the fetch can
        // reach it. On each re-attach, only the data still missing is requested again.
        super.onViewCreated(view);
        if (langCountryMapping == null && !BrandRegion.INSTANCE.isJapan()) {
            clearErrors();
        }
        if (vehicleCompatibilities == null && NCIApplication.isVehicleCompatibilitySupported()) {
            fetchVehicleCompatibility();
        }
    }

}
