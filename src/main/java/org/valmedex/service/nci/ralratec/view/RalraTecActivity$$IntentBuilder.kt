package org.valmedex.service.nci.ralratec.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

/**
 * Builds an Intent for RalraTecActivity; build adds the collected extras.
 */
class `RalraTecActivity$$IntentBuilder`(context: Context) {
   private val bundler: Bundler = Bundler.create()
   private val intent:Intent = Intent(context,RalraTecActivity::class.java)

    fun build(): Intent {
        intent.putExtras(this.bundler.get())
        return this.intent
    }

}
