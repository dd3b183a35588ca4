/*
 * Shows a bottom sheet with one of two actions, chosen by the IS_EXTEND argument. By default
 * subtitleText and secondIcon are shown, and a tap on secondIcon calls onUnsubscribeTapped. When
 * IS_EXTEND is true, titleText and firstIcon replace them, and a tap on titleText calls onClear
 * and logs a cancel-extension event. Both paths end by dismissing the sheet, and
 * setSummaryCallback must run first for the callback to be reached.
 */
package app.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextPairBinding2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import subscription.analytics.ProductAnalytics

class ServiceUnsubscribeDialog : BottomSheetDialogFragment() {

    private var summaryCallback: Refreshable? = null
    private var isExtend = false
    private lateinit var bottomSheetServiceUnSubscribeBinding: TextPairBinding2

    private fun setupButtons() {
        // The default layout is set before arguments are read, so missing arguments or IS_EXTEND
        // false leave it in place.
        bottomSheetServiceUnSubscribeBinding.subtitleText.visibility = View.VISIBLE
        bottomSheetServiceUnSubscribeBinding.secondIcon.visibility = View.VISIBLE
        bottomSheetServiceUnSubscribeBinding.titleText.visibility = View.GONE
        bottomSheetServiceUnSubscribeBinding.firstIcon.visibility = View.GONE
        bottomSheetServiceUnSubscribeBinding.secondIcon.setOnClickListener {
            onKeepClick(it)
        }
        arguments?.let {
            // getBoolean returns false when the key is absent.
            val isExtend = it.getBoolean("IS_EXTEND")
            val productId = it.getString("productId")
            val productName = it.getString("productName")
            this.isExtend = isExtend
            if (isExtend) {
                bottomSheetServiceUnSubscribeBinding.titleText.visibility = View.VISIBLE
                bottomSheetServiceUnSubscribeBinding.firstIcon.visibility = View.VISIBLE
                bottomSheetServiceUnSubscribeBinding.subtitleText.visibility = View.GONE
                bottomSheetServiceUnSubscribeBinding.secondIcon.visibility = View.GONE
                bottomSheetServiceUnSubscribeBinding.titleText.setOnClickListener {
                    onExtendClick(productId, productName, it)
                }
            }
        }
    }

    private fun onKeepClick(view: View) {
        summaryCallback?.onUnsubscribeTapped()
        dialog?.dismiss()
    }

    private fun onExtendClick(productId: String?, productName: String?, view: View) {
        summaryCallback?.onClear()
        // The callback has already run; only the analytics event needs both product values, and it
        // is skipped if either is missing.
        if (productId != null && productName != null) {
            ProductAnalytics.logCancelExtension(productId, productName)
        }
        dialog?.dismiss()
    }

    fun setSummaryCallback(callback: Refreshable) {
        summaryCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bottomSheetServiceUnSubscribeBinding = TextPairBinding2.inflate(inflater, container, false)
        return bottomSheetServiceUnSubscribeBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
    }

}
