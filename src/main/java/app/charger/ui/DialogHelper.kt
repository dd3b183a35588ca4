package app.charger.ui

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dialog.FeedbackDialogFragment
import app.routeplan.DepartureArrivalDialog
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import resources.R

/**
 * The dialogs of the route planner and charging screens: value pickers over the charging
 * thresholds, confirmations, the departure/arrival editor and the feedback prompt.
 */
object DialogHelper {
    private const val THRESHOLD_COUNT = 7

    private val chargeModeLabels = intArrayOf(
        R.string.charge_mode_zero_label,
        R.string.charge_mode_one_label,
        R.string.charge_mode_default_label
    )

    /** Lists the charging thresholds, each labelled with formatRes, and hands back the one picked. */
    private fun pickThreshold(context: Context, formatRes: Int, onSelected: (Double) -> Unit) {
        val values = (0 until THRESHOLD_COUNT).map { ChargingUtils.getThresholdAt(it) }
        val labels = values.map { ChargingUtils.formatValueWithResource(it, formatRes) }.toTypedArray()
        AlertDialog.Builder(context)
            .setItems(labels) { dialog, which ->
                dialog.dismiss()
                onSelected(values[which].toDouble())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun showPicker(context: Context, onSelected: (Double) -> Unit) =
        pickThreshold(context, R.string.chargingOutputFormat, onSelected)

    fun showDistanceDialog(context: Context, onSelected: (Double) -> Unit) =
        pickThreshold(context, R.string.distanceValueFormat, onSelected)

    fun pickDistance(context: Context, onSelected: (Double) -> Unit) =
        pickThreshold(context, R.string.distanceFormat, onSelected)

    /** Offers the charge modes with the current one checked; picking one hands back its index. */
    fun pickLevel(context: Context, selectedLevel: Int, onSelected: (Int) -> Unit) {
        val labels = chargeModeLabels.map { context.getString(it) }.toTypedArray()
        AlertDialog.Builder(context)
            .setSingleChoiceItems(labels, selectedLevel.coerceIn(0, labels.size - 1)) { dialog, which ->
                dialog.dismiss()
                onSelected(which)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Asks to go on: OK runs onConfirm, Cancel runs onCancel. */
    fun showDialog(context: Context, cancelable: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }

    fun showConfirmation(context: Context, cancelable: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit) =
        showDialog(context, cancelable, onConfirm, onCancel)

    /** Without unsaved changes the route is discarded at once; otherwise the user is asked first. */
    fun showDiscardDialog(context: Context, hasUnsavedChanges: Boolean, onDiscard: () -> Unit, onKeep: () -> Unit) {
        if (hasUnsavedChanges) {
            showDialog(context, true, onDiscard, onKeep)
        } else {
            onDiscard()
        }
    }

    /** Opens the departure/arrival editor on the given attributes and hands back the edited ones. */
    fun showDepartureArrivalDialog(
        context: Context,
        attributes: DepartureArrivalAttributes,
        isDeparture: Boolean,
        onSelected: (DepartureArrivalAttributes) -> Unit
    ) {
        val dialog = DepartureArrivalDialog(context, attributes, isDeparture)
        dialog.setListener { onSelected(it) }
        dialog.show()
    }

    fun showFeedbackPrompt(activity: FragmentActivity) {
        FeedbackDialogFragment().show(activity.supportFragmentManager, "FeedbackDialogFragment")
    }

    fun showToast(message: String) {
        Toast.makeText(NCIApplication.getInstance2(), message, Toast.LENGTH_SHORT).show()
    }
}
