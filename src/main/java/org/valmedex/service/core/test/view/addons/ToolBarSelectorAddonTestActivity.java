/*
 * Test screen combining a toolbar addon, created with home-as-up off, and a SelectorAddon that is
 * built on that toolbar and reports selections back to this activity. The toolbar addon is added
 * and assigned first because the selector constructor takes it. onCreate inflates the toolbar test
 * layout, binds vehicleLabel, then loads six sample items; each selection writes the chosen item's
 * label into that button.
 */
package org.valmedex.service.core.test.view.addons;

import android.os.Bundle;
import android.widget.Button;

import java.util.ArrayList;

import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.nci.garritix.model.Vehicle;

import toolbar.ToolBarAddon;
import toolbar.ToolBarAddonImpl;

import selector.SelectorAddon;
import selector.SelectorAddonImpl;
import selector.SelectorListener;

import selectorhelper.SelectorHelper;

import selectoritem.VehicleItem;

import resources.R;

public class ToolBarSelectorAddonTestActivity extends AddonActivity implements SelectorListener {

    public Button vehicleLabel;

    public ToolBarAddon toolbarAddon;
    protected SelectorAddon selectorAddon;

    public ToolBarSelectorAddonTestActivity() {

        super();

        vehicleLabel = null;
    }

    public void loadSampleVehicles() {

        ArrayList<VehicleItem> list = new ArrayList<>();
        // Five items with the loop index appended, e.g. i = 3 gives id "JN1AVN0Q50MOCK013" and
        // model "Q53".
        for (int i = 0; i < 5; i++) {
            list.add(new VehicleItem("JN1AVN0Q50MOCK01" + i, new Vehicle("JN1AVN0Q50MOCK01" + i, "Q5" + i)));
        }
        // A sixth item has a null Vehicle, so the selector also receives an entry without vehicle
        // data.
        list.add(new VehicleItem("ahaha tu peux pas porter un citron :')", null));

        selectorAddon.setItems(list, 0);
    }

    @Override
    public void onItemSelected(VehicleItem vehicleItem) {
        vehicleLabel.setText(vehicleItem.getLabel());
    }

    @Override
    public void onEditModeChanged(boolean editMode) {

    }

    @Override
    public void initializeAddons() {
        addAddOn(toolbarAddon = new ToolBarAddonImpl(false, R.id.generic_toolbar, R.id.toolbarOptionsMenu, R.id.toolbarTitle));
        addAddOn(selectorAddon = new SelectorAddonImpl(toolbarAddon, this, new SelectorHelper(), R.layout.simple_menu_vehicle_selector));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_toolbar);

        // Reuses the second toggle button of the toolbar test layout as the label target.
        vehicleLabel = findViewById(R.id.test_second_toggle);

        loadSampleVehicles();
    }
}
