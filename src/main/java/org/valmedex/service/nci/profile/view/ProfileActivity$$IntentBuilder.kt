/*
 * Builds an Intent that opens ProfileActivity. build copies the Bundler's collected extras into
 * that Intent and returns the same Intent instance.
 */
package org.valmedex.service.nci.profile.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

open class `ProfileActivity$$IntentBuilder` {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent

    constructor(context: Context) {
        intent = Intent(context, ProfileActivity::class.java)
    }

    open fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
