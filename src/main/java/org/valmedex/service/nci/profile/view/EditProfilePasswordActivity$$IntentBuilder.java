/*
 * Builds the Intent that opens EditProfilePasswordActivity. The constructor sets the target class,
 * itemId stores its value in a Bundler, and only the returned AllSet exposes build(), which copies
 * the bundle into the intent's extras.
 */
package org.valmedex.service.nci.profile.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class EditProfilePasswordActivity$$IntentBuilder {

    private Intent intent;
    private Bundler bundler = Bundler.create();

    public EditProfilePasswordActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, EditProfilePasswordActivity.class);
    }

    public EditProfilePasswordActivity$$IntentBuilder.AllSet itemId(String t) {
        bundler.put("itemId", t);
        return new EditProfilePasswordActivity$$IntentBuilder.AllSet();
    }

    public class AllSet {

        public AllSet() {
        }

        public android.content.Intent build() {
            intent.putExtras(bundler.get());
            return intent;
        }
    }
}
