package org.valmedex.service.nci.servicestore.view

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.servicestore.model.PaymentMethods

object `PaymentMethodListActivity$$ExtraInjector` {
  @JvmStatic
  fun inject(binder: Dart.Finder, target: PaymentMethodListActivity, source: Any) {
    val bindExtra: Any? = binder.getExtra(source, "paymentItem")
    // The extra is optional: when it is missing, paymentItem keeps its current value.
    if (bindExtra != null) {
      target.paymentItem = bindExtra as PaymentMethods
    }
  }
}
