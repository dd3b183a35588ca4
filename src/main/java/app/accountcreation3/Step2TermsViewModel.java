/*
 * Backs the terms step of account creation. On attach it reads the network operator from
 * TelephonyManager and records whether its mobile country code is one of two accepted values. It
 * shows loading on the view for CREATE_ACCOUNT results. For GET_LEGAL_CONTENTS results, and only
 * in the Japan brand region, it shows the first legal text or an error snackbar.
 */
package app.accountcreation3;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.accountcreation.view.page.Step2TermsViewGroup;
import org.valmedex.service.nci.garritix.NCIApplication;

import app.bottomsheet.GetDataEvent;
import app.logging.NciLog;
import app.ui.SnackBarUtil;
import app.util.BrandRegion;
import app.viewgroup.ViewGroupViewModel;

public class Step2TermsViewModel extends ViewGroupViewModel implements TermsPresenter {

    public Step2TermsViewModel() {
        super();
    }

    /**
     * Written only in attachView; it becomes false when the operator's three-digit prefix is not
     * numeric or is not one of the two accepted codes.
     */
    private boolean mccAllowed = false;

    @Override
    public void onViewGroupAttached(Object view) {
        attachView((Step2TermsViewGroup) view);
    }

    @Override
    public void onViewGroupAttached(final ScreenContract screen) {
        attachView((Step2TermsViewGroup) screen);
    }

    /**
     * Shows the legal_contents_error string as a snackbar; the false first argument is passed as
     * is to SnackBarUtil.
     */
    private void showTermsError() {
        final String errorMessage = NCIApplication.getStringResource(R.string.legal_contents_error);
        SnackBarUtil.getInstance().showTextMessage(false, errorMessage);
    }

    @Override
    public boolean isMccAllowed() {
        return false;
    }


    public void attachView(final Step2TermsViewGroup view) {
        // The base attach runs first, before the operator lookup.
        super.onViewGroupAttached(view);
        final TelephonyManager manager = (TelephonyManager) NCIApplication.getInstance().getSystemService(NCIApplication.getInstance().TELEPHONY_SERVICE);
        if (manager != null) {
            final String simOperator = manager.getNetworkOperator();
            // At least three characters are needed because the code is the operator's first three
            // digits; for example "23410" yields 234.
            if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 3) {
                boolean allowed = false;
                // allowed starts false and the finally block stores it, so a parse failure sets
                // mccAllowed to false.
                try {
                    // The mobile country code is the first three digits of the operator
                    final int mcc = Integer.valueOf(simOperator.substring(0, 3));
                    if (mcc == 234 || mcc == 262) {
                        allowed = true;
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric prefix such as "AB1" ends here and is only logged.
                    NciLog.error("Step2TermsViewModel", "Error when trying to parse MCC");
                } finally {
                    mccAllowed = allowed;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCreateAccountEvent(GetDataEvent getDataEvent) {
        // Only shows loading; the event's success flag is not checked.
        if (getDataEvent.matchesTag("CREATE_ACCOUNT")) {
            ((Step2TermsViewGroup) viewGroup).showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLegalContents(GetDataEvent getDataEvent) {
        NciLog.warnDefault("onResultLegalContents is called");
        // Events with this tag are ignored outside the Japan region.
        if (BrandRegion.INSTANCE.isJapan() && getDataEvent.matchesTag("GET_LEGAL_CONTENTS")) {
            // Requires success, non-null data and a non-empty list; only the first entry's content
            // is shown.
            if (getDataEvent.isSuccess() && getDataEvent.getData() != null && (((LegalContents) getDataEvent.getData()).getLegalContents() != null && !((LegalContents) getDataEvent.getData()).getLegalContents().isEmpty())) {
                NciLog.warn("onResultLegalContents is called- with data", "" + ((LegalContents) getDataEvent.getData()).getLegalContents());
                ((Step2TermsViewGroup) viewGroup).setStatusText(((LegalContents) getDataEvent.getData()).getLegalContents().get(0).getContent());
            } else {
                // Failure, null data or an empty list all end in the error snackbar, and the
                // view's text is left as it was.
                showTermsError();
            }
        }
    }

    @Override
    public void onViewGroupDetached() {
        super.onViewGroupDetached();
    }

}
