package org.valmedex.service.nci.garritix.view.edittext;

import com.f2prateek.dart.Dart;

/**
 * Copies the launch extras "title", "text", "maximumCharacters", "hint" and "eventType" from a
 * Dart finder source into the matching public fields of EditTextActivity. The keys must match
 * those written by EditTextActivity$$IntentBuilder.
 */
public class EditTextActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EditTextActivity target, Object source) {
    Object title = finder.getExtra(source, "title");
    // An absent extra leaves the field as it was, so maximumCharacters keeps its default of 0.
    if (title != null) {
      target.title = (java.lang.String) title;
    }
    Object text = finder.getExtra(source, "text");
    if (text != null) {
      target.text = (java.lang.String) text;
    }
    Object maximumCharacters = finder.getExtra(source, "maximumCharacters");
    if (maximumCharacters != null) {
      // The boxed Integer is unboxed into the int field.
      target.maximumCharacters = (java.lang.Integer) maximumCharacters;
    }
    Object hint = finder.getExtra(source, "hint");
    if (hint != null) {
      target.hint = (java.lang.String) hint;
    }
    Object eventType = finder.getExtra(source, "eventType");
    if (eventType != null) {
      target.eventType = (java.lang.String) eventType;
    }
  }
}
