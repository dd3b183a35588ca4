/*
 * Builds the Intent for AddVehicleGomActivity while making the caller supply the vehicle identity.
 * vehicleIdentity stores it in the Bundler and returns a VehicleIdentityBuilder, the only type
 * here with build. That build copies the bundle into the outer intent and returns it. The static
 * getters let the inner class reach the outer builder's fields.
 */
package org.valmedex.service.nci.addvehicle.view;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

public class AddVehicleGomActivity$$IntentBuilder {

    private Bundler bundler = Bundler.create();

    private Intent intent;

    public AddVehicleGomActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, AddVehicleGomActivity.class);
    }

    static Bundler getBundler(AddVehicleGomActivity$$IntentBuilder intentBuilder) {
        return intentBuilder.bundler;
    }

    static Intent getIntent(AddVehicleGomActivity$$IntentBuilder intentBuilder) {
        return intentBuilder.intent;
    }

    /**
     * Each call returns a new step object bound to this same builder. Calling it twice overwrites
     * the vehicleIdentity key.
     */
    public VehicleIdentityBuilder vehicleIdentity(VehicleIdentity vehicleIdentity) {
        bundler.put("vehicleIdentity", vehicleIdentity);
        return new VehicleIdentityBuilder();
    }

    public class VehicleIdentityBuilder {
        public Intent build() {
            getIntent(AddVehicleGomActivity$$IntentBuilder.this).putExtras(getBundler(AddVehicleGomActivity$$IntentBuilder.this).get());
            return getIntent(AddVehicleGomActivity$$IntentBuilder.this);
        }
    }
}
