package org.valmedex.service.nci.profile.view;

import H3.a_2;

import android.content.Context;
import android.content.Intent;

/**
 * build() is only reachable through AllSet, which itemId returns, so itemId must be set first.
 */
public class EditProfilePasswordActivity$$IntentBuilder {

    private Intent intent;
    private a_2 bundler = a_2.a();

    public EditProfilePasswordActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, EditProfilePasswordActivity.class);
    }

    public EditProfilePasswordActivity$$IntentBuilder.AllSet itemId(String t) {
        bundler.f("itemId", t);
        return new EditProfilePasswordActivity$$IntentBuilder.AllSet();
    }

    public class AllSet {

        public AllSet() {
        }

        public android.content.Intent build() {
            // Each call adds the bundled extras to the same Intent instance and returns it.
            intent.putExtras(bundler.b());
            return intent;
        }
    }
}
