/*
 * Builds an explicit Intent that starts OcrCameraActivityV21 and attaches the Bundler's extras;
 * this class adds none itself.
 */
package org.valmedex.service.nci.addvehicle.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

open class `OcrCameraActivityV21$$IntentBuilder`(context: Context) {
    private val intent = Intent(context, OcrCameraActivityV21::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
