package org.valmedex.service.nci.ralratec.view

import H3.a_2
import android.content.Context
import android.content.Intent

/**
 * Builds an Intent for RalraTecActivity; build adds the collected extras.
 */
class `RalraTecActivity$$IntentBuilder`(context: Context) {
   private val bundler: a_2 = a_2.a()
   private val intent:Intent = Intent(context,RalraTecActivity::class.java)

    fun build(): Intent {
        intent.putExtras(this.bundler.b())
        return this.intent
    }

}
