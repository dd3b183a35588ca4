/*
 * Builds an Intent aimed at ExpiredInvitationActivity, copying the Bundler's contents into its
 * extras on each build call and returning that same Intent.
 */
package org.valmedex.service.nci.ccs2.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `ExpiredInvitationActivity$$IntentBuilder`(context: Context) {

    private val intent: Intent = Intent(context, ExpiredInvitationActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
