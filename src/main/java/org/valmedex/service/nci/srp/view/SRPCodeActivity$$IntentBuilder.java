/*
 * Builds the Intent that opens SRPCodeActivity as a fixed chain of calls: featureAction, then
 * title, options, orderModel, vin, and last build. Each step stores one value in the shared
 * bundler under the key the injector reads, then returns the next step's inner class. Because of
 * this, build can only be reached after all five values are given. The Intent is created in the
 * constructor, and build merges the bundle into it.
 */
package org.valmedex.service.nci.srp.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

import org.valmedex.service.nci.srp.model.SRPFeatureOptions;
import org.valmedex.service.nci.srp.model.SRPOrderModel;

public class SRPCodeActivity$$IntentBuilder {
  private Intent intent;
  /**
   * There is one bundler per builder. Each step class is an inner class, so it writes to the
   * bundler of the builder that created it.
   */
  private Bundler bundler = Bundler.create();

  public SRPCodeActivity$$IntentBuilder(Context context) {
    this.intent = new Intent(context, SRPCodeActivity.class);
  }

  public SRPCodeActivity$$IntentBuilder.FeatureLabelStep featureAction(String featureAction) {
    bundler.put("featureAction", featureAction);
    return new FeatureLabelStep();
  }

  public class FeatureLabelStep {
    /**
     * The label is stored under "featureLabel", the key and field name the injector uses.
     */
    public SRPCodeActivity$$IntentBuilder.FeatureOptionsStep title(String featureLabel) {
      bundler.put("featureLabel", featureLabel);
      return new FeatureOptionsStep();
    }
  }

  public class FeatureOptionsStep {
    public SRPCodeActivity$$IntentBuilder.OrderStep options(SRPFeatureOptions featureOptions) {
      bundler.put("featureOptions", featureOptions);
      return new OrderStep();
    }
  }

  public class OrderStep {
    public SRPCodeActivity$$IntentBuilder.VinStep orderModel(SRPOrderModel order) {
      bundler.put("order", order);
      return new VinStep();
    }
  }

  public class VinStep {
    public SRPCodeActivity$$IntentBuilder.BuildStep vin(String vin) {
      bundler.put("vin", vin);
      return new BuildStep();
    }
  }

  public class BuildStep {
    /**
     * Calling build again puts the same extras once more and returns the same Intent instance.
     */
    public Intent build() {
      intent.putExtras(bundler.get());
      return intent;
    }
  }
}
