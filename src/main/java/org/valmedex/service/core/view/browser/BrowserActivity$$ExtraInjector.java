/*
 * Copies the "title" and "url" extras found through the finder into the matching BrowserActivity
 * fields, leaving a field unchanged when its extra is missing.
 */
package org.valmedex.service.core.view.browser;

import com.f2prateek.dart.Dart;

public class BrowserActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, BrowserActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "title");
    if (value != null) {
      target.title = (String) (value);
    }
    value = finder.getExtra(source, "url");
    if (value != null) {
      target.url = (String) (value);
    }
  }
}
