package org.valmedex.service.core.view.browser;

import H3.a_2;

import android.content.Context;
import android.content.Intent;

public class BrowserActivity$$IntentBuilder {
  private Intent intent;

  private a_2 bundler = a_2.a();

  public BrowserActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, BrowserActivity.class);
  }

  public BrowserActivity$$IntentBuilder title(String s) {
    bundler.f("title", s);
    return this;
  }

  public BrowserActivity$$IntentBuilder url(String s) {
    bundler.f("url", s);
    return this;
  }

  public Intent build() {
    intent.putExtras(bundler.b());
    return intent;
  }
}
