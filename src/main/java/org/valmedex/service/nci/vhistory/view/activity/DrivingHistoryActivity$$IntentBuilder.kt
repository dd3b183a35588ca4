/*
 * Builds an Intent that starts DrivingHistoryActivity; build() puts the bundler's current extras
 * onto that intent and returns the same Intent object on each call.
 */
package org.valmedex.service.nci.vhistory.view.activity

import com.f2prateek.dart.henson.Bundler

import android.content.Context
import android.content.Intent

class `DrivingHistoryActivity$$IntentBuilder`(context: Context) {
    private val intent = Intent(context, DrivingHistoryActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
