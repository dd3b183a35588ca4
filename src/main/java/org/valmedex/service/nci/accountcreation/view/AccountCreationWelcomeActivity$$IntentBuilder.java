/*
 * Builds the intent that opens the welcome activity. It defines no extras, so build attaches an
 * empty bundle and returns the same intent on each call.
 */
package org.valmedex.service.nci.accountcreation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class AccountCreationWelcomeActivity$$IntentBuilder {
    private Bundler bundler = Bundler.create();
    private Intent intent;

    public AccountCreationWelcomeActivity$$IntentBuilder(Context context) {
        this.intent = new Intent(context, AccountCreationWelcomeActivity.class);
    }

    public Intent build() {
        this.intent.putExtras(this.bundler.get());
        return this.intent;
    }
}
