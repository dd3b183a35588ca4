package org.valmedex.service.nci.oneid.login.presentation.ui

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

/**
 * Builds the launch intent for OneIdLoginActivity; extras set here are copied in on build.
 */
class `OneIdLoginActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, OneIdLoginActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
