/*
 * Copies the five named extras from the source into the matching fields of a
 * LegalContentsActivity, casting each one to its field's type.
 */
package org.valmedex.service.nci.accountcreation.view;

import com.f2prateek.dart.Dart;

public class LegalContentsActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, LegalContentsActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "title");
    // An absent or null extra leaves the field at its current value instead of setting it to null;
    // a value of another type makes the cast throw ClassCastException.
    if (object != null) {
      target.title = (java.lang.String) object;
    }
    object = finder.getExtra(source, "type");
    if (object != null) {
      target.type = (java.lang.String) object;
    }
    object = finder.getExtra(source, "countryCode");
    if (object != null) {
      target.countryCode = (java.lang.String) object;
    }
    object = finder.getExtra(source, "legalContents");
    if (object != null) {
      target.legalContents = (org.valmedex.service.nci.accountcreation.model.LegalContents) object;
    }
    object = finder.getExtra(source, "termAndConditionContent");
    if (object != null) {
      target.termAndConditionContent = (java.lang.String) object;
    }
  }
}
