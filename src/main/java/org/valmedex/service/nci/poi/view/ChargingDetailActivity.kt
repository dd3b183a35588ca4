/*
 * Shows the details of one charging spot, taken from the chargingspot and vehicleLocation fields,
 * and offers directions to it. onCreate wires the click listeners through the view binding that
 * getContentLayout stores. onStart fills the views through bindSpot each time the screen is
 * started. The directions button routes from the vehicle to the spot, and the hours area toggles a
 * per-day opening-hours panel whose shown state is kept in hoursVisible.
 */
package org.valmedex.service.nci.poi.view

import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.ExtendedScreenBinding
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.poi.model.ChargingSpot
import org.valmedex.service.nci.poi.model.DayOfWeek
import org.valmedex.service.nci.poi.model.UsabilityStatus
import resources.R
import app.util.MapNavigationUtil
import app.util.DateTimeUtils.hoursBetweenTimes

class ChargingDetailActivity :
    BaseToolBarActivity(){

    /**
     * Tracks whether the per-day hours panel is shown; it starts false to match
     * setupClickListeners hiding the panel.
     */
    private var hoursVisible = false
    /**
     * This lateinit field and vehicleLocation must be assigned before bindSpot or startDirections
     * reads them; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var chargingspot: ChargingSpot
    private lateinit var chargingDetailActivityBinding: ExtendedScreenBinding
    lateinit var vehicleLocation: LatLng

    private fun startDirections() {
        val origin = LatLng(vehicleLocation.latitude, vehicleLocation.longitude)
        val destination = LatLng(chargingspot.latitude, chargingspot.longitude)
        // The vehicle's coordinates are the origin and the spot's coordinates are the destination,
        // with "driving" passed as the travel mode.
        MapNavigationUtil.INSTANCE.navigateWithDirections(origin, destination, "driving")
    }

    private fun showOpeningHours(it: TextView, startTime: String, endTime: String) {
        setVisible(true)
        it.text = (getString(R.string.openingHoursFormat,
            hoursBetweenTimes(startTime, endTime)))
    }

    private fun toggleOpeningHours() {
        val binding = chargingDetailActivityBinding
        // Acts on the state before the flip. While the panel is hidden (false), this click sets
        // the expanded icon and makes the panel VISIBLE, then the flag becomes true. The next
        // click reverses all three.
        binding.ivHoursToggle.apply { setImageResource(if (hoursVisible) R.drawable.icHoursCollapsed
        else R.drawable.icHoursExpanded) }
        with (binding.actionPanel.container) { visibility = if (hoursVisible) View.GONE else View.VISIBLE }
        hoursVisible = !hoursVisible
    }

    private fun bindSpot() {
        val binding = chargingDetailActivityBinding
        with(chargingspot) {
            binding.tvSpotName.text = name
            with(address) {
                // The street line is shown only when both the number and the name exist; otherwise
                // the view is hidden.
                if (streetNumber != null && streetName != null) {
                    binding.tvStreet.text = "$streetNumber $streetName"
                } else binding.tvStreet.visibility = View.GONE
                binding.tvPostalAddress.text = "$postCode ," + "$city ," + country
            }
            binding.tvAvailableSpots.text = getString(R.string.availableSpotsFormat, availabilityStatus.availableSpotsNumber)
            // A newline follows each payment mode, so ["Cash", "Card"] becomes "Cash\nCard\n", and
            // an empty list gives an empty string.
            binding.tvPaymentModes.text = payment.paymentModes.run {
                StringBuilder().also { stringBuilder ->
                    forEach {
                        stringBuilder.append(it + "\n")
                    }
                }.toString()
            }
            // Upper-casing lets "UnAvailable" and "UNAVAILABLE" both match the enum constant name
            // and so select the same icon.
            binding.ivUsabilityStatus.setImageResource(
                getUsabilityIcon(availabilityStatus.usabilityStatus.uppercase()))
            // Entries are matched by their numeric server day. An entry whose day matches no
            // branch is ignored, and a repeated day overwrites the texts set by the earlier entry.
            openingTime.forEach {
                when (it.dayOfWeek) {
                    DayOfWeek.MONDAY.nameOnServer -> {
                        showOpeningHours(binding.actionPanel.tvHourMonday, it.startTime, it.endTime)
                        setDayName(binding.actionPanel.tvDayMonday, DayOfWeek.MONDAY.nameOnServer)
                        // Only Monday's hours also fill the opening-hours line and its summary.
                        binding.tvOpeningHours.text = getString(R.string.openingHoursFormat, hoursBetweenTimes(it.startTime, it.endTime))
                        binding.tvOpeningHoursSummary.text = getString(R.string.openingHoursFormat, hoursBetweenTimes(it.startTime, it.endTime))
                    }

                    DayOfWeek.TUESDAY.nameOnServer -> {
                        showOpeningHours(binding.actionPanel.tvHourTuesday, it.startTime, it.endTime)
                        setDayName(binding.actionPanel.tvDayTuesday,DayOfWeek.TUESDAY.nameOnServer)
                    }

                    DayOfWeek.WEDNESDAY.nameOnServer -> {
                        showOpeningHours(binding.actionPanel.tvHourWednesday, it.startTime, it.endTime)
                        setDayName(binding.actionPanel.tvDayWednesday,DayOfWeek.WEDNESDAY.nameOnServer)
                    }

                    DayOfWeek.THURSDAY.nameOnServer -> {
                        showOpeningHours(binding.actionPanel.tvHourThursday, it.startTime, it.endTime)
                        setDayName(binding.actionPanel.tvDayThursday,DayOfWeek.THURSDAY.nameOnServer)
                    }

                    DayOfWeek.FRIDAY.nameOnServer -> {
                        showOpeningHours(binding.actionPanel.tvHourFriday, it.startTime, it.endTime)
                        setDayName(binding.actionPanel.tvDayFriday, DayOfWeek.FRIDAY.nameOnServer)
                    }

                    DayOfWeek.SATURDAY.nameOnServer -> {
                        showOpeningHours(binding.actionPanel.tvHourSaturday, it.startTime, it.endTime)
                        setDayName(binding.actionPanel.tvDaySaturday,DayOfWeek.SATURDAY.nameOnServer)
                    }

                    DayOfWeek.SUNDAY.nameOnServer -> {
                        showOpeningHours(binding.actionPanel.tvHourSunday, it.startTime, it.endTime)
                        setDayName(binding.actionPanel.tvDaySunday,DayOfWeek.SUNDAY.nameOnServer)
                    }
                }
            }
        }

    }

    private fun setDayName(it: TextView, nameOnServer: Int) {
        setVisible(true)
        it.setText(DayOfWeek.getDayValue(nameOnServer).displayName)
    }

    /**
     * RESERVED and OCCUPIED share the unavailable icon with UNAVAILABLE; FAULTED, OFFLINE and any
     * unrecognised string get the other icon.
     */
    private fun getUsabilityIcon(usabilityStatus: String): Int {
        return when (usabilityStatus) {
            UsabilityStatus.AVAILABLE.name -> R.drawable.icStatusAvailable
            UsabilityStatus.UNAVAILABLE.name -> R.drawable.icStatusUnavailable
            UsabilityStatus.RESERVED.name -> R.drawable.icStatusUnavailable
            UsabilityStatus.OCCUPIED.name -> R.drawable.icStatusUnavailable
            else -> R.drawable.icStatusOther
        }
    }

    /**
     * Reads the binding, so it must run after getContentLayout has stored it. It also hides the
     * hours panel, so the first toggle opens it.
     */
    private fun setupClickListeners() = chargingDetailActivityBinding.run {
        actionPanel.container.visibility = View.GONE
        actionButton.setOnClickListener(::onDirectionsClick)
        rightLayout.setOnClickListener(::onHoursToggleClick)
    }

    private fun onDirectionsClick(view: View) { startDirections() }
    override fun getScreenName() = AnalyticsScreen.POI_DETAILS
    /**
     * Inflates the layout and keeps the binding for later view access before returning its root
     * view.
     */
    override fun getContentLayout(): View = ExtendedScreenBinding.inflate(layoutInflater).also {
    chargingDetailActivityBinding = it }.root

    private fun onHoursToggleClick(view: View) { toggleOpeningHours() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Because binding happens in onStart, it runs again each time the activity is restarted.
        bindSpot()
    }
}
