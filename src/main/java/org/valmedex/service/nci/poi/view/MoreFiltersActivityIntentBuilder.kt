/*
 * Builds an Intent that opens MoreFiltersActivity. build merges the bundler's extras into it, and
 * nothing in this class adds to the bundler.
 */
package org.valmedex.service.nci.poi.view

import android.content.Context
import android.content.Intent

class `MoreFiltersActivity$$IntentBuilder`(context: Context) {

    private var intent: Intent = Intent(context, MoreFiltersActivity::class.java)
    private var bundler: com.f2prateek.dart.henson.Bundler = com.f2prateek.dart.henson.Bundler.create()
    fun build(): Intent = intent.apply {
        putExtras(bundler.get())
    }

}
