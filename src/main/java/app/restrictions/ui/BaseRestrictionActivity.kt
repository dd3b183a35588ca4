/*
 * Base screen for editing a restriction. It finds the repeat, personalisation and delete views,
 * launches PersonalizationActivity and RepeatActivity, and pushes the values they return into both
 * the views and the view model. Views, listeners and both result launchers are set up in onCreate
 * after super.onCreate. Returned data is applied only when the result code is RESULT_OK.
 * Subclasses supply the view model, the model class for the addon, and the reactions to loaded
 * data and delete requests.
 */
package app.restrictions.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import api.text.ActivityTransitions
import resources.R
import app.viewmodel.addon.ViewModelAddon
import com.google.android.material.textview.MaterialTextView
import app.restrictions.base.ViewModelType
import org.valmedex.service.nci.garritix.view.FormValidationActivity
import org.valmedex.service.nci.restrictions.model.cross.Cyclic
import org.valmedex.service.nci.restrictions.view.cross.PersonalizationActivity
import org.valmedex.service.nci.restrictions.view.cross.RepeatActivity

abstract class BaseRestrictionActivity : FormValidationActivity(), RetryableView {
    /**
     * Set in initializeAddons; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var nViewModelAddon: ViewModelAddon

    /*
     *  View Models
     */
    abstract fun getViewModel(): ViewModelType

    /*
     *  View Binding
     */
    open var repeatValue = 1

    private lateinit var tvRepeatType: MaterialTextView
    private lateinit var tvPersonalisationText: MaterialTextView
    private lateinit var clDeleteAlert: androidx.constraintlayout.widget.ConstraintLayout
    private lateinit var clPersonalizationLayout:
            androidx.constraintlayout.widget.ConstraintLayout

    /**
     * Both launchers are registered in onCreate, since registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var resultLauncherRepeatSettings:
            ActivityResultLauncher<Intent>

    /**
     * Changed only by applyPersonalisation, and only for extras present in the returned intent; it
     * stays empty until then.
     */
    var personalisationName: String = ""
        private set

    var personalisationIcon: String = ""
        private set

    abstract fun getModelClass(): Class<*>

    override fun isRefreshEnabled(): Boolean = true

    override fun onErrorData() {
    }

    /**
     * Rebuilds the label as name, a space, then emoji; a null or blank emoji becomes empty, so
     * name "Work" gives "Work ". Nothing changes if the restriction or its name is null.
     */
    override fun onRetry() {
        getViewModel().currentRestriction()?.apply {
            var emoji: String? = ""
            val emojiValue = this.emoji.takeIf { it != null && !it.isBlank() }
            if (emojiValue != null) {
                emoji = this.emoji
            }

            this.name?.let {
                tvPersonalisationText
                    .text = "$it $emoji"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tvRepeatType = findViewById(R.id.tvRepeatType)
        tvPersonalisationText = findViewById(R.id.tvPersonalisationText)
        clDeleteAlert = findViewById(R.id.clDeleteAlert)
        clPersonalizationLayout = findViewById(R.id.clPersonalizationLayout)

        // Called only after all four views are found, because it touches each of those lateinit
        // fields.
        bindClickListeners()

        /*
         *  Activity Results Registration
         */
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> handleNameResult(result) }


        /*
         *  Activity Results Registration
         */
        resultLauncherRepeatSettings = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> handleRepeatResult(result) }
    }

    override fun isHomeAsUpVisible(): Boolean = true

    private fun bindClickListeners() {
        // repeatValue is read once here during onCreate, so later changes to it do not update the
        // alert's visibility.
        clDeleteAlert.visibility= if (repeatValue == 1)
            View.GONE
        else
            View.VISIBLE

        clDeleteAlert.setOnClickListener { onDeleteRequested() }
        clPersonalizationLayout.setOnClickListener { launchPersonalization() }
        tvRepeatType.setOnClickListener { launchRepeatSettings() }
    }

    private fun handleNameResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            applyPersonalisation(result.data)
        }
    }

    private fun handleRepeatResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            applyRepeat(result.data)
        }
    }

    fun applyPersonalisation(intent: Intent?) {
        intent?.apply {
            // Each extra is taken only if present, so a missing one keeps the earlier value; a
            // present but null string becomes empty.
            if (hasExtra("extra.name_value")) {
                personalisationName = getStringExtra("extra.name_value") ?: ""
            }
            if (hasExtra("extra.icon_value")) {
                personalisationIcon = getStringExtra("extra.icon_value") ?: ""
            }

            // Name and icon are joined with no separator, unlike the spaced text onRetry builds.
            tvPersonalisationText.text = "$personalisationName$personalisationIcon"
            getViewModel().updatePersonalisation(personalisationName, personalisationIcon)
        }
    }

    fun applyRepeat(intent: Intent?) {
        intent?.apply {
            // A missing ordinal defaults to 0, which is passed to Cyclic.getByPosition.
            tvRepeatType.text =
                Cyclic.getByPosition(getIntExtra("extra.cyclic_value_ordinal", 0))
                    .getDisplayName(this@BaseRestrictionActivity)

            // The ordinal is read and resolved again here, so the text and the server value come
            // from the same extra.
            getViewModel().updateCyclic(Cyclic.getByPosition(
                getIntExtra("extra.cyclic_value_ordinal", 0)).nameOnServer)
        }
    }

    fun launchPersonalization() {
        val intent = Intent(this, PersonalizationActivity::class.java)

        // Only non-null name and emoji are sent, under the same keys that applyPersonalisation
        // reads back.
        getViewModel().currentRestriction()?.apply {
            name?.let {
                intent.putExtra("extra.name_value", name)
            }
            emoji?.let {
                intent.putExtra("extra.icon_value", emoji)
            }
        }

        resultLauncher.launch(intent)
        ActivityTransitions.overrideTransition(this, R.anim.screenEnter,
            0)
    }

    fun launchRepeatSettings() {
        val intent = Intent(this, RepeatActivity::class.java)

        getViewModel().currentRestriction()?.apply {
            // The stored cyclic value is turned into its ordinal, matching the integer extra that
            // applyRepeat reads.
            cyclic?.let {
                intent.putExtra("extra.cyclic_value_ordinal",
                    Cyclic.getCyclicValue(it).ordinal)
            }
        }

        resultLauncherRepeatSettings.launch(intent)
        ActivityTransitions.overrideTransition(this, R.anim.screenEnter,
            0)
    }

    abstract fun onDataLoaded()

    abstract fun onDeleteRequested()

    /**
     * Successful validation is forwarded to the subclass through onDataLoaded.
     */
    override fun onDataValidated() {
        onDataLoaded()
    }

    companion object {}


    override fun initializeAddons() {
        super.initializeAddons()
        // The addon is built for the single class getModelClass() returns and is registered after
        // the base addons.
        nViewModelAddon = RestrictionAddon(arrayOf<Class<*>>(getModelClass()))
        addAddOn(nViewModelAddon)
    }

    private class RestrictionAddon(viewModels: Array<Class<*>>) : ViewModelAddon(*viewModels) {
        /**
         * Returns null for every model class, so this addon supplies no factory of its own.
         */
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }
}
