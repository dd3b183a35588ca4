/*
 * Builds an Intent aimed at HelpAndSupportViewGroup: the constructor fixes the target class from
 * the given Context, and build copies the Bundler's collected extras into that Intent.
 */
package org.valmedex.service.nci.helpandsupport.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

public class HelpAndSupportViewGroup$$IntentBuilder {
  private Bundler bundler = Bundler.create();

  private Intent intent;

  public HelpAndSupportViewGroup$$IntentBuilder(Context context) {
    this.intent = new Intent(context,HelpAndSupportViewGroup.class);
  }

  public Intent build() {
    intent.putExtras(
      bundler.get()
    );
    return intent;
  }
}
