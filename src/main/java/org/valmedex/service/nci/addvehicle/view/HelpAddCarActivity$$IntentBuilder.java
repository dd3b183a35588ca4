package org.valmedex.service.nci.addvehicle.view;

import bundle.BundleBuilder;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the launch intent for HelpAddCarActivity. build() may be called without helpType, in
 * which case the VIN help opens.
 */
public class HelpAddCarActivity$$IntentBuilder {

    private BundleBuilder bundler = BundleBuilder.create();

    private Intent intent;

    public HelpAddCarActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, HelpAddCarActivity.class);
    }

    public Intent build() {
        intent.putExtras(bundler.build());

        return intent;
    }

    public HelpAddCarActivity$$IntentBuilder helpType(int helpType) {
        // Stored under the same key the extra injector reads.
        bundler.putInt("helpType", helpType);
        return this;
    }
}
