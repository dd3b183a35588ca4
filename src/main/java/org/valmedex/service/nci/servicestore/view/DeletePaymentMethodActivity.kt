package org.valmedex.service.nci.servicestore.view

import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import app.ui.binding.ButtonTextBinding
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.servicestore.model.CardType
import org.valmedex.service.nci.servicestore.model.PaymentMethods
import resources.R
import app.payment.ui.PaymentMethodsView
import viewmodel.DeletePaymentMethodViewModel
import app.servicestore2.SubscriptionErrorListener

class DeletePaymentMethodActivity : BaseToolBarActivity(),
        PaymentMethodsView {

    /**
     * Set by the extra injector only when a "paymentMethod" extra is present; otherwise it stays
     * null and the card label and number show no value.
     */
    @JvmField
    var paymentMethod: PaymentMethods? = null

    private lateinit var deletePaymentMethodBinding: ButtonTextBinding

    private lateinit var iSWDLoader: IndeterminateStateWidgetDecorator

    private lateinit var nViewModelAddon: ViewModelAddon

    override fun getContentLayout(): View? {
        deletePaymentMethodBinding = ButtonTextBinding.inflate(layoutInflater)
        return deletePaymentMethodBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.PAYMENT_METHOD_DELETE_CARD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val deletePaymentMethodBinding = deletePaymentMethodBinding
        toolbarAddon.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        iSWDLoader = IndeterminateStateWidgetDecorator(
                findViewById(R.id.indeterminateProgressBar), 0
        )
        // Unknown or null card types set no image, so the icon keeps whatever the layout declares.
        showCardIcon(paymentMethod?.creditCardType)
        deletePaymentMethodBinding.label2.text = paymentMethod?.creditCardMaskNumber

        // The format string takes two arguments, month then year; each falls back to "" when
        // neither of its fields has a value.
        deletePaymentMethodBinding.label1.text =
                resources.getString(R.string.servicestore_card_expired_date)
                        .format(
                                resolveExpirationMonth(paymentMethod),
                                resolveExpirationYear(paymentMethod)
                        )

        // Passes the payment method id on, which is null when no payment method was injected.
        deletePaymentMethodBinding.actionButton.setOnClickListener {
            viewModel.onSubscriptionError(
                    paymentMethod?.paymentMethodId
            )
        }
    }

    /**
     * Prefers expirationMonth, then creditCardExpirationMonth; null and "" both count as absent.
     * For example, expirationMonth "" and creditCardExpirationMonth "07" give "07".
     */
    private fun resolveExpirationMonth(termPaymentMethod: PaymentMethods?): String? {
        return if (termPaymentMethod?.expirationMonth?.isNotEmpty() == true)
            termPaymentMethod.expirationMonth
        else if (termPaymentMethod?.creditCardExpirationMonth?.isNotEmpty() == true)
            termPaymentMethod.creditCardExpirationMonth
        else
            ""
    }

    /**
     * Same precedence as the month: expirationYear first, then creditCardExpirationYear, else "".
     */
    private fun resolveExpirationYear(termPaymentMethod: PaymentMethods?): String? {
        return if (termPaymentMethod?.expirationYear?.isNotEmpty() == true)
            termPaymentMethod.expirationYear
        else if (termPaymentMethod?.creditCardExpirationYear?.isNotEmpty() == true)
            termPaymentMethod.creditCardExpirationYear
        else
            ""
    }

    /**
     * The model is looked up on every access, so nViewModelAddon must already be set by
     * initializeAddons.
     */
    private val viewModel: SubscriptionErrorListener
        get() = nViewModelAddon.getModel(DeletePaymentMethodViewModel::class.java) as DeletePaymentMethodViewModel

    private fun showCardIcon(creditCardType: String?) {
        val viewBinding = deletePaymentMethodBinding
        if (creditCardType == CardType.AMERICAN_EXPRESS.level) {
            viewBinding.iconImage.setImageResource(R.drawable.ic_amex_card)
        } else if (creditCardType == CardType.DC.level) {
            viewBinding.iconImage.setImageResource(R.drawable.ic_dc_card)
        } else if (creditCardType == CardType.MASTER.level) {
            viewBinding.iconImage.setImageResource(R.drawable.ic_master_card)
        } else if (creditCardType == CardType.VISA.level) {
            viewBinding.iconImage.setImageResource(R.drawable.ic_visa_card)
        }
    }

    /**
     * Any view update closes this screen.
     */
    override fun updateView() {
        finish()
    }

    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = DeletePaymentMethodAddon(
                DeletePaymentMethodViewModel::class.java
        )
        addAddOn(nViewModelAddon)
    }

    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (state) {
            iSWDLoader.setIndeterminate()
        } else {
            iSWDLoader.setDeterminate()
        }
    }

    /**
     * iSWDLoader is only assigned in initViews, so this relies on onCreate having completed.
     */
    override fun onStop() {
        super.onStop()
        iSWDLoader.onStop()
    }

    companion object
}
