/*
 * Builds the Intent that opens ChargeOnArrivalActivity; build copies the extras held by its
 * Bundler into that intent and returns the same instance.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `ChargeOnArrivalActivity$$IntentBuilder`
/**
 * Constructor with context.
 *
 * @param context Context
 */(context: Context) {
    private val intent: Intent = Intent(context, ChargeOnArrivalActivity::class.java)
    private val bundler: Bundler = Bundler.create()

    /**
     * build intent.
     *
     * @return Intent
     */
    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

}
