/*
 * Copies the intent extras into the country editor's fields. itemId and label are required: if
 * either is missing, an IllegalStateException is thrown before any later field is set.
 * currentValue is optional, and its field stays unchanged when it is absent.
 */
package org.valmedex.service.nci.profile.view;

import com.f2prateek.dart.Dart;

@SuppressWarnings("ALL")
public class EditProfileCountryActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EditProfileCountryActivity target, Object source) {
    Object value;
    value = finder.getExtra(source, "itemId");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'itemId' for field 'itemId' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.itemId = (String) value;
    value = finder.getExtra(source, "label");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'label' for field 'label' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.label = (String) value;
    value = finder.getExtra(source, "currentValue");
    if (value != null) {
      target.currentValue = (String) value;
    }
  }
}
