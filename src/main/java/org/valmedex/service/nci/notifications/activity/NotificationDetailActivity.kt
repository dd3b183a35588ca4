/*
 * Displays one Notificationmsg received as the parcelable extra "notification". Its start date,
 * formatted with year, becomes the title text, its message text goes below, and its title goes in
 * the toolbar. Up to two reaction buttons each open a web view on their own URL. getContentLayout
 * must run before the body of onCreate, because that body reads the lateinit binding and would
 * throw if it had never been inflated. When the extra is absent, only the bottom bar colour is
 * set.
 */
package org.valmedex.service.nci.notifications.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.logging.NciLog
import resources.R
import app.ui.binding.ButtonBarBinding
import analytics3.AnalyticsScreen
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.notification.model.Notificationmsg
import app.util.DateNotificationUtils
import app.bottomnavigation.BottomNavigationAddon

class NotificationDetailActivity : BaseToolBarActivity() {
    private lateinit var activityNotificationDetailsBinding: ButtonBarBinding
    private lateinit var toolBarTitle:MaterialTextView

    override fun getContentLayout(): View {
        activityNotificationDetailsBinding = ButtonBarBinding.inflate(layoutInflater)
        return activityNotificationDetailsBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NOTIFICATIONDETAIL
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this,13121974))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBarTitle=findViewById(R.id.toolbarTitle)
        val intent = intent
        // Android 13 (TIRAMISU) and later use the typed overload; earlier versions fall back to
        // the deprecated untyped call.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("notification", Notificationmsg::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Notificationmsg>("notification")
        }
        with(activityNotificationDetailsBinding) {
            bottomBar.setBackgroundColor(
                ContextCompat.getColor(
                    this@NotificationDetailActivity,
                    R.color.bottomBarBackground
                )
            )
            if (notification != null) {
                // Logs the whole notification through its string form.
                NciLog.warnDefault("NotificationDetailActivity" + notification)

                titleText.text = DateNotificationUtils.formatDateWithYear(notification.startDate)
                subtitleText.text = notification.messageText
                // A button becomes visible only when its text is non-null and non-empty; otherwise
                // its visibility stays as inflated.
                if (notification.reactionButtonText1 != null && notification.reactionButtonText1?.isNotEmpty()!!) {
                    primaryButton.visibility = View.VISIBLE
                    primaryButton.text = notification.reactionButtonText1
                }
                if (notification.reactionButtonText2 != null && notification.reactionButtonText2?.isNotEmpty()!!) {
                    secondaryButton.visibility = View.VISIBLE
                    secondaryButton.text = notification.reactionButtonText2
                }
                // Listeners are attached to both buttons whether or not they were made visible.
                bindReactionButtons(notification)
                // setTextSize with a float uses scaled pixels, so the toolbar title is 16sp on a
                // single line.
                toolBarTitle.setSingleLine(true)
                toolBarTitle.setTextSize(16f)
                toolBarTitle.text=notification.messageTitle
            }
        }
    }
    private fun bindReactionButtons(notification: Notificationmsg) {
        activityNotificationDetailsBinding.primaryButton.setOnClickListener {
            // Each listener reads its URL only when clicked and opens the web view with an empty
            // title; the second listener uses the second URL.
            val newIntent = Henson.with(NCIApplication.getInstance())
                .gotoWebViewActivity()
                .url(notification.reactionButtonActionURL1)
                .title("")
                .build()
            this@NotificationDetailActivity.startActivity(newIntent)
        }
        activityNotificationDetailsBinding.secondaryButton.setOnClickListener {
            val newIntent = Henson.with(NCIApplication.getInstance())
                .gotoWebViewActivity()
                .url(notification.reactionButtonActionURL2)
                .title("")
                .build()
            this@NotificationDetailActivity.startActivity(newIntent)
        }

    }
}
