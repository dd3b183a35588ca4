/*
 * Builds the Intent that opens LegalContentsActivity. Each setter stores one value under the same
 * key that LegalContentsActivity$$ExtraInjector reads, and build() copies everything stored so far
 * into the intent in one step.
 */
package org.valmedex.service.nci.accountcreation.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

/**
 * Builder to start {@link org.valmedex.service.nci.accountcreation.view.LegalContentsActivity}.
 */
public class LegalContentsActivity$$IntentBuilder {
  private Intent intent;

  /**
   * Values gather here until build(), so setters can be called in any order, and a second call for
   * the same key replaces the first value.
   */
  private Bundler bundler = Bundler.create();

  public LegalContentsActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, LegalContentsActivity.class);
  }

  public Intent build() {
    // Calling build() again returns the same Intent instance, with the current bundle values added
    // to it once more.
    intent.putExtras(bundler.get());
    return intent;
  }

  /**
   * Pass the value for title;
   */
  public LegalContentsActivity$$IntentBuilder title(java.lang.String title) {
    bundler.put("title", title);
    return this;
  }

  /**
   * Pass the value for type;
   */
  public LegalContentsActivity$$IntentBuilder type(java.lang.String type) {
    bundler.put("type", type);
    return this;
  }

  /**
   * Pass the value for countryCode;
   */
  public LegalContentsActivity$$IntentBuilder countryCode(java.lang.String countryCode) {
    bundler.put("countryCode", countryCode);
    return this;
  }

  /**
   * Pass the value for legalContents;
   */
  public LegalContentsActivity$$IntentBuilder legalContents(
      org.valmedex.service.nci.accountcreation.model.LegalContents legalContents) {
    bundler.put("legalContents", legalContents);
    return this;
  }

  /**
   * Pass the value for termAndConditionContent;
   */
  public LegalContentsActivity$$IntentBuilder termAndConditionContent(java.lang.String termAndConditionContent) {
    bundler.put("termAndConditionContent", termAndConditionContent);
    return this;
  }
}
