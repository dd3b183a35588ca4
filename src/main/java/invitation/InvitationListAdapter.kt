/*
 * Shows invitations in a RecyclerView: each row inflates the invitation list item layout into an
 * InvitationViewHolder that reports to the shared callback. Binding pairs the id and the
 * attributes found at the same position in two parallel lists.
 */
package invitation

import app.callback.ResultCallback
import app.invitation2.InvitationViewHolder
import resources.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.valmedex.service.nci.ccs2.model.InvitationAttributes

class InvitationListAdapter(
        private val onItemListener: ResultCallback,
        private val invitationId: List<String>,
        private var invitationList: List<InvitationAttributes>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationViewHolder {
        val itemView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.invitationListItem, parent, false)
        return InvitationViewHolder(itemView, onItemListener)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as InvitationViewHolder, position)
    }

    fun bindItem(holder: InvitationViewHolder, position: Int) {
        // Both lists are indexed by the same position, and only invitationList's size sets the row
        // count, so invitationId must hold at least as many entries.
        holder.bind(invitationId[position], invitationList[position])
    }

    override fun getItemCount(): Int {
        return invitationList.size
    }

}
