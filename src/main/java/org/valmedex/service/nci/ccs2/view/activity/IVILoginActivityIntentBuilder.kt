/*
 * Builds an Intent that opens IVILoginActivity, copying into its extras whatever the Henson
 * Bundler holds when build is called.
 */
package org.valmedex.service.nci.ccs2.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `IVILoginActivity$$IntentBuilder`(context: Context) {

    private val bundler = Bundler.create()
    private val intent = Intent(context, IVILoginActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
