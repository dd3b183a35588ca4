/*
 * Builds the two-entry SRP menu (new code and update code) for SrpListView on each attach. It
 * rebuilds the menu when an SrpDelete action reaches a final status. A successful delete post is
 * passed to the push manager, and the view shows the delete-success message.
 */
package app.evreza;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import android.text.TextUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.model.AccountItem;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import srp.view.SrpListView;

public class SrpMenuViewModel extends CoreViewModel {

    /**
     * Created on the first load and reused after that.
     */
    private ArrayList accountItems = null;

    public SrpMenuViewModel() {
        super();
    }

    @Override
    public void onViewCreated(Object view) {
        attachView((SrpListView) view);
    }

    @Override
    public void onViewCreated(ScreenContract screen) {
        attachView((SrpListView) screen);
    }

    public void loadAccountItems() {
        if (accountItems == null) {
            accountItems = new ArrayList<AccountItem>();
        }
        AccountItem itemNewCode = new AccountItem("srpNewCode", R.string.ic_request, NCIApplication.getStringResource(R.string.srp_new_code_title));
        AccountItem itemUpdateCode = new AccountItem("srpUpdateCode", R.string.ic_digital_key_add, NCIApplication.getStringResource(R.string.srp_update_code_title));

        // Clearing before adding keeps exactly two items however often this runs.
        accountItems.clear();
        accountItems.add(itemNewCode);
        accountItems.add(itemUpdateCode);
        ((SrpListView) mView).setItems(accountItems);
    }

    public void attachView(final SrpListView viewModel) {
        super.onViewCreated(viewModel);
        // The menu is rebuilt on every attach.
        loadAccountItems();
    }

    /**
     * Reloads the menu once the delete SRP action reaches a final status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallActionDeleteSRPCode(final PushMatchEvent matchEvent) {
        if (TextUtils.equals(matchEvent.getActionType(), "SrpDelete")) {
            //handle the response of delete srp request
            if (!matchEvent.isFinalStatus()) {
                // Intermediate statuses leave the menu unchanged; any final status, success or
                // failure, reloads it.
                return;
            }
            loadAccountItems();
        }
    }

    /**
     * Triggered when the response is provided for the delete request
     */
    @Subscribe
    public void onCallResultDeleteSrpCode(final GetDataEvent getDataEvent) {
        // No thread mode is given on this subscriber, so EventBus delivers it on the posting
        // thread, unlike the other handlers here.
        if (getDataEvent.matchesTag("EVENT_POST_SRP_DELETE")) {

            // A failed delete post is ignored and shows no message.
            if (getDataEvent.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) getDataEvent.getData(), false);
                 ((SrpListView) mView).showListItem(true, BaseApplication.getInstance().getString(R.string.srp_delete_success));
            }
        }
    }
}
