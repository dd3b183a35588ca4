/*
 * Builds the Intent for HelpAddCarActivity. helpType stores its value under the helpType key and
 * returns this builder for chaining. build merges the collected bundle into the intent before
 * returning it.
 */
package org.valmedex.service.nci.addvehicle.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class HelpAddCarActivity$$IntentBuilder {

    private Bundler bundler = Bundler.create();

    private Intent intent;

    public HelpAddCarActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, HelpAddCarActivity.class);
    }

    public Intent build() {
        intent.putExtras(bundler.get());

        return intent;
    }

    public HelpAddCarActivity$$IntentBuilder helpType(int helpType) {
        bundler.put("helpType", helpType);
        return this;
    }
}
