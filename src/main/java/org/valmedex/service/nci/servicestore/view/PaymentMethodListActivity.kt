/*
 * Shows the user's saved payment cards, lets them select one, open one in detail, or start the
 * add-card screen. Between onStart and onStop two LiveData streams from the view model are
 * observed. The card list flows through onPaymentListChanged into the adapter. The payment page
 * URL enables the edit button and is handed to AddCardActivity. Selection lives on the items'
 * isRadioPressed flags plus selectedPosition, and each selection change asks the view model to
 * show card management. An OK result from the add-card screen tells the view model that a card was
 * added.
 */
package org.valmedex.service.nci.servicestore.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import app.bottomnavigation.BottomNavigationAddon
import app.logging.NciLog
import app.payment.ui.CardExpiryHelper
import app.payment.ui.PaymentMethodsAdapter
import app.payment.ui.StateLayoutView
import resources.R
import api.text.ActivityTransitions
import app.ui.binding.ContainerBinding
import com.f2prateek.dart.InjectExtra
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.servicestore.model.AddPaymentUrl
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage
import org.valmedex.service.nci.servicestore.model.PaymentMethods
import app.servicestore2.PaymentCardView as IPaymentListViewModel
import app.servicestore2.PaymentMethodsViewModel as PaymentListViewModel

class PaymentMethodListActivity : BaseToolBarActivity(), StateLayoutView {

    /**
     * Created in initializeAddons; the viewModel property resolves through it, so it must exist
     * before onStart reads viewModel.
     */
    private lateinit var nViewModelAddon: ViewModelAddon
    /**
     * Built in initViews, toggled by setIndeterminateStateForLayout and stopped in onStop.
     */
    private lateinit var iSWDLoader: IndeterminateStateWidgetDecorator
    /**
     * Read from the launching intent's extras and passed to showPaymentMethods on every onStart.
     */
    @JvmField
    @InjectExtra
    var paymentItem: PaymentMethods? = null
    private var paymentMethodAdapter: PaymentMethodsAdapter? = null
    /**
     * Holds the same item objects the adapter shows, so setting isRadioPressed here changes what
     * the list draws.
     */
    private var paymentMethods: List<PaymentMethods>? = null
    private var paymentResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Empty until the view model delivers a URL. Tapping the last list item does nothing while it
     * is empty, but the edit button launches the add-card screen regardless.
     */
    private var paymentPageUrl = ""
    /**
     * Index in paymentMethods of the item selected in this session; -1 means none yet, so the old
     * default selection has to be found by searching.
     */
    private var selectedPosition: Int = -1
    private lateinit var paymentMethodListBinding: ContainerBinding
    /**
     * Kept as fields so onStop can remove the exact instances that onStart registered.
     */
    private val paymentsObserver = Observer<List<PaymentMethods>> { onPaymentListChanged(it) }
    private val addPaymentUrlObserver =
        Observer<AddPaymentUrl> { paymentUrl ->
            onAddPaymentUrlReceived(paymentUrl)
        }

