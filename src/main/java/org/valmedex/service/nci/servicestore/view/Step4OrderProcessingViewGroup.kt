/*
 * Final order-processing step that reveals either a success panel or an extension confirmation
 * panel after a purchase, adding the user's profile email below a shared request message. Results
 * arrive two ways: a LiveData boolean observed once setParentViewModel is called, and GetDataEvent
 * posts on the default EventBus, heard only between attach and detach. Views are looked up in
 * onAttachedToWindow, and the handlers and buttons use parentViewModel, so attachment and
 * setParentViewModel must both come before any result or click. Both continue buttons hand control
 * back through parentViewModel.showProgress.
 */
package org.valmedex.service.nci.servicestore.view

import analytics3.AnalyticsScreen
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.payment.ui.ProductChildView
import resources.R
import app.servicestore2.SubscriptionDetailView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.AddonActivity
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import subscription.analytics.ProductAnalytics

class Step4OrderProcessingViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseViewGroup(context, attrs, defStyle), ProductChildView
{
    private lateinit var parentViewModel: SubscriptionDetailView
    private var purchaseSuccess = false
    private lateinit var opTvSuceessContent : AppCompatTextView
    private lateinit var activityContent : ConstraintLayout
    private lateinit var opBtnSuccess : MaterialButton
    private lateinit var tvServiceStoreExtendContinue : MaterialButton
    private lateinit var serviceStoreExtendConfirmation : ConstraintLayout
    private lateinit var serviceStoreExtendContentTitle : MaterialTextView


    override fun getCardViewModelClass(): Class<*>? = null

    fun getScreenName() : AnalyticsScreen
    {
        return AnalyticsScreen.PRODUCT_DETAIL
    }

    // Runs for each addressLiveData value. True shows the success content and, if the profile has
    // an email, sets textpurchasereq, a line break and the email; false hides nothing, and a null
    // user or email leaves the text unchanged.
    private val purchaseObserver = Observer<Boolean>{ address: Boolean ->
        this.purchaseSuccess = address

        NciLog.warnDefault("Step4OrderProcessingViewGroup purchaseSuccessObserver $address")

        if (address)
        {
            activityContent.visibility = VISIBLE
            val user = NCIApplication.getInstance().getUserContext()
            val email = user?.getProfile()?.email
            if (email != null)
            {
                opTvSuceessContent.text = getResources().getString(R.string.textpurchasereq) + "\n" + email
            }
        }

    }

    private fun bindViews()
    {
        opTvSuceessContent = findViewById<AppCompatTextView>(R.id.opTvSuccessContent)
        activityContent = findViewById<ConstraintLayout>(R.id.activityContent)
        opBtnSuccess = findViewById<MaterialButton>(R.id.opBtnSuccess)
        tvServiceStoreExtendContinue = findViewById<MaterialButton>(R.id.tvServiceStoreExtendContinue)
        serviceStoreExtendConfirmation = findViewById<ConstraintLayout>(R.id.serviceStoreExtendConfirmation)
        serviceStoreExtendContentTitle = findViewById<MaterialTextView>(R.id.serviceStoreExtendContentTitle)
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // Registering before bindViews is fine here: neither handler is sticky, and MAIN-mode
        // events posted from other threads wait on the main thread until this method returns.
        registerEventBus()

        bindViews()

        opBtnSuccess.setOnClickListener {
            onSuccessContinueClicked(this)
        }

        tvServiceStoreExtendContinue.setOnClickListener {
            onExtendContinueClicked(this)
        }
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        unregisterEventBus()
    }

    private fun registerEventBus()
    {
        // onAttachedToWindow can run again after a detach, and EventBus throws if one subscriber
        // registers twice, so this check avoids that.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this)
        }
    }

    // EventBus gives every GetDataEvent to both subscriber methods, and each filters by its own
    // tag and success flag. The premium tag logs analytics, shows the success content and hides
    // the extension confirmation.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeResponseEvent(event: GetDataEvent)
    {
        if (event.matchesTag("SERVICE_STORE_SUBSCRIBE_PREMIUM") && event.isSuccess)
        {
            ProductAnalytics.logSubscriptionSuccess(parentViewModel.subscriptionAnalytics)
            NciLog.warn("OrderProcessViewModel EVENT_SERVICE_STORE_SUBSCRIBE_PREMIUM event success", event.data.toString())

            activityContent.visibility = VISIBLE
            serviceStoreExtendConfirmation.visibility = GONE
            val user = NCIApplication.getInstance().getUserContext()
            val email = user?.getProfile()?.email
            if (email != null)
            {
                opTvSuceessContent.text = getResources().getString(R.string.textpurchasereq) + "\n" + email
            }
        }
    }

    // The advance tag does the reverse: it shows the extension confirmation, hides the success
    // content and puts the email message in the confirmation title.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchadvanceSubscribe(event: GetDataEvent) {
        if(event.matchesTag("SERVICE_STORE_ADVANCE_SUBSCRIBE") && event.isSuccess) {
            ProductAnalytics.logSubscriptionSuccess(parentViewModel.subscriptionAnalytics)
            serviceStoreExtendConfirmation.visibility = VISIBLE
            activityContent.visibility = GONE
            val user = NCIApplication.getInstance().getUserContext()
            val email = user?.getProfile()?.email
            if (email != null) {
                serviceStoreExtendContentTitle.text = getResources().getString(R.string.textpurchasereq) + "\n" + email
            }
        }
    }

    override fun setParentViewModel(parentViewModel: SubscriptionDetailView)
    {
        this.parentViewModel = parentViewModel

        // With no current owner the LiveData is never observed, so only the EventBus path can
        // reveal the success content. Using the activity as owner ties the observation to that
        // activity's lifecycle.
        val activity: AddonActivity? = BaseApplication.getCurrentOwner()


        if (activity != null)
        {
            parentViewModel.addressLiveData.observe(activity, purchaseObserver)
        }
    }

    private companion object
    {
        // Neither button changes this view itself; both only ask the parent view model to show
        // progress.
        private fun onSuccessContinueClicked(viewModelCaller: Step4OrderProcessingViewGroup)
        {
            viewModelCaller.parentViewModel.showProgress()
        }

        private fun onExtendContinueClicked(viewModelCaller: Step4OrderProcessingViewGroup)
        {
            viewModelCaller.parentViewModel.showProgress()
        }

    }
}
