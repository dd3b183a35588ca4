package org.valmedex.service.nci.ccs2.view.activity

import android.content.Context
import android.content.Intent
import bundler.Bundler

/**
 * Each build call adds the bundler's extras to the same Intent instance.
 */
class `IVILoginActivity$$IntentBuilder`(context: Context) {

    private val bundler = Bundler.newInstance()
    private val intent = Intent(context, IVILoginActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.toBundle())
        return intent
    }
}
