/*
 * Copies the itemId, label and currentValue extras from the source into the activity's fields,
 * casting each one to String. An extra that is absent leaves its field unchanged, so none of the
 * three is required here.
 */
package org.valmedex.service.nci.profile.view;

import com.f2prateek.dart.Dart;

@SuppressWarnings("ALL")
public class AbstractEditProfileItemActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, AbstractEditProfileItemActivity target, Object source) {
    Object value;
    value = finder.getExtra(source, "itemId");
    if (value != null) {
      target.itemId = (String) value;
    }
    value = finder.getExtra(source, "label");
    if (value != null) {
      target.label = (String) value;
    }
    value = finder.getExtra(source, "currentValue");
    if (value != null) {
      target.currentValue = (String) value;
    }
  }
}