    /**
     * Uses the launcher registered in onCreate so the result reaches handleActivityResult; if the
     * launcher is null nothing is launched.
     */
    private fun startAddCardActivity() {

        val intent = Intent(this, AddCardActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_URL", paymentPageUrl)
        paymentResultLauncher?.launch(intent)
        ActivityTransitions.overrideTransition(this, R.anim.enterTransition, 0)
    }

    /**
     * Opens the detail screen for one method through the generated Henson builder; no result is
     * expected back.
     */
    private fun openPaymentMethod(paymentItem: PaymentMethods) {

        startActivity(
            Henson.with(NCIApplication.getInstance()).gotoPaymentMethodActivity()
                .paymentMethod(paymentItem)
                .build()
        )
        ActivityTransitions.overrideTransition(this, R.anim.enterTransition, 0)
    }

    private fun bindPaymentMethods(methods: List<PaymentMethods>) {

        // Runs first so the selection flags are settled before the adapter draws the items; it
        // reads the paymentMethods field, which callers set to this same list.
        ensureDefaultSelection()

        // An empty list leaves no adapter attached, as on a first load with no cards.
        if (methods.isNotEmpty()) {
            paymentMethodAdapter = PaymentMethodsAdapter(
                this,
                methods
            ) { paymentMethod -> onPaymentMethodSelected(paymentMethod) }
        } else {
            paymentMethodAdapter = null
        }

        // The RecyclerView is reconfigured from scratch on each list update.
        val allPaymentCardLayoutManager = LinearLayoutManager(this)
        paymentMethodListBinding.toolbarSection.recyclerView.apply {
            layoutManager = allPaymentCardLayoutManager
            itemAnimator = DefaultItemAnimator()
            adapter = paymentMethodAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        paymentMethodAdapter?.notifyDataSetChanged()
    }

    companion object {}

    /**
     * The adapter calls this with the tapped item. The last-position item stands for adding a
     * card. A pressed item is taken as a new selection, and any other item opens its detail
     * screen.
     */
    private fun onPaymentMethodSelected(paymentItem: PaymentMethods) {

        NciLog.warnDefault(PaymentMethodListActivity::class.java.simpleName + paymentItem)
        if (paymentItem.isLastPosition) {
            if (paymentPageUrl.isNotEmpty()) {
                startAddCardActivity()
            }
        } else {
            if (paymentItem.isRadioPressed) {
                // With no selection yet, the default item still marked pressed is found and
                // unpressed, excluding the tapped item itself. Example: default at index 0, tap at
                // index 2, so index 0 is cleared and selectedPosition becomes 2.
                if (selectedPosition == -1) {

                    paymentMethods?.filter { it.defaultPaymentMethod == true && it.isRadioPressed && it !== paymentItem }
                        ?.let {
                            if (it.isNotEmpty()) {
                                paymentMethods?.indexOf(it[0])?.let { index ->
                                    paymentMethods?.getOrNull(index)?.isRadioPressed = false
                                    paymentMethodAdapter?.notifyDataSetChanged()
                                    paymentMethodAdapter?.notifyItemChanged(index)
                                }
                            }
                        }
                } else {
                    // Once something is selected, the previous index is cleared directly without
                    // searching.
                    paymentMethods?.getOrNull(selectedPosition)?.isRadioPressed = false
                }
                // The item's position is also used below as an index into paymentMethods to read
                // the paymentMethodId, so it must match the item's list index.
                selectedPosition = paymentItem.position!!
                paymentMethodAdapter?.notifyItemChanged(paymentItem.position!!)
                paymentMethodAdapter?.notifyDataSetChanged()
                // The card-manage request combines the account identifier, the profile's country
                // code and the selected card's paymentMethodId.
                val context = NCIApplication.getInstance().userContext
                viewModel.showCardManage(
                    PaymentMethodCardManage(
                        NCIApplication.getInstance()?.accountIdentifier,
                        context?.profile?.countryCode,
                        paymentMethods?.get(selectedPosition)?.paymentMethodId
                    )
                )
            } else {
                openPaymentMethod(paymentItem)
            }
        }
    }

    private fun onPaymentListChanged(paymentList: List<PaymentMethods>) {
        // Only the entries with a card number are cards: while no card is saved, the list holds
        // the account's payment page alone, which the screen's add button uses.
        val cards = paymentList.filter { it.creditCardMaskNumber != null }
        // Stored before binding because ensureDefaultSelection reads this field rather than the
        // argument.
        paymentMethods = cards
        bindPaymentMethods(cards)
        // The button is shown once any list arrives, even an empty one.
        paymentMethodListBinding.toolbarSection.editButton.visibility = View.VISIBLE
    }

    private fun onAddPaymentUrlReceived(addPaymentUrl: AddPaymentUrl) {
        // Re-enables the button that onResume disabled.
        paymentPageUrl = addPaymentUrl.paymentPageURL!!
        paymentMethodListBinding.toolbarSection.editButton.isEnabled = true
    }

    // Selects the default payment method and clears the selection of any non-default one.
    private fun ensureDefaultSelection() {
        val methods = paymentMethods
        if (methods?.any { it.defaultPaymentMethod == true }!!) {
            val item = methods.filter { it.defaultPaymentMethod == true }[0]
            item.isRadioPressed = true
            val opTvInvalidCard = paymentMethodListBinding.toolbarSection.opTvInvalidCard
            // The invalid-card label tracks only the default card's expiry; with no default it
            // keeps its previous visibility.
            opTvInvalidCard.visibility = if (CardExpiryHelper.instance.isCardExpired(item)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // This also runs when there is no default, so a selection made earlier does not survive a
        // rebind.
        paymentMethods?.filter { it.isRadioPressed }?.forEach {
            if (it.isRadioPressed && !it.defaultPaymentMethod!!) {
                it.isRadioPressed = false
            }
        }
    }

    private fun initViews() {
        iSWDLoader =
            IndeterminateStateWidgetDecorator(findViewById<View>(R.id.loaderView), 0)
        // The header is hidden, and the edit button serves as the add-card trigger.
        paymentMethodListBinding.toolbarSection.opHeaderView.visibility = View.GONE
        paymentMethodListBinding.toolbarSection.editButton.setOnClickListener { view -> onAddCardClicked(view) }
    }

    /**
     * Called from onCreate, before the activity starts, as the Activity Result API requires.
     */
    private fun registerResultLauncher() {
        paymentResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleActivityResult(result)
            }
    }

    private fun handleActivityResult(result: ActivityResult) {

        // Only an OK result from the add-card screen counts as a card added; any other result is
        // ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            // The returned EXTRA_PAYMENT_ID is only logged; the view model is just told that a
            // card was added.
            NciLog.warn(
                "OrderProcessingActivity",
                "Received URL${result.data?.getStringExtra("EXTRA_PAYMENT_ID")}"
            )
            viewModel.showCardAdded()
        }
    }

    /**
     * Looks the model up through the addon on each access and exposes it through the interface
     * type.
     */
    private val viewModel: IPaymentListViewModel
        get() = nViewModelAddon.getModel(PaymentListViewModel::class.java) as PaymentListViewModel

    private fun onAddCardClicked(view: View) {
        startAddCardActivity()
    }

    override fun getContentLayout(): View {

        // All view access in this class goes through this binding.
        paymentMethodListBinding = ContainerBinding.inflate(layoutInflater)
        return paymentMethodListBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.PAYMENT_METHOD_LIST_CARD
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 13121975))
        // getFactory returns null, so no custom factory is supplied for the model.
        nViewModelAddon = object : ViewModelAddon(
            PaymentListViewModel::class.java
        ) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                //not need here
                return null
            }
        }
        addAddOn(nViewModelAddon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        registerResultLauncher()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the add button stays disabled until onAddPaymentUrlReceived
        // enables it.
        paymentMethodListBinding.toolbarSection.editButton.isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // The observers are attached before showPaymentMethods so the results it produces reach
        // them.
        viewModel.getCardLiveData().observe(this, paymentsObserver)
        viewModel.getLoadingLiveData().observe(this, addPaymentUrlObserver)
        viewModel.showPaymentMethods(paymentItem)
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart: the loader is stopped and both observers are detached.
        iSWDLoader.onStop()
        viewModel.getCardLiveData().removeObserver(paymentsObserver)
        viewModel.getLoadingLiveData().removeObserver(addPaymentUrlObserver)
    }

    override fun setIndeterminateStateForLayout(state: Boolean) {
        // true shows the indeterminate loader, false shows the determinate state.
        if (state) iSWDLoader.setIndeterminate() else iSWDLoader.setDeterminate()
    }
}
