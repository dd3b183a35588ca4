/*
 * Builds the Intent for OrderProcessActivity as a fixed chain: product, then productExtend, then
 * productSubscriptionModel, then build. Each step returns an inner class that offers only the next
 * call, so an Intent cannot be built until all three required extras are set. Every step writes
 * into the one Bundler held by the outer builder.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel

class `OrderProcessActivity$$IntentBuilder` {
  private val intent: Intent
  private val bundler: Bundler

  constructor(context: Context) {
    bundler = Bundler.create();
    intent = Intent(context, OrderProcessActivity::class.java);
  }

  fun product(product: ProductDetail): ProductStep {
    bundler.put("product", product);
    return ProductStep();
  }

  inner class ProductStep {
    fun productExtend(productExtend: String): SubscriptionStep {
      bundler.put("productExtend", productExtend);
      return SubscriptionStep();
    }
  }

  inner class SubscriptionStep {
    fun productSubscriptionModel(productSubscriptionModel: SubscriptionAnalyticsModel): BuildStep {
      bundler.put("productSubscriptionModel", productSubscriptionModel);
      return BuildStep();
    }
  }

  inner class BuildStep {
    fun build(): Intent {
      intent.putExtras(bundler.get());
      return intent;
    }
  }
}
