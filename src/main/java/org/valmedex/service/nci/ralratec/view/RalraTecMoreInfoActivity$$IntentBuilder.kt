/*
 * Builds the Intent that opens RalraTecMoreInfoActivity. contactNo stores its value under the
 * "contactNo" key that the ExtraInjector reads, and build adds all stored extras.
 */
package org.valmedex.service.nci.ralratec.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `RalraTecMoreInfoActivity$$IntentBuilder`(context: Context) {
   private val bundler: Bundler = Bundler.create()
   private val intent: Intent = Intent(context,RalraTecMoreInfoActivity::class.java)

    fun build(): Intent {
        intent.putExtras(this.bundler.get())
        return this.intent
    }

   fun contactNo(contactNo: String?): `RalraTecMoreInfoActivity$$IntentBuilder` {
      this.bundler.put("contactNo", contactNo)
      return this
   }

}
