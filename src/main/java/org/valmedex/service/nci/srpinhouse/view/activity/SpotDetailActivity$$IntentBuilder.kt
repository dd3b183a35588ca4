/*
 * Builds the Intent that opens SpotDetailActivity, with the required place detail stored under
 * "ePoiDetail", the key the extra injector reads.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent

import com.f2prateek.dart.henson.Bundler

import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel

class `SpotDetailActivity$$IntentBuilder`(context: Context) {

    private val bundler = Bundler.create()
    private val intent = Intent(context, SpotDetailActivity::class.java)

    /**
     * Returning StartIntent makes ePoiDetail the step that must come before build().
     */
    fun ePoiDetail(ePoiDetail: PlaceDetailsModel) = bundler.put("ePoiDetail", ePoiDetail).let { StartIntent() }

    inner class StartIntent {
        /**
         * Copies the bundled extras into the intent.
         */
        fun build(): Intent = intent.apply { putExtras(bundler.get()) }
    }
}
