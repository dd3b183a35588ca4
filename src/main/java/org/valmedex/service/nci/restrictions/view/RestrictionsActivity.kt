/*
 * Runs a restrictions list screen: it builds the layout, wires up the buttons and the
 * RecyclerView, and reacts to callbacks from the restrictions model, which it reaches through a
 * view-model addon. Model callbacks such as onRestrictionsLoaded, hideContent and showErrorState
 * decide which group of views is visible. The add buttons and the open callbacks start editor
 * screens through one shared result launcher. Results from those screens are unpacked in
 * handleRestrictionResult and become add or remove calls on the model. setupViews reads the
 * binding, so getContentLayout must have inflated it before onCreate reaches setupViews.
 */
package org.valmedex.service.nci.restrictions.view

import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.viewmodel.addon.ViewModelAddon
import app.bottomnavigation.BottomNavigationAddon
import app.lifecycle.DashboardHelper
import app.ui.binding.OffensesBinding
import resources.R
import restrictionadapter.RestrictionsAdapter
import restrictionlistener.RestrictionEditListener
import restrictionview.RestrictionsView
import api.text.ActivityTransitions
import app.restrictions.RestrictionsView as IRestrictionsActivityModel
import app.restrictions.RestrictionsViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.restrictions.model.BaseRestriction
import org.valmedex.service.nci.restrictions.model.GfcRestrictions
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction
import org.valmedex.service.nci.restrictions.view.area.DalraViaActivity
import org.valmedex.service.nci.restrictions.view.cross.AddAlertActivity
import org.valmedex.service.nci.restrictions.view.speed.SpeedRestrictionActivity
import org.valmedex.service.nci.restrictions.view.time.TimeRestrictionActivity

/**
 * Serves as the model's view and as the edit listener, and passes itself into each
 * RestrictionsAdapter it creates.
 */
