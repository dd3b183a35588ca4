/*
 * Builds an Intent that opens XddChargeActivity and attaches whatever extras the Henson Bundler
 * holds; the code here adds none before build.
 */
package org.valmedex.service.nci.xddschedules.activity

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

open class `XddChargeActivity$$IntentBuilder`(
    context: Context,
) {

    private var bundler: Bundler = Bundler.create()

    private var intent = Intent(context, XddChargeActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
