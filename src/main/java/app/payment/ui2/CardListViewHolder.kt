/*
 * Binds one saved payment card into a radio-option row, showing its masked number, an expiry
 * subtitle and a brand icon. The radio and action-button states depend on whether the method is
 * default and whether CardExpiryHelper reports it expired. bindCard does all the work and calls
 * isDefaultMethod and setCardIcon. Each click handler sets a flag on the same PaymentMethods
 * object (isRadioPressed, isRemove or isLastPosition) before passing it to the one shared
 * clickListener, so the listener tells the actions apart by those flags.
 */
package app.payment.ui2

import android.content.Context
import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.logging.NciLog
import app.payment.ui.CardExpiryHelper
import resources.R
import app.ui.binding.RadioOptionBinding
import org.valmedex.service.nci.servicestore.model.CardType
import org.valmedex.service.nci.servicestore.model.PaymentMethods

class CardListViewHolder(private val mBinding: RadioOptionBinding, private val mContext: Context) :
    RecyclerView.ViewHolder(mBinding.root) {

    /**
     * A null methods gives false, because both safe-call results are compared against true.
     */
    private fun isDefaultMethod(methods: PaymentMethods?): Boolean {
        return methods?.isDefaultPaymentMethod == true || methods?.defaultPaymentMethod == true
    }

    /**
     * Types other than these four clear the icon, so a recycled row does not keep the icon of a
     * previous card.
     */
    private fun setCardIcon(cardType: String?, rowBinding: RadioOptionBinding) {
        when (cardType) {
            CardType.AMERICAN_EXPRESS.level -> {
                rowBinding.icon.setImageResource(R.drawable.icCardAmericanExpress)
            }
            CardType.DC.level -> {
                rowBinding.icon.setImageResource(R.drawable.icCardDc)
            }
            CardType.MASTER.level -> {
                rowBinding.icon.setImageResource(R.drawable.icCardMaster)
            }
            CardType.VISA.level -> {
                rowBinding.icon.setImageResource(R.drawable.icCardVisa)
            }
            else -> rowBinding.icon.setImageDrawable(null)
        }

    }

    fun bindCard(methods: PaymentMethods?, clickListener: ((PaymentMethods) -> Unit), position: Int) {
        val rowBinding = mBinding
        // Stores the adapter position on the model itself, so the object later handed to
        // clickListener carries it.
        methods?.position = position
        NciLog.warnDefault("CardListViewHolder" + methods?.creditCardMaskNumber)
        rowBinding.detailText.text = methods?.creditCardMaskNumber

        if (isDefaultMethod(methods)) {
            rowBinding.footerText.visibility = View.VISIBLE
            rowBinding.radio.isChecked = true
            rowBinding.radio.isEnabled = !CardExpiryHelper.instance.isCardExpired(methods)
            // This dimming survives only for an expired default card, because the non-expired
            // branch below resets alpha to 1f.
            rowBinding.radio.alpha = 0.5f
        } else {
            rowBinding.footerText.visibility = View.GONE
            rowBinding.radio.isEnabled = true
        }
        // For an expired default card, the radio stays visible but disabled and at 0.5 alpha. For
        // an expired non-default card, the radio is hidden, so only the action button and title
        // remain clickable.
        if (CardExpiryHelper.instance.isCardExpired(methods)) {
            TextViewCompat.setTextAppearance(rowBinding.subtitleText, R.style.expiredCardText)
            rowBinding.subtitleText.text = mContext.getString(R.string.cardExpiredDate).format(
                CardExpiryHelper.instance.getExpirationMonthOrDefault(methods),
                CardExpiryHelper.instance.getExpirationYearOrDefault(methods)
            )
            rowBinding.radio.visibility = if (isDefaultMethod(methods)) View.VISIBLE else View.GONE
        } else {
            rowBinding.subtitleText.text = mContext.getString(R.string.cardExpiryDate).format(
                CardExpiryHelper.instance.getExpirationMonthOrDefault(methods), CardExpiryHelper.instance.getExpirationYearOrDefault(methods)
            )
            rowBinding.radio.alpha = 1f
            rowBinding.radio.visibility = View.VISIBLE
        }

        // The button is hidden for a default method and shown otherwise. Either flag marks a
        // method as default.
        when {
            isDefaultMethod(methods) -> {
                rowBinding.actionButton.visibility = View.GONE
            }
            else -> {
                rowBinding.actionButton.visibility = View.VISIBLE
            }
        }
        setCardIcon(methods?.creditCardType, rowBinding)
        // This overrides the check set for a default method above, so the checked state comes from
        // isRadioPressed alone. From this line on, methods must be non-null; a null value throws
        // here, after the text and visibility above were already set.
        rowBinding.radio.isChecked = methods!!.isRadioPressed
        rowBinding.radio.setOnClickListener {
            // The condition reduces to "not default, or not yet pressed". A default row that is
            // already pressed ignores taps, while a non-default row fires the listener on every
            // tap.
            if (!isDefaultMethod(methods) || (isDefaultMethod(methods) && !methods.isRadioPressed)) {
                methods.isRadioPressed = true
                clickListener(methods)
            }
        }
        rowBinding.actionButton.setOnClickListener {
            // The flag is set before the call so the listener can see that this is a remove
            // action.
            methods.isRemove = true
            clickListener(methods)
        }
        rowBinding.titleText.setOnClickListener {
            methods.isLastPosition = true
            clickListener(methods)
        }

    }

    companion object

}
