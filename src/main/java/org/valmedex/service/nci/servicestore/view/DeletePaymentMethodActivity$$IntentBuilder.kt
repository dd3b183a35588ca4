/*
 * Builds the Intent that opens DeletePaymentMethodActivity. The constructor creates an empty
 * Bundler. paymentMethod stores the optional card under the key the extra injector reads, and
 * build copies the bundle into the Intent.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.servicestore.model.PaymentMethods

class `DeletePaymentMethodActivity$$IntentBuilder` {
  private val intent: Intent
  private val bundler: Bundler

  constructor(context: Context) {
    bundler = Bundler.create();
    intent = Intent(context, DeletePaymentMethodActivity::class.java);
  }

  fun paymentMethod(paymentMethod: PaymentMethods?): `DeletePaymentMethodActivity$$IntentBuilder` {
    bundler.put("paymentMethod", paymentMethod);
    return this;
  }

  fun build(): Intent {
    intent.putExtras(bundler.get());
    return intent;
  }
}
