/*
 * Shows the user's car-sharing invitations in a list and opens a screen for the one tapped. The
 * list stays empty until a successful GetDataEvent tagged for the secondary-user list arrives. The
 * handler sorts that data and gives the rows to the adapter. Taps come back through onResult,
 * which picks the next screen from the row's status. The builder class at the end makes the launch
 * intent for this screen.
 */
package org.valmedex.service.nci.ccs2.view.activity

import analytics3.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addon.EventBusAddon
import app.bottomsheet.GetDataEvent
import app.callback.ResultCallback
import app.di.registry.ServiceRegistry
import app.invitation.InvitationComparator
import app.invitation.InvitationDetails
import com.f2prateek.dart.henson.Bundler
import invitation.InvitationListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.ccs2.model.InvitationList
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R

/**
 * The user's invitations to share a car, newest first. A row opens the screen of its status: a
 * declined or an expired invitation its own screen, one awaiting acceptance the invitation screen,
 * each with the row's details in "secondary_user_details".
 */
class InvitationListActivity : BaseToolBarActivity(), ResultCallback {

    /**
     * Assigned in getContentLayout; the event handler reads it, so it must not run before the
     * content view is created.
     */
    private lateinit var list: RecyclerView

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.INVITATION

    override fun isHomeAsUpVisible(): Boolean = true

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(EventBusAddon())
    }

    override fun getContentLayout(): View {
        // Inflated without a parent; setContentView then supplies the root's layout parameters.
        val root = layoutInflater.inflate(R.layout.recycler_list, null, false)
        list = root.findViewById(R.id.recycler_list_recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        // The analytics call runs only when a user id exists; with none, the list is still set up
        // normally.
        NCIApplication.getInstance2().getUserId2()?.let {
            (NCIApplication.getInstance2().appComponent as ServiceRegistry).analyticsService.revokeAll(it)
        }
        return root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSecondaryUserInvitationList(event: GetDataEvent) {
        // Events with other tags, and failed results, are ignored, so whatever adapter is already
        // set stays in place.
        if (event.matchesTag("EVENT_GET_SECONDARY_USER_LIST_DATA") && event.isSuccess) {
            // A null event payload or a null list becomes an empty list, which gives an empty
            // adapter instead of a crash.
            val invitations = ((event.data as InvitationList?)?.data ?: emptyList()).sortedWith(InvitationComparator())
            // Ids and attributes go in as two parallel lists built from the same sorted order, so
            // index i in each describes the same invitation. Each successful event replaces the
            // adapter.
            list.adapter = InvitationListAdapter(this, invitations.map { it.id }, invitations.map { it.attributes })
        }
    }

    override fun onResult(details: InvitationDetails, status: String, roleId: String) {
        val henson = Henson.with(this)
        // The status match is exact and case-sensitive. For example, "declined" or any status
        // besides the two listed opens the general invitation screen.
        val next = when (status) {
            "DECLINED" -> henson.declinedInvitationIntent().build()
            "EXPIRED" -> henson.expiredInvitationIntent().build()
            else -> henson.gotoInvitationActivity().build()
        }
        // The details are added after build, so every branch carries them under the same key.
        next.putExtra("secondary_user_details", details)
        startActivity(next)
    }
}

/**
 * Builds the launch intent for InvitationListActivity; extras set here are copied in on build.
 */
class `InvitationListActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, InvitationListActivity::class.java)

    /**
     * Returns the single held intent with the bundler's extras merged in.
     */
    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
