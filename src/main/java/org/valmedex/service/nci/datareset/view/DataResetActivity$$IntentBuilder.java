package org.valmedex.service.nci.datareset.view;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

/**
 * Builds the intent that starts {@link DataResetActivity}.
 */
public class DataResetActivity$$IntentBuilder {

  /**
   * The intent wrapped by this builder
   */
  private Intent intent;

  /**
   * Arguments wrapped by this builder
   */
  private Bundler bundler = Bundler.create();

  public DataResetActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, DataResetActivity.class);
  }

  /**
   * Static accessors that let Starter reach the outer builder's fields.
   */
  static Intent getIntent(DataResetActivity$$IntentBuilder intentBuilder) {
    return intentBuilder.intent;
  }

  static Bundler getBundler(DataResetActivity$$IntentBuilder intentBuilder) {
    return intentBuilder.bundler;
  }

  /**
   * Puts the vehicle VIN extra.
   */
  public Starter vin(String vin) {
    bundler.put("vin", vin);
    return new Starter();
  }

  public class Starter {

    /**
     * Get the built intent
     */
    public Intent build() {
      // Copies the extras onto the same Intent on every call and returns that instance, not a
      // copy.
      getIntent(DataResetActivity$$IntentBuilder.this).putExtras(getBundler(DataResetActivity$$IntentBuilder.this).get());
      return getIntent(DataResetActivity$$IntentBuilder.this);
    }
  }
}
