/*
 * Shows a non-cancellable feedback dialog with three tappable views, each of which reports a fixed
 * action string to VehicleActivityModel and then dismisses. The view model comes from
 * activityViewModels(), so the action goes to the same model instance the hosting activity holds.
 * onCreateView inflates the layout and sets the window background, onStart widens the window to
 * 85% of the screen, and onViewCreated binds the views and wires them to companion helpers that
 * take the fragment explicitly.
 */
package app.dialog

import resources.R
import app.vehicle.dashboard.VehicleActivityModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

class FeedbackDialogFragment : DialogFragment() {

    /**
     * A ViewModel from activityViewModels() is shared with the hosting
     * activity.
     */
    private val viewModel: VehicleActivityModel by activityViewModels()

    // View references
    private lateinit var tvFeedback: AppCompatTextView
    private lateinit var tvCheerUp: AppCompatTextView
    private lateinit var imgCancel: AppCompatImageView
    companion object {
        /**
         * Each helper sends its action to the model first and only then dismisses the dialog.
         */
        private fun onFeedbackClick(fragment: FeedbackDialogFragment, view: View) {
            val vehicleActivityModel = fragment.viewModel
            vehicleActivityModel.handleHelpAction("reset")
            fragment.dismiss()
        }

        private fun onCheerUpClick(fragment: FeedbackDialogFragment, view: View) {
            val vehicleActivityModel = fragment.viewModel
            vehicleActivityModel.handleHelpAction("")
            fragment.dismiss()
        }

        private fun onCancelClick(fragment: FeedbackDialogFragment, view: View) {
            val vehicleActivityModel = fragment.viewModel
            vehicleActivityModel.handleHelpAction("close")
            fragment.dismiss()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, back presses and outside touches do not close the dialog, so
        // only the three views dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates its dialog before onCreateView, so the window is normally there
        // for the background; the safe calls skip it when there is no dialog.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        return inflater.inflate(R.layout.dialog_feedback, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Set the width of the dialog to 85% of the screen width
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // For example, a 1080 px wide screen gives (1080 × 0.85).toInt() = 918 px.
        val desiredWidth = (screenWidth * 0.85).toInt()
        // Applied in onStart, when the dialog is being shown; the height still follows the
        // content.
        dialog?.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views
        tvFeedback = view.findViewById<AppCompatTextView>(R.id.tv_feedback)
        tvCheerUp = view.findViewById<AppCompatTextView>(R.id.tv_cheer_up)
        imgCancel = view.findViewById<AppCompatImageView>(R.id.img_cancel)

        // Set click listeners
        tvFeedback.setOnClickListener { onFeedbackClick(this, it) }
        // Each listener passes this, so the companion helpers can reach the fragment's viewModel
        // and dismiss().
        tvCheerUp.setOnClickListener { onCheerUpClick(this, it) }
        imgCancel.setOnClickListener { onCancelClick(this, it) }
    }
}
