/*
 * Builds an Intent aimed at DeclinedInvitationActivity; build copies the Bundler's contents into
 * its extras and returns that same Intent on each call.
 */
package org.valmedex.service.nci.ccs2.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `DeclinedInvitationActivity$$IntentBuilder`(context: Context) {

    private val intent: Intent = Intent(context, DeclinedInvitationActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
