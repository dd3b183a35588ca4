/*
 * Base screen for editing a restriction, with three rows: a first-row action that subclasses
 * define, a personalization screen for name and icon, and a repeat-settings screen for the cyclic
 * value. onCreate wires the row clicks and registers two result launchers. Results that come back
 * as RESULT_OK update the row text and push the new values into the RestrictionViewModel that the
 * subclass supplies. postType decides whether the first row is shown.
 */
package org.valmedex.service.nci.restrictions.view.cross

import app.viewmodel.addon.ViewModelAddon
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.nci.garritix.view.ActionToolbarActivity
import org.valmedex.service.nci.restrictions.model.cross.Cyclic
import resources.R
import viewmodel.RestrictionViewModel

abstract class AbstractEditRestrictionActivity : ActionToolbarActivity(),
        DataValidationListener {

    companion object


    /**
     * Defaults to 1, and the value 1 hides firstRow. The extra injector fills this field from the
     * "postType" extra.
     */
    @JvmField
    var postType: Int = 1

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var resultLauncherRepeatSettings: ActivityResultLauncher<Intent>
    /**
     * Assigned in initializeAddons from the subclass's view-model class.
     */
    protected lateinit var nViewModelAddon: ViewModelAddon

    abstract fun getViewModelClass() : Class<*>

    override fun onErrorData() {}

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    private fun setupClickListeners() {
        // postType is read only here, once per onCreate, so changing it later does not toggle the
        // row.
        findViewById<ConstraintLayout>(R.id.firstRow).visibility = if (postType == 1) View.GONE else View.VISIBLE
        findViewById<ConstraintLayout>(R.id.firstRow).setOnClickListener { onFirstRowClick(it) }
        findViewById<ConstraintLayout>(R.id.nameRow).setOnClickListener { onNameRowClick(it) }
        findViewById<ConstraintLayout>(R.id.repeatRow).setOnClickListener { onRepeatRowClick(it) }
    }

    private fun onFirstRowClick(view: View) {
        onFirstRowSelected()
    }



    private fun onNameRowClick(view: View) {
        openPersonalization()
    }

    private fun onRepeatRowClick(view: View) {
        openRepeatSettings()
    }



    private fun setupActivityLaunchers() {


        // Activity result launchers must be registered before the activity is started, and
        // registering them in onCreate meets that rule.
        resultLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    handlePersonalizationResult(it)
                }

        resultLauncherRepeatSettings =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    handleRepeatResult(result)
                }

    }

    /**
     * Called when firstRow is clicked.
     */
    abstract fun onFirstRowSelected()

    override fun onDataValidated() {
        onDataReady()
    }

    abstract fun onDataReady()



    /**
     * The click listeners use the launchers only when a row is clicked, so it is fine that the
     * launchers are registered after the listeners, since both steps finish inside onCreate.
     */
    override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)
        setupClickListeners()
        setupActivityLaunchers()

    }

    private fun openRepeatSettings() {
        val intent = Intent(this, RepeatActivity::class.java)
        // Sends the ordinal of the Cyclic that matches the restriction's cyclic value. When the
        // restriction or its cyclic value is null, RepeatActivity gets no extra at all.
        getRestrictionViewModel().restriction?.cyclic?.let { cyclicValue ->
            cyclicValue.let {
                intent.putExtra(
                    "extra.cyclic_value_ordinal",
                    Cyclic.getCyclicValue(cyclicValue).ordinal
                )
            }

        }
        resultLauncherRepeatSettings.launch(intent)
        // API 34 and later use overrideActivityTransition, and older versions use
        // overridePendingTransition. Both slide the new screen in with no exit animation (0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                R.anim.slideIn,
                0
            )
        } else {
            overridePendingTransition(R.anim.slideIn, 0)
        }
    }

    private fun openPersonalization() {
        val intent = Intent(this, PersonalizationActivity::class.java)

        // The name and icon extras are added only when they are non-null.
        getRestrictionViewModel().restriction?.let {
            it.name?.let { name ->
                intent.putExtra("extra.name_value", name)
            }
            it.emoji?.let { emoji ->
                intent.putExtra("extra.icon_value", emoji)
            }
        }

        resultLauncher.launch(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    R.anim.slideIn,
                    0
            )
        } else {
            overridePendingTransition(R.anim.slideIn, 0)
        }
    }

    abstract fun getRestrictionViewModel(): RestrictionViewModel

    override fun displayRestrictionName() {
        getRestrictionViewModel().restriction?.let {
            // A null or blank emoji becomes an empty string, so name "Work" with no emoji shows
            // "Work " with a trailing space. When the name is null, the text is not touched.
            val icon = if (it.emoji.isNullOrBlank()) "" else { it.emoji }
            val name = it.name
            if (name != null) {
                findViewById<MaterialTextView>(R.id.nameText).text = "$name $icon"
            }
        }
    }

    /**
     * super runs first, then this addon is created for the subclass's view-model class and
     * registered.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = EditRestrictionViewModelAddon(getViewModelClass())
        addAddOn(nViewModelAddon)
    }

    /**
     * Cancelled results and any other non-OK results are ignored.
     */
    private fun handlePersonalizationResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {

            applyPersonalizationResult(result.data)
        }
    }

    private fun handleRepeatResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            applyRepeatResult(result.data)

        }
    }

    /**
     * Without a name extra, the label stays as it is, but the view model still gets an empty name.
     * With name "Gym" and icon "  ", the label shows "Gym " while the view model receives "  " as
     * the icon.
     */
    fun applyPersonalizationResult(data: Intent?) {
        data?.let { intent ->
            val name = if (intent.hasExtra("extra.name_value")) {
                intent.getStringExtra("extra.name_value") ?: ""
            } else { "" }

            if (intent.hasExtra("extra.name_value")) {
                findViewById<MaterialTextView>(R.id.nameText).text = "$name ${intent.getStringExtra("extra.icon_value")?.takeIf { it.isNotBlank() } ?: ""}"
            }

            val iconExtra = if (intent.hasExtra("extra.icon_value")) {
                val icon = intent.getStringExtra("extra.icon_value")
                icon ?: ""
            } else {
                ""
            }


            getRestrictionViewModel().updateNameAndIcon(name, iconExtra)
        }
    }

    /**
     * A missing ordinal extra falls back to position 0. The label shows the display name, while
     * the view model receives nameOnServer for the same position.
     */
    fun applyRepeatResult(data: Intent?) {
        data?.let { intent ->

            findViewById<MaterialTextView>(R.id.repeatText).text =
                Cyclic.getByPosition(
                    intent.getIntExtra(
                        "extra.cyclic_value_ordinal",
                        0
                    )
                )
                    .getDisplayName(this)


            getRestrictionViewModel().updateCyclic(
                Cyclic.getByPosition(
                    intent.getIntExtra(
                        "extra.cyclic_value_ordinal",
                        0
                    )
                ).nameOnServer
            )


        }
    }


    override fun isRefreshEnabled(): Boolean  = true
}
