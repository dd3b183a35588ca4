/*
 * Binds one SecurityCardViewData to a security card row. The holder looks up its views once,
 * registers two StateViewAddon configs that disable or enable the lock button, and on each bind
 * sets the view id, icon, texts and colours. The lock button shows only when the current vehicle
 * has the lock/unlock feature and the card allows it; a click hands the addon to
 * OnSecurityItemClick so the receiver can switch the button state.
 */
package org.valmedex.service.nci.health.view.activity.status

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.CardViewHelper
import org.valmedex.service.nci.health.viewmodel.page.SecurityPageViewmodel
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig

class SecurityHolder(val view: View,
                     private val onSecurityItemClick: OnSecurityItemClick) :
    RecyclerView.ViewHolder(view) {
    private lateinit var ivIcon: AppCompatImageView
    private lateinit var txvTitle: AppCompatTextView
    private lateinit var txvStatus: AppCompatTextView
    private lateinit var btnLock: MaterialButton

    private var stateViewAddon: StateViewAddon? = null
    /**
     * View lookup must run before registerStates, because the state configs capture btnLock and an
     * unset lateinit would throw.
     */
    init {
        initializeView(view)
        registerStates()
    }

    private fun initializeView(view: View) {
        ivIcon = view.findViewById(R.id.ivSecurityIcon)
        txvTitle = view.findViewById(R.id.txvSecurityTitle)
        txvStatus = view.findViewById(R.id.txvSecurityStatus)
        btnLock = view.findViewById(R.id.btnLock)
        btnLock.isAllCaps = false
    }

    private fun registerStates() {
        stateViewAddon = StateViewAddon().apply {
            registerConfig(SecurityPageViewmodel.lockBtnStateOff,
                StateViewConfig.Builder()
                    .setView(btnLock)
                    .setDisabled()
                    .build())
            registerConfig(SecurityPageViewmodel.lockBtnStateOn,
                StateViewConfig.Builder()
                    .setView(btnLock)
                    .setEnabled()
                    .build())
        }
    }

    private fun updateColor(color: Int) {
        txvTitle.setTextColor(ContextCompat.getColor(view.context, color))
        txvStatus.setTextColor(ContextCompat.getColor(view.context, color))
    }

    fun bind(data: SecurityCardViewData) {
        // The row's id follows the bound warning type, not the inflated layout.
        view.id = data.content.viewRes

        ivIcon.setImageResource(data.content.drawableRes)
        txvTitle.setText(data.content.title)
        txvStatus.setText(data.statusText)
        Log.d("ddd" ,  data.content.toString())
        Log.d("ddd" ,  data.statusText.toString())
        // Only a lock card with a warning swaps to the warning icon; other types keep their
        // regular drawable.
        if (data.hasWarning && data.warningType == SecurityWarning.LOCK) {
            ivIcon.setImageResource(R.drawable.icSecurityLockWarning)
        }
        // The faded icon and the warning/default text colour both follow hasWarning.
        CardViewHelper.setFaded(ivIcon, data.hasWarning)
        if (data.hasWarning) {
            updateColor(R.color.textWarning)
        } else {
            updateColor(R.color.textDefault)
        }
        // Resolves to null unless a user context exists and has a current vehicle, so the feature
        // check below is skipped without one.
        val vehicle = if(NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.currentVehicle != null){
            NCIApplication.getInstance().currentVehicle
        } else {null}

        if(vehicle != null && vehicle.hasFeatureLockUnlockBtn() && data.isEnableLock) {
            btnLock.visibility = View.VISIBLE
        }else {
            btnLock.visibility = View.GONE
        }

        // The listener is replaced on every bind so a recycled holder reports its newly bound
        // data; bindingAdapterPosition is read at click time.
        btnLock.setOnClickListener {
            onSecurityItemClick.onSecurityItemClick(bindingAdapterPosition,data.warningType, data.hasWarning,stateViewAddon)
        }
        // The off state is applied while a lock push runs; otherwise the button is re-enabled.
        if(data.isLockSilentPushRunning) {
            stateViewAddon?.applyState(view.context, SecurityPageViewmodel.lockBtnStateOff)
        } else {
            stateViewAddon?.applyState(view.context, SecurityPageViewmodel.lockBtnStateOn)
        }

    }
}
