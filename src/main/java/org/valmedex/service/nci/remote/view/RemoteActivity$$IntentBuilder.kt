/*
 * Builds an Intent that starts RemoteActivity; build copies the extras gathered in the bundler
 * into that intent and returns it.
 */
package org.valmedex.service.nci.remote.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `RemoteActivity$$IntentBuilder`(context: Context) {

    private var intent = Intent(context, RemoteActivity::class.java)
    private var bundler = Bundler.create()


    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
