/*
 * Builds the Intent that starts EditTextActivity. Each setter stores one value in a Henson Bundler
 * under the same key that EditTextActivity$$ExtraInjector later reads. Setters return this, so
 * calls can be chained, and build() copies everything collected so far into the Intent.
 */
package org.valmedex.service.nci.garritix.view.edittext;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class EditTextActivity$$IntentBuilder {
  private Bundler bundler = Bundler.create();
  private Intent intent;

  public EditTextActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, EditTextActivity.class);
  }

  /**
   * Values set after one build() call only reach the Intent on a later build(), because putExtras
   * copies the bundle at that moment.
   */
  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }

  public EditTextActivity$$IntentBuilder title(java.lang.String title) {
    bundler.put("title", title);
    return this;
  }

  public EditTextActivity$$IntentBuilder text(java.lang.String text) {
    bundler.put("text", text);
    return this;
  }

  /**
   * Stored as a primitive int, which the injector reads back as an Integer.
   */
  public EditTextActivity$$IntentBuilder maximumCharacters(int maximumCharacters) {
    bundler.put("maximumCharacters", maximumCharacters);
    return this;
  }

  public EditTextActivity$$IntentBuilder hint(java.lang.String hint) {
    bundler.put("hint", hint);
    return this;
  }

  public EditTextActivity$$IntentBuilder eventType(java.lang.String eventType) {
    bundler.put("eventType", eventType);
    return this;
  }
}
