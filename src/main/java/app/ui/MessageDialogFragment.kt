/*
 * Shows a non-cancelable, full-screen dialog holding the progress layout, and dismisses it again
 * by fragment tag. showMessage adds at most one instance and skips the call once the manager has
 * saved its state. show falls back to a state-loss commit if the normal show throws. The window
 * size and transparent background are applied both after show and in onStart.
 */
package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import resources.R
import app.ui.binding.ProgressBinding

class MessageDialogFragment : AppCompatDialogFragment() {

    companion object {
        private val TAG = MessageDialogFragment::class.java.name

        fun dismissIfShowing(manager: FragmentManager) {
            val previous = manager.findFragmentByTag(TAG) as MessageDialogFragment?
            previous?.dismissAllowingStateLoss()
        }

        private fun newInstance(message: CharSequence): MessageDialogFragment {
            val arguments = Bundle().apply {
                putCharSequence("message", message)
            }
            return MessageDialogFragment().apply {
                this.arguments = arguments
            }
        }

        fun showMessage(manager: FragmentManager?, message: CharSequence) {
            // Showing after the state is saved would throw, and a fragment already under TAG means
            // one is showing, so both cases return without adding.
            if (manager == null || manager.isStateSaved() || manager.findFragmentByTag(TAG) != null)
                return
            newInstance(message).show(manager, TAG)
        }
    }

    /**
     * This getter has a side effect: it dismisses this fragment and prints any exception. It
     * always yields null, so its caller falls back to the base dialog.
     */
    private val dismissSafely: Dialog?
        get() {
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val arguments = arguments
        if (context == null || arguments == null)
            return dismissSafely ?: super.onCreateDialog(savedInstanceState)
        val binding = ProgressBinding.inflate(layoutInflater)
        // Back presses and outside touches cannot close the dialog; only dismiss calls can.
        isCancelable = false
        binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.dialogBackground))
        return Dialog(context, R.style.dialogTheme).apply { setContentView(binding.root) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
            // dialog may still be null here because the show transaction is committed
            // asynchronously; onStart applies the same window settings once the dialog exists.
            dialog?.window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        } catch (e: Exception) {
            // On failure, adds the fragment through a new transaction committed by commitAllowingStateLoss().
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
