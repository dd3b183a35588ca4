/*
 * Copies the five required extras of an SRPCodeActivity launch from the source into the activity's
 * fields. Each key is read through the finder and cast to the field's type. Keys are checked in
 * order, and the first missing one throws IllegalStateException at once. Fields read before it are
 * already set, and later ones are left as they were. The keys are the same ones
 * SRPCodeActivity$$IntentBuilder writes.
 */
package org.valmedex.service.nci.srp.view;

import com.f2prateek.dart.Dart;

public class SRPCodeActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, SRPCodeActivity target, Object source) {
    // One variable is reused for every key. A value of the wrong type fails its cast with
    // ClassCastException, not with the missing-extra message.
    Object value = null;
    value = finder.getExtra(source, "featureLabel");
    if (value == null) { throw new IllegalStateException("Required extra with key 'featureLabel' for field 'featureLabel' was not found. If this extra is optional add '@Nullable' annotation."); }
    target.featureLabel = (java.lang.String) value;
    value = finder.getExtra(source, "featureAction");
    if (value == null) { throw new IllegalStateException("Required extra with key 'featureAction' for field 'featureAction' was not found. If this extra is optional add '@Nullable' annotation."); }
    target.featureAction = (java.lang.String) value;
    value = finder.getExtra(source, "featureOptions");
    if (value == null) { throw new IllegalStateException("Required extra with key 'featureOptions' for field 'featureOptions' was not found. If this extra is optional add '@Nullable' annotation."); }
    target.featureOptions = (org.valmedex.service.nci.srp.model.SRPFeatureOptions) value;
    value = finder.getExtra(source, "order");
    if (value == null) { throw new IllegalStateException("Required extra with key 'order' for field 'order' was not found. If this extra is optional add '@Nullable' annotation."); }
    target.order = (org.valmedex.service.nci.srp.model.SRPOrderModel) value;
    // The activity gives vin a default value, but this overwrites it, and a missing 'vin' extra
    // still throws.
    value = finder.getExtra(source, "vin");
    if (value == null) { throw new IllegalStateException("Required extra with key 'vin' for field 'vin' was not found. If this extra is optional add '@Nullable' annotation."); }
    target.vin = (java.lang.String) value;
  }
}
