/*
 * Builds the Intent that opens BrowserActivity: the chained title and url setters collect extras
 * under the same keys the extra injector reads, and build attaches them to the Intent made in the
 * constructor.
 */
package org.valmedex.service.core.view.browser;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class BrowserActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler = Bundler.create();

  public BrowserActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, BrowserActivity.class);
  }

  public BrowserActivity$$IntentBuilder title(String s) {
    bundler.put("title", s);
    return this;
  }

  public BrowserActivity$$IntentBuilder url(String s) {
    bundler.put("url", s);
    return this;
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
