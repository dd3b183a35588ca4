package garage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList

/**
 * Lists the vehicles of the garage: each row shows the nickname (the model name for a nickname of
 * null, "" or "-", as the dashboard's title does) and the ownership. Tapping the row selects the
 * vehicle; tapping the ownership opens its details.
 */
class GarageAdapter @JvmOverloads constructor(
    private val vehicles: List<VehicleGarageList>,
    private val onSelect: (VehicleGarageList) -> Unit = {},
    private val onOpen: (VehicleGarageList) -> Unit = {}
) : RecyclerView.Adapter<GarageAdapter.GarageHolder>() {

    class GarageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(android.R.id.text1)
        val ownershipText: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GarageHolder =
        GarageHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
        )

    override fun onBindViewHolder(holder: GarageHolder, position: Int) {
        val vehicle = vehicles[position]
        holder.nameText.text = vehicle.nickName?.takeUnless { it.isEmpty() || it == "-" } ?: vehicle.modelName
        holder.ownershipText.text = vehicle.ownerShip
        holder.itemView.setOnClickListener { onSelect(vehicle) }
        holder.ownershipText.setOnClickListener { onOpen(vehicle) }
    }

    override fun getItemCount(): Int = vehicles.size
}