class RestrictionsActivity : BaseToolBarActivity(), RestrictionsView,
    RestrictionEditListener {

    /**
     * Assigned only in getContentLayout, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var restrictionsActivityBinding: OffensesBinding
    /**
     * One launcher serves the add-alert screen and all three editor screens, so every result
     * arrives in onAddAlertResult.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Stays null until showRestrictions or onRestrictionsLoaded first builds an adapter; most
     * paths replace it with a new instance rather than updating it.
     */
    private var adapter: RestrictionsAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set in initializeAddons; getRestrictionsModel depends on it being set first.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * secondaryButton is made visible only in showErrorState, so this acts as the retry path and
     * asks the model to refresh.
     */
    private fun onBottomButtonClick(view: View) {
        getRestrictionsModel().refresh()
    }

    private fun launchAddAlert() {
        val restrictions = getRestrictionsModel().getRestrictions()
        // When the model has no restrictions yet, an empty GfcRestrictions with all three
        // arguments null is sent, so the extra is never null.
        val gfcRestrictions = restrictions ?: GfcRestrictions(null, null, null)

        val intent = Intent(
            this,
            AddAlertActivity::class.java
        ).apply {
            putExtra(
                "gfcRestrictions",
                gfcRestrictions
            )
        }

        resultLauncher.launch(intent)
        ActivityTransitions.overrideTransition(
            this,
            R.anim.screenEnter,
            0
        )
    }

    /**
     * Switches between the content state (true) and the empty state (false). Example: when isOwner
     * is null and isVisible is false, `null != false` is true, so the primary button shows; when
     * isVisible is true, `null == true` is false, so the header action stays hidden.
     */
    private fun setContentVisible(isVisible: Boolean) {
        restrictionsActivityBinding.apply {
            offensesEntry.isVisible = isVisible
            offensesEntry.updateState()
            valueText.isVisible = isVisible
            offensesHeader.actionButton.isVisible =
                NCIApplication.getInstance().getCurrentVehicle()?.isOwner == true && isVisible
            // The caption and the secondary button belong to the error state, so both are hidden
            // in either branch.
            captionText.isVisible = false
            secondaryButton.isVisible = false
            constraint.isVisible = !isVisible
            divider.isVisible = isVisible
            primaryButton.isVisible =
                !isVisible && NCIApplication.getInstance().getCurrentVehicle()?.isOwner != false
        }
    }

    private fun onAddAlertResult(result: ActivityResult) {
        // Cancelled results change nothing.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        handleRestrictionResult(result.data)
    }

    private fun disableButtons() {
        restrictionsActivityBinding.apply {
            offensesHeader.actionButton.isEnabled = false
            primaryButton.isEnabled = false
        }
    }

    /**
     * The cast throws ClassCastException if the addon returns a model that does not implement the
     * view interface.
     */
    private fun getRestrictionsModel(): IRestrictionsActivityModel {
        return nViewModelAddon.getModel(RestrictionsViewModel::class.java) as IRestrictionsActivityModel
    }

    private fun handleRestrictionResult(data: Intent?) {
        data ?: return
        if (!data.hasExtra("extra.restrictions")) return
        // On API 33 and above the typed overload is used. Older versions fall back to the
        // deprecated one. If the extra cannot be read as a BaseRestriction, the method returns
        // without changing anything.
        val restriction = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra("extra.restrictions", BaseRestriction::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<BaseRestriction>("extra.restrictions")
        }) ?: return
        // A result with no action-type extra gets the default 10001 and is handled as a removal.
        // Any other value adds the restriction.
        if (data.getIntExtra(
                "extra.action_type",
                10001
            ) == 10001
        ) {
            getRestrictionsModel().removeRestriction(restriction)
        } else {
            getRestrictionsModel().addRestriction(restriction)
        }
    }

    private fun setupViews() {
        restrictionsActivityBinding.apply {
            // The non-owner texts apply only when a VIN exists and isOwner is exactly false. A
            // null owner flag keeps the default texts.
            if (NCIApplication.hasVehicleVin()) {
                if (NCIApplication.getInstance().getCurrentVehicle()?.isOwner == false) {
                    subtitleText.text =
                        getString(R.string.nonOwnerSubtitle)
                    titleText.text = getString(R.string.nonOwnerTitle)
                    offensesHeader.divider.isVisible = false
                    offensesHeader.labelFour.isVisible = false

                }
            }
            // Every state view starts hidden, so nothing shows until the model reports content,
            // empty or error.
            constraint.isVisible = false
            offensesEntry.isVisible = false
            offensesHeader.actionButton.isVisible = false
            captionText.isVisible = false
            secondaryButton.isVisible = false
            primaryButton.isVisible = false
            offensesEntry.setBackgroundColor(ContextCompat.getColor(this@RestrictionsActivity, R.color.offensesEntryBackground))
            (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(this@RestrictionsActivity)
            recycler.layoutManager = layoutManager
            recycler.setHasFixedSize(true)
            offensesHeader.actionButton.setOnClickListener { onFirstAddClick(it) }
            primaryButton.setOnClickListener { onSecondAddClick(it) }
            secondaryButton.setOnClickListener { onBottomButtonClick(it) }
            // In sleep mode both add buttons start disabled. The click handlers also check sleep
            // mode separately.
            if (DashboardHelper.isSleepModeEnabled()) {
                disableButtons()
            }

            offensesHeader.apply {
                // In right-to-left layouts the header icon is mirrored horizontally.
                if (NCIApplication.getInstance().isRightToLeft()) {
                    labelFour.scaleX = -1f
                    labelFour.scaleY = 1f
                }

            }
            coordinator.setBackgroundColor(ContextCompat.getColor(this@RestrictionsActivity, R.color.screenBackground))
        }
    }

    private fun onFirstAddClick(view: View) {
        // The add-alert screen opens only when showSleepDialogIfNeeded returns false.
        if (!DashboardHelper.showSleepDialogIfNeeded(this)){
            launchAddAlert()
        }
    }

    private fun onSecondAddClick(view: View) {
        if (!DashboardHelper.showSleepDialogIfNeeded(this)) {
            launchAddAlert()
        }
    }

    /**
     * The base class calls this to get the root view, and this is where the binding is created.
     */
    override fun getContentLayout(): View {
        restrictionsActivityBinding = OffensesBinding.inflate(this.layoutInflater)
        return restrictionsActivityBinding.root
    }

    /**
     * Always builds a new adapter. Its last argument is true only while sleep mode is off.
     */
    override fun showRestrictions() {
        val items = getRestrictionsModel().getRestrictionItems()
        adapter =
            RestrictionsAdapter(this, items, this, !DashboardHelper.isSleepModeEnabled())
        restrictionsActivityBinding.recycler.adapter = adapter
        // The add buttons are disabled when the list is shown through this path in sleep mode.
        if (DashboardHelper.isSleepModeEnabled()) {
            disableButtons()
        }
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.RESTRICTION
    }

    /**
     * On an initial load with an existing adapter, the items are updated in place. Every other
     * case builds a new adapter. Example: with isProgressBarVisible true and sleep mode off, the
     * last argument is true; with sleep mode on, it is false.
     */
    override fun onRestrictionsLoaded(
        start: Int,
        end: Int,
        isProgressBarVisible: Boolean,
        isInitialLoad: Boolean
    ) {
        if (isInitialLoad) {
            // If adapter is still null, the elvis branch builds the first adapter and attaches it.
            adapter?.let { adapter?.updateItems(getRestrictionsModel().getRestrictionItems()) }
                ?: let{
                adapter = RestrictionsAdapter(
                    this,
                    getRestrictionsModel().getRestrictionItems(),
                    this,
                    (isProgressBarVisible && !DashboardHelper.isSleepModeEnabled())
                )
                restrictionsActivityBinding.recycler.adapter = adapter
            }
        } else {
            adapter = RestrictionsAdapter(
                this,
                getRestrictionsModel().getRestrictionItems(),
                this,
                (isProgressBarVisible && !DashboardHelper.isSleepModeEnabled())
            )
            restrictionsActivityBinding.recycler.adapter = adapter
        }
        // Both views are shown explicitly because showErrorState hides them and setContentVisible
        // never touches the recycler.
        restrictionsActivityBinding.valueText.isVisible = true
        restrictionsActivityBinding.recycler.isVisible = true
        setContentVisible(true)
    }

    /**
     * Shows the empty state: the constraint block, plus the primary button unless the vehicle is
     * known not to be owned.
     */
    override fun hideContent() {
        setContentVisible(false)
    }

    /**
     * All three editor launches send the same postType value and return through the shared
     * launcher, so their results pass through handleRestrictionResult.
     */
    override fun openTimeRestriction(timeRestriction: TimeRestriction) {
        val intent = Intent(
            this,
            TimeRestrictionActivity::class.java
        ).apply {
            putExtra(
                "postType",
                2
            )
            putExtra(
                "timeRestriction",
                timeRestriction
            )
        }

        resultLauncher.launch(intent)
        ActivityTransitions.overrideTransition(
            this,
            R.anim.screenEnter,
            0
        )
    }

    /**
     * Same launch pattern as openTimeRestriction, with the area restriction sent under the
     * "dalraVia" key.
     */
    override fun openDalraVia(dalraVia: DalraVia) {
        val intent = Intent(
            this,
            DalraViaActivity::class.java
        ).apply {
            putExtra(
                "postType",
                2
            )
            putExtra(
                "dalraVia",
                dalraVia
            )
        }

        resultLauncher.launch(intent)
        ActivityTransitions.overrideTransition(
            this,
            R.anim.screenEnter,
            0
        )
    }

    override fun onRestrictionSaved(restriction: BaseRestriction) {
        getRestrictionsModel().removeRestriction(restriction)
    }

    /**
     * Shows only the caption and the retry button. The progress bar and the primary button keep
     * their current state.
     */
    override fun showErrorState() {
        restrictionsActivityBinding.apply {
            constraint.isVisible = false
            offensesEntry.isVisible = false
            valueText.isVisible = false
            recycler.isVisible = false
            offensesHeader.actionButton.isVisible = false
            captionText.isVisible = true
            secondaryButton.isVisible = true
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        restrictionsActivityBinding.apply {
            progressBar.isVisible = isVisible
            // actionButton should be clickable false while progressBar visible
            offensesHeader.actionButton.isClickable = !isVisible
        }

    }

    /**
     * Same launch pattern as the other editors, with the restriction sent under the
     * "speedRestriction" key.
     */
    override fun openSpeedRestriction(speedRestriction: SpeedRestriction) {
        val intent = Intent(
            this,
            SpeedRestrictionActivity::class.java
        ).apply {
            putExtra(
                "postType",
                2
            )
            putExtra("speedRestriction",
                speedRestriction
            )
        }

        resultLauncher.launch(intent)
        ActivityTransitions.overrideTransition(
            this,
            R.anim.screenEnter,
            0
        )
    }

    /**
     * nViewModelAddon must be assigned here, because getRestrictionsModel fails before this runs.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
        nViewModelAddon = RestrictionsAddon(arrayOf<Class<*>>(RestrictionsViewModel::class.java))
        addAddOn(nViewModelAddon)
    }

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so the launcher is
     * registered in onCreate, before any button can launch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onAddAlertResult)
    }

    /**
     * Returns null for every model class, so no custom factory is supplied.
     */
    class RestrictionsAddon(models: Array<Class<*>>) : ViewModelAddon(*models) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }
}
