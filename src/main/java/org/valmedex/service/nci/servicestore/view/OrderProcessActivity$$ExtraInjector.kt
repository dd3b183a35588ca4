/*
 * Reads the extras product, productExtend and productSubscriptionModel from the source, in that
 * order, into the matching OrderProcessActivity fields. All three are required. A missing extra
 * throws IllegalStateException and stops the remaining reads, so any fields set before it stay
 * set. An extra of the wrong type fails its cast with ClassCastException. The keys must match the
 * ones the intent builder writes.
 */
package org.valmedex.service.nci.servicestore.view

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel

object `OrderProcessActivity$$ExtraInjector` {
  @JvmStatic
  fun inject(binder: Dart.Finder, target: OrderProcessActivity, source: Any) {
    var productBindExtra : Any? = binder.getExtra(source, "product");
    if (productBindExtra != null) {
      target.product = productBindExtra as ProductDetail
    } else {
      throw IllegalStateException("Required extra with key 'product' for field 'product' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    var productExtendBindExtra : Any? = binder.getExtra(source, "productExtend");
    if (productExtendBindExtra != null) {
      // An empty string passes this check; onCreate then skips setLoading for it.
      target.productExtend = productExtendBindExtra as String
    } else {
      throw IllegalStateException("Required extra with key 'productExtend' for field 'productExtend' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    var productSubscriptionModelBindExtra : Any? = binder.getExtra(source, "productSubscriptionModel");
    if (productSubscriptionModelBindExtra != null) {
      target.productSubscriptionModel = productSubscriptionModelBindExtra as SubscriptionAnalyticsModel
    } else {
      throw IllegalStateException("Required extra with key 'productSubscriptionModel' for field 'productSubscriptionModel' was not found. If this extra is optional add '@Nullable' annotation.");
    }
  }
}
