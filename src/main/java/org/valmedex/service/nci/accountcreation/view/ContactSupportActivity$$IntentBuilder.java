/*
 * Fluent builder for the contact support intent. countryPattern and contactNumber stage string
 * extras under those exact keys in the bundler, and build copies whatever was staged into the
 * intent.
 */
package org.valmedex.service.nci.accountcreation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class ContactSupportActivity$$IntentBuilder {
    private Bundler bundler = Bundler.create();
    private Intent intent;

    public ContactSupportActivity$$IntentBuilder(Context context) {
        this.intent = new Intent(context, ContactSupportActivity.class);
    }

    public ContactSupportActivity$$IntentBuilder countryPattern(String countryPattern) {
        // Each setter returns the builder, so calls can chain before build.
        this.bundler.put("countryPattern", countryPattern);
        return this;
    }

    public ContactSupportActivity$$IntentBuilder contactNumber(String contactNumber) {
        this.bundler.put("contactNumber", contactNumber);
        return this;
    }

    public Intent build() {
        this.intent.putExtras(this.bundler.get());
        return this.intent;
    }
}
