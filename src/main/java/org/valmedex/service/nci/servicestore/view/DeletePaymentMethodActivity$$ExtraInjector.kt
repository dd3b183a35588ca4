/*
 * Copies the optional "paymentMethod" extra from the source into the activity's field, and leaves
 * the field unchanged when the extra is missing.
 */
package org.valmedex.service.nci.servicestore.view

import com.f2prateek.dart.Dart
import org.valmedex.service.nci.servicestore.model.PaymentMethods

object `DeletePaymentMethodActivity$$ExtraInjector` {
  @JvmStatic
  fun inject(binder: Dart.Finder, target: DeletePaymentMethodActivity, source: Any) {
    var bindExtra : Any? = binder.getExtra(source, "paymentMethod");
    if (bindExtra != null) {
      target.paymentMethod = bindExtra as PaymentMethods
    }
  }
}
