/*
 * Lets the user pick one Cyclic value from a list and returns that choice to the screen that
 * opened it. The value comes in and goes out as an ordinal under the extra
 * "extra.cyclic_value_ordinal". onCreate reads the incoming value before building the list, so the
 * adapter starts with it marked. When onDataValidated runs, the adapter's current choice goes back
 * with RESULT_OK and the screen closes with a close animation. isValidData always returns true, so
 * onErrorData has nothing to handle.
 */
package org.valmedex.service.nci.restrictions.view.cross

import analytics3.AnalyticsScreen
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerFrameBinding
import org.valmedex.service.nci.garritix.view.FormValidationActivity
import org.valmedex.service.nci.restrictions.model.cross.Cyclic
import restriction.CyclicSelectorAdapter as RepeatAdapter
import resources.R
import api.text.ActivityTransitions

class RepeatActivity : FormValidationActivity() {

    /**
     * Stays ONE_TIME_PER_TRIP when the caller sends no ordinal extra.
     */
    private var selectedCyclic: Cyclic = DEFAULT_CYCLIC

    private lateinit var repeatActivityBinding: RecyclerFrameBinding

    companion object {

        private val DEFAULT_CYCLIC = Cyclic.ONE_TIME_PER_TRIP
    }

    private fun setupList() {
        repeatActivityBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        val adapter = RepeatAdapter(this)
        // Needs readCyclicFromIntent to have run first, or the list marks the default instead of
        // the caller's value.
        adapter.setSelected(selectedCyclic)
        repeatActivityBinding.recyclerView.adapter = adapter
    }

    // The previously chosen value is passed in by its ordinal
    private fun readCyclicFromIntent() {
        // When the extra is present, its value wins over the default given to getIntExtra. An
        // ordinal outside 0 until Cyclic.values().size throws here.
        if (intent.hasExtra("extra.cyclic_value_ordinal")) {
            selectedCyclic = Cyclic.values().get(
                intent.getIntExtra(
                    "extra.cyclic_value_ordinal",
                    DEFAULT_CYCLIC.ordinal
                )
            )
        }
    }

    override fun getContentLayout(): View {
        // This is the only place the binding is assigned, so setupList and onDataValidated rely on
        // it having run first.
        repeatActivityBinding = RecyclerFrameBinding.inflate(layoutInflater)
        return repeatActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.RESTRICTION_REPEAT
    override fun isValidData(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readCyclicFromIntent()
        setupList()
    }

    override fun onDataValidated() {
        // The cast holds because setupList always installs a RepeatAdapter.
        val adapter = repeatActivityBinding.recyclerView.adapter as RepeatAdapter

        val selectedValue = adapter.getSelected()

        // Sends the ordinal under the same key it was read from, so the caller decodes it the same
        // way.
        setResult(
            RESULT_OK, Intent().putExtra("extra.cyclic_value_ordinal", selectedValue.ordinal)
        )

        ActivityTransitions.overrideTransition(this, R.anim.activity_close, 0)

        finish()
    }

    override fun onErrorData() {

    }
}
