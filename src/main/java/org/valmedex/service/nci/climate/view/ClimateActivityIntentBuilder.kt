/*
 * Builds the Intent that opens ClimateActivity. build merges the bundler's extras into the one
 * held intent and returns it, so repeated calls return the same object.
 */
package org.valmedex.service.nci.climate.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `ClimateActivity$$IntentBuilder`(
    context: Context
){

    private val intent = Intent(context, ClimateActivity::class.java)

    private val bundler = Bundler.create()

    /**
     * Build the configured [android.content.Intent] object.
     */

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
