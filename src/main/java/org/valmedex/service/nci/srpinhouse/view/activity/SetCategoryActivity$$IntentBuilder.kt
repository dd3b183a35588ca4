/*
 * Builds an Intent that opens SetCategoryActivity. category() stores a value in the bundler, and
 * build() copies every stored extra into the same intent and returns it.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `SetCategoryActivity$$IntentBuilder`(context: Context) {
    private val intent = Intent(context, SetCategoryActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

    fun category(category: String?): `SetCategoryActivity$$IntentBuilder` {
        bundler.put("category", category)
        return this
    }
}
