/*
 * Shows a bottom sheet that summarises a purchased service from its fragment arguments: a title, a
 * formatted end date and a legal footer. The footer's link part opens the privacy terms screen and
 * logs an analytics tap. onAttach stores the context, onCreateView inflates the binding, and
 * onViewCreated then calls bindViews to fill the texts, build the footer and wire the close
 * button. Closing resets the callback given through setSummaryCallback, so that callback must be
 * set before the user closes the sheet.
 */
package app.payment.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.logging.NciLog
import resources.R
import app.subscription.VehicleColors
import app.ui.binding.ButtonRowBinding3
import app.util.DateTimeUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import subscription.analytics.ProductAnalytics

class ServiceStoreSummaryDialog : BottomSheetDialogFragment() {

    private var summaryCallback: Resettable? = null
    /**
     * Set in onAttach, which runs before onViewCreated, so setupLegalText can read it for the link
     * colour.
     */
    lateinit var mContext: Context
    lateinit var serviceStoreSummaryBinding: ButtonRowBinding3
    private val tag = "ServiceStoreSummaryDialog"
    private lateinit var productId: String

    private fun bindViews() {
        val layout = serviceStoreSummaryBinding
        // Kept in a field because the link click handler, built later in setupLegalText, passes it
        // to analytics.
        productId = arguments?.getString("productId").toString()
        serviceStoreSummaryBinding.titleText.text = arguments?.getString("title")
        try {
            // Converts the endDate argument from yyyy-MM-dd to the display pattern. A missing
            // endDate throws on the non-null assertion; that, or any exception from reformatDate,
            // is logged below and leaves codeView unchanged.
            layout.codeView.text = context?.getString(R.string.subscriptionEndDate, DateTimeUtils.reformatDate(arguments?.getString("endDate")!!, "yyyy-MM-dd", DateTimeUtils.displayDatePattern))
        }
        catch (ise: Exception) {
            NciLog.error(tag, "Exception:$ise")
        }
        setupLegalText()
        layout.retryButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        // Reset runs before the dismiss and is skipped when no callback was set.
        summaryCallback?.reset()
        dialog?.dismiss()
    }

    private fun openLegalContents(title: String, type: String) {
        val helper = Henson.with(NCIApplication.getInstance())
                .gotoLegalContentsActivity()
                .title(title)
                .type(type)
        // The country code is the current profile's code in upper case, or null when there is no
        // user context or profile.
        startActivity(helper.countryCode(NCIApplication.getCurrentUserContext()?.profile?.countryCode?.uppercase()).build())
    }

    // The link part of the legal text is underlined, coloured and opens the privacy terms.
    private fun setupLegalText() {
        // Holds the whole footer text, which is the prefix, a space, then the link text, e.g.
        // "Read our" + " " + "terms" gives "Read our terms".
        val startIndexOfLink = getString(R.string.legalTextPrefix) + " " + getString(R.string.legalLinkText)
        val spanString = SpannableStringBuilder(startIndexOfLink)
        // Case-sensitive search for the first occurrence of the link text; in the example it
        // returns 9, so the spans below cover 9 to 14, the end of the text.
        val startIndexOfLink1: Int = startIndexOfLink.indexOf(getString(R.string.legalLinkText), 0, false)
        spanString.setSpan(UnderlineSpan(), startIndexOfLink1, startIndexOfLink.length, 0)
        val previewTextColorForeGroundColorSpan = VehicleColors.INSTANCE.vehicleTextColor(mContext)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val productCode = productId
                ProductAnalytics.logTermsLinkTap(productCode)
                val legalTitle = getString(R.string.privacyTermsTitle)
                openLegalContents(legalTitle, "PRIVACY_TERMS")
            }
        }
        spanString.setSpan(clickableSpan, startIndexOfLink1, startIndexOfLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(previewTextColorForeGroundColorSpan, startIndexOfLink1, startIndexOfLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        serviceStoreSummaryBinding.footerText.movementMethod = LinkMovementMethod.getInstance()
        serviceStoreSummaryBinding.footerText.setText(spanString, TextView.BufferType.SPANNABLE)
    }

    override fun getTheme(): Int {
        return R.style.bottomSheetTheme
    }

    fun setSummaryCallback(summaryCallback: Resettable) {
        this.summaryCallback = summaryCallback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment returns the root for the framework to
        // attach.
        serviceStoreSummaryBinding = ButtonRowBinding3.inflate(layoutInflater, container, false)
        return serviceStoreSummaryBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }
}
