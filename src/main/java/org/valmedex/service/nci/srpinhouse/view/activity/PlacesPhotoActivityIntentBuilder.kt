/*
 * Builds the launch intent for PlacesPhotoActivity in two steps. photosList stores the list in a
 * Bundler and returns an inner builder, whose build copies that bundle into the intent aimed at
 * the activity.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `PlacesPhotoActivity$$IntentBuilder`(context: Context) {
    private val intent: Intent
    private val bundler: Bundler = Bundler.create()

    fun photosList(photosList: ArrayList<String>?): BundledIntentBuilder {
        bundler.put("photosList", photosList)
        return BundledIntentBuilder()
    }

    inner class BundledIntentBuilder {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }

    init {
        intent = Intent(context, PlacesPhotoActivity::class.java)
    }
}
