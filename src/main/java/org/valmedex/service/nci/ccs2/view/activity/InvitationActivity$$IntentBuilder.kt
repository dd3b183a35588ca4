package org.valmedex.service.nci.ccs2.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

/**
 * Builds the launch intent for InvitationActivity; extras set here are copied in on build.
 */
class `InvitationActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, InvitationActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
