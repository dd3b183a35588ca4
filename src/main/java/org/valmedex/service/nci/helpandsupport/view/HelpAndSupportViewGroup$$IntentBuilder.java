package org.valmedex.service.nci.helpandsupport.view;

import H3.a_2;

import android.content.Context;
import android.content.Intent;

/**
 * Builds an intent aimed at this view group's class, carrying the extras the bundler holds.
 */
public class HelpAndSupportViewGroup$$IntentBuilder {
  private a_2 bundler = a_2.a();

  private Intent intent;

  public HelpAndSupportViewGroup$$IntentBuilder(Context context) {
    this.intent = new Intent(context,HelpAndSupportViewGroup.class);
  }

  public Intent build() {
    intent.putExtras(
      bundler.b()
    );
    return intent;
  }
}
