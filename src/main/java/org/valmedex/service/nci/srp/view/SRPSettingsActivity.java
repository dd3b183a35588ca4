/*
 * Shows the SRP code settings screen as a list and turns list taps into actions. setItems fills
 * the RecyclerView from the inflated binding with an adapter wired to the tap listener. Each
 * tapped action string leads to one of two things: the PIN code screen, for a new or an updated
 * code, or a delete confirmation dialog. The activity's vin goes to the PIN code screen, and a
 * view-model addon for SrpMenuViewModel joins the base activity's addons.
 */
package org.valmedex.service.nci.srp.view;

import app.account.list.AccountListAdapter;
import app.evreza.SrpMenuViewModel;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import resources.R;
import app.ui.SnackBarUtil;
import app.ui.binding.RecyclerListBinding;
import app.viewmodel.addon.ViewModelAddon;

import analytics3.AnalyticsScreen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem;
import srp.view.SrpListView;

public class SRPSettingsActivity extends BaseToolBarActivity implements SrpListView {
    /**
     * Set from the application's current VIN when the instance is constructed;
     * SRPSettingsActivity$$ExtraInjector.inject writes this same field from the "vin" launch
     * extra.
     */
    String vin = NCIApplication.getInstance2().getCurrentVin();
    private RecyclerListBinding binding;

    private IOnClickAccountItem accountItemListener;
    private ViewModelAddon addOn;

    private void initializeListeners() {
        // Built in onCreate, and setItems must run after that, because the adapter receives
        // whatever this field holds at the moment setItems is called.
        accountItemListener = new IOnClickAccountItem() {
            @Override
            public void onClickItem(String action) {
                handleSrpAction(action);
            }
        };
    }

    private void showInfoDialog() {
        // Looks up a dialog the fragment manager already holds under "info", so a repeated tap
        // reuses it instead of adding a duplicate; both branches configure it, so its listener
        // always points at this activity.
        AlertDialogFragment dialog = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("info");
        if (dialog == null) {
            dialog = new AlertDialogFragment();
            configureDialog(dialog);
            getSupportFragmentManager().beginTransaction().add(dialog, "info").commit();
        } else {
            configureDialog(dialog);
            getSupportFragmentManager().beginTransaction().show(dialog).commit();
        }
    }

    private void openNewCode() {
        // isUpdate(false) opens the PIN code screen for a new code; the enter animation plays, and
        // 0 as the exit animation means none.
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoPinCodeActivity().isUpdate(false).vin(vin).build());
        overridePendingTransition(R.anim.screenEnter, 0);
    }

    private void openUpdateCode() {
        // Same launch as openNewCode; isUpdate(true) is the only difference between the new and
        // update flows.
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoPinCodeActivity().isUpdate(true).vin(vin).build());
        overridePendingTransition(R.anim.screenEnter, 0);
    }

    private void onDeleteConfirmed() {
    }

    private void handleSrpAction(String action) {
        // Unknown actions fall through with no effect; a null action throws NullPointerException,
        // because a switch on a String dereferences it. srpDeleteCode only asks for confirmation,
        // and onDeleteConfirmed is reached only from the dialog's positive button.
        switch (action) {
            case "srpNewCode":
                openNewCode();
                break;
            case "srpUpdateCode":
                openUpdateCode();
                break;
            case "srpDeleteCode":
                showInfoDialog();
                break;
        }
    }

    private void configureDialog(AlertDialogFragment dialog) {
        // Only the positive button reaches onDeleteConfirmed; the negative button leaves
        // everything as it was.
        dialog.setDialogType(2);
        dialog.setDialogResIds(R.string.deleteCodeTitle, R.string.deleteCodeMessage);
        dialog.setPositiveButtonRes(android.R.string.ok);
        dialog.setNegativeButtonRes(android.R.string.cancel);
        dialog.setListener(new DialogClickListener() {
            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                onDeleteConfirmed();
            }

            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) {
                // no-op
            }
        });
    }

    @Override
    public void showListItem(boolean visible, String message) {
        // The visible argument is not consulted; every call passes message to the snack bar with
        // true as the first argument.
        SnackBarUtil.getInstance().showTextMessage(true, message);
    }

    @Override
    public void setItems(ArrayList accountTypes) {
        // Requires binding from getContentLayout. Each call builds a new adapter and layout
        // manager, which replace whatever the list showed before.
        AccountListAdapter adapter = new AccountListAdapter(this, accountTypes, this.accountItemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public View getContentLayout() {
        // The binding created here is the one that setItems later fills.
        binding = RecyclerListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.SRP_SETTINGS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeListeners();
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // Registered after the base addons from super.initializeAddons; the factory override
        // returns null for any requested class.
        addOn = new ViewModelAddon(SrpMenuViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class viewModelClass) {
                return null;
            }
        };
        addAddOn(addOn);
    }
}
