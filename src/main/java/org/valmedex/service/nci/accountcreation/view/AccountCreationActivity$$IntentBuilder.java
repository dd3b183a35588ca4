/*
 * Builds the intent that opens the account creation activity. No extras are put, so build copies
 * an empty bundle into the intent and returns the same intent on each call.
 */
package org.valmedex.service.nci.accountcreation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class AccountCreationActivity$$IntentBuilder {
    private Bundler bundler = Bundler.create();
    private Intent intent;

    public AccountCreationActivity$$IntentBuilder(Context context) {
        this.intent = new Intent(context, AccountCreationActivity.class);
    }

    public Intent build() {
        this.intent.putExtras(this.bundler.get());
        return this.intent;
    }
}
