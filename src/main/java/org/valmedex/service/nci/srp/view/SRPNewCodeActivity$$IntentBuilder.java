package org.valmedex.service.nci.srp.view;

import android.content.Context;
import android.content.Intent;

public class SRPNewCodeActivity$$IntentBuilder {
  /**
   * Extras collect in this bundler and are copied into the intent only when create runs.
   */
  private com.f2prateek.dart.henson.Bundler bundler = com.f2prateek.dart.henson.Bundler.a();

  private Intent intent;

  public SRPNewCodeActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, org.valmedex.service.nci.srp.view.SRPNewCodeActivity.class);
  }

  /**
   * The steps are ordered: isUpdate, then vin, then create. No step can be skipped.
   */
  public VinStep isUpdate(java.lang.Boolean isUpdate) {
    bundler.e("isUpdate", isUpdate);
    return new VinStep();
  }

  public class VinStep {
    public BuildStep setVin(String vin) {
      bundler.f("vin", vin);
      return new BuildStep();
    }
  }

  public class BuildStep {
    public Intent create() {
      intent.putExtras(bundler.b());
      return intent;
    }
  }
}
