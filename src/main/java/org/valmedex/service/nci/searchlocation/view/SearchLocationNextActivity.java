/*
 * Forwards a search result to the screen named by the KEY_SOURCE_TAG extra and closes itself
 * straight away. onCreate picks one of three intent builders by that tag, copies every incoming
 * extra onto the chosen intent and starts it. finish is always called, so an unknown or missing
 * tag, or a builder returning null, just closes without navigating. Each builder reads the
 * SearchLocation stored under KEY_RESULT_LOCATION and brings any existing target instance to the
 * front instead of stacking a new one.
 */
package org.valmedex.service.nci.searchlocation.view;

import app.location3.LocationItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.restrictions.view.area.DalraViaActivity;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;

public class SearchLocationNextActivity extends Activity {

    public static String sourceTagKey = "KEY_SOURCE_TAG";
    public static String sourceDataKey = "KEY_SOURCE_DATA";
    public static String sourceLatLngKey = "KEY_SOURCE_LAT_LNG";
    public static String sourceLocationKey = "KEY_SOURCE_LOCATION";
    public static String resultLocationKey = "KEY_RESULT_LOCATION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is read as a Serializable and cast, so a value of another type under this key
        // throws here.
        String sourceTag = (String) getIntent().getSerializableExtra(sourceTagKey);
        Intent intent = null;
        if (sourceTag != null) {
            if (TextUtils.equals(sourceTag, "SendDestinationActivity")) {
                intent = buildDestinationIntent();
            } else if (TextUtils.equals(sourceTag, "VehicleLocationActivity")) {
                intent = buildVehicleLocationIntent();
            }  else if (TextUtils.equals(sourceTag, "DalraViaActivity")) {
                intent = buildDalraViaIntent();
            }
        }

        if(intent != null && getIntent() != null) {
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
        }
        finish();
    }

    private Intent buildDestinationIntent() {
        SearchLocation resultLocation = (SearchLocation) getIntent().getParcelableExtra(resultLocationKey);
        Intent intent = null;
        if (resultLocation != null) {
            LocationItem resultItem = resultLocation.getDestination();
            // A route intent is built only when the source has no coordinates or has a non-empty
            // address; a source with coordinates but an empty address yields null, and nothing is
            // started.
            if (resultLocation.getSource().getLatLng() == null || !TextUtils.isEmpty(resultLocation.getSource().getAddress())) {
                intent = Henson.with(NCIApplication.getInstance()).gotoRoutes()
                    .wayPointLocation(resultItem)
                    .build();
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
        }
        return intent;
    }

    private Intent buildVehicleLocationIntent() {
        SearchLocation resultLocation = (SearchLocation) getIntent().getParcelableExtra(resultLocationKey);
        // Unlike the other builders, this one never returns null: a missing result, marker or
        // vehicle position is passed on as null.
        String locationMarker = getIntent().getStringExtra(sourceLocationKey);
        LatLng vehicleLocation = getIntent().getParcelableExtra(sourceLatLngKey);
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoVehicleLocationActivity()
                         .locationMarker(locationMarker)
                         .vehicleLocation(vehicleLocation)
                         .searchLocation(resultLocation)
                         .build();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent buildDalraViaIntent(){
        SearchLocation resultLocation = (SearchLocation) getIntent().getParcelableExtra(resultLocationKey);
        Intent intent = null;
        if (resultLocation != null) {
            LocationItem resultItem = resultLocation.getDestination();
            intent = new Intent(this, DalraViaActivity.class);
            // Only the destination item, not the whole SearchLocation, is put under the result
            // key, alongside postType 2.
            intent.putExtra("postType", 2);
            intent.putExtra(SearchLocationNextActivity.resultLocationKey, resultItem);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        return intent;
    }
}
