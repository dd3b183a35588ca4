package org.valmedex.service.nci.srp.view;

import android.content.Context;
import android.content.Intent;

public class SRPNewCodeActivity$$IntentBuilder {
  /**
   * Extras collect in this bundler and are copied into the intent only when build runs.
   */
  private com.f2prateek.dart.henson.Bundler bundler = com.f2prateek.dart.henson.Bundler.create();

  private Intent intent;

  public SRPNewCodeActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, org.valmedex.service.nci.srp.view.SRPNewCodeActivity.class);
  }

  /**
   * The steps are ordered: isUpdate, then vin, then build. No step can be skipped.
   */
  public VinStep isUpdate(java.lang.Boolean isUpdate) {
    bundler.put("isUpdate", isUpdate);
    return new VinStep();
  }

  public class VinStep {
    public BuildStep vin(String vin) {
      bundler.put("vin", vin);
      return new BuildStep();
    }
  }

  public class BuildStep {
    public Intent build() {
      intent.putExtras(bundler.get());
      return intent;
    }
  }
}
