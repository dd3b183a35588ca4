/*
 * Binds one sharing-authority row: the constructor looks up four text views once, then setData
 * chooses a binder by the item's type and installs a click handler that forwards the item to the
 * optional listener. Invitation rows fill name and status; delegation rows fill name, first role
 * and expiry.
 */
package app.sharing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import resources.R
import app.util.DateTimeUtils
import java.util.Locale
import org.valmedex.service.nci.ccs2.model.AuthorityAttributes
import org.valmedex.service.nci.ccs2.model.AuthorityData
import org.valmedex.service.nci.vehicledata.model.IOnClickShareUserItem

class AuthorityViewHolder(private val rootView: View, listener: IOnClickShareUserItem?) : RecyclerView.ViewHolder(rootView) {
    private val listener: IOnClickShareUserItem? = listener
    // View References
    private var nameView: TextView? = null
    private var roleView: TextView? = null
    private var expiryView: TextView? = null
    private var statusView: TextView? = null
    // End View References

    fun setData(item: AuthorityData) {
        // A type that matches no branch binds nothing, so a recycled holder keeps the previous
        // row's texts and click handler.
        when (item.type) {
            "" -> {
                resetViews()
                setClickListener(item, true)
            }
            "Invitation" -> {
                bindInvitation(item.attributes)
                setClickListener(item, false)
            }
            "DelegationDetails" -> {
                bindDelegation(item.attributes)
                setClickListener(item, false)
            }
            "DelegatedAuthorityResponse" -> { // alias for DelegationDetails
                bindDelegation(item.attributes)
                setClickListener(item, false)
            }
        }
    }


    /**
     * Must stay after the view-reference properties: initializers run in declaration order, so a
     * null initializer placed after this block would wipe the lookups.
     */
    init {
        bindViews()
    }


    private fun resetViews() {
    }

    private fun bindDelegation(attr: AuthorityAttributes?) {
        this@AuthorityViewHolder.nameView?.text = attr?.displayName
        // Only the first permission entry's role is shown; an empty or missing list leaves the old
        // role text.
        if (null != attr && (attr?.permissionSetting?.isNotEmpty() ?: false)) {
            this@AuthorityViewHolder.roleView?.text = attr.permissionSetting.get(0).roleName
        }

        // An empty or missing date leaves the expiry text unchanged, though the English text
        // locale below is still applied.
        if (null != attr && (attr?.expiryDate?.length ?: 0) > 0) {
            val textAddon: String = BaseApplication.getInstance().getString(R.string.expiryDateLabel) + ": " + DateTimeUtils.toDdMmYyyyEnglish(attr?.expiryDate)
            this@AuthorityViewHolder.expiryView?.text = textAddon
        }
        expiryView?.setTextLocale(Locale.ENGLISH)
    }

    private fun bindInvitation(attr: AuthorityAttributes?) {
        this.nameView?.text = attr?.displayName
        this.statusView?.text = BaseApplication.getInstance().getString(R.string.invitationStatus)
    }

    private fun bindViews() {
        nameView = rootView.findViewById(R.id.shareUserName)
        roleView = rootView.findViewById(R.id.shareUserRole)
        expiryView = rootView.findViewById(R.id.shareUserExpiry)
        statusView = rootView.findViewById(R.id.shareUserStatus)
    }

    private fun setClickListener(data: AuthorityData?, isOverlay: Boolean) {
        // Each bind replaces the previous handler; a null listener or null data makes clicks do
        // nothing.
        rootView.setOnClickListener {
            listener?.let{ _listener ->
                data?.let{ _data ->
                    _listener.onClickItem(_data, isOverlay)
                }
            }
        }
    }

    companion object

}
