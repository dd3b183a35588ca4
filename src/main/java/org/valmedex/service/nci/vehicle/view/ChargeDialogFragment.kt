/*
 * Dialog fragment that fills a status card with one of two title and footer text pairs, chosen by
 * a string argument, and sizes itself to 90% of the screen width. newInstance stores the type in
 * the arguments, onAttach takes the host as a DialogStateListener, onCreateView inflates binding,
 * and onViewCreated sets the texts and click handlers. Each of the two clickable texts reports to
 * the listener first and then dismisses the dialog.
 */
package org.valmedex.service.nci.vehicle.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.StatusCardBinding2
import app.dialog.DialogStateListener
import app.logging.NciLog
import resources.R

class ChargeDialogFragment : DialogFragment() {

    /**
     * Null when the host context does not implement DialogStateListener; clicks then only dismiss
     * the dialog.
     */
    private var listener: DialogStateListener? = null
    lateinit var binding: StatusCardBinding2

    companion object {
        fun newInstance(dialogType: String): ChargeDialogFragment {
            val fragment = ChargeDialogFragment()
            val args = Bundle()
            args.putString("arg_dialog_type", dialogType)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * For example, a 1080-pixel-wide display gives 972; toInt drops any fraction.
     */
    private fun getDialogWidth(): Int {
        return (resources.displayMetrics.widthPixels * 0.9).toInt()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as DialogStateListener
        } catch (e: ClassCastException) {
            NciLog.warn("AlertDialogFragment", "Irrelevant Interface " + e.message)
            listener = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StatusCardBinding2.inflate(inflater, container, false)
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // Set here, when the dialog and its window have been created; the height wraps the
        // content.
        dialog?.window?.setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = arguments?.getString("arg_dialog_type")
        // Any other or missing type leaves the layout's own title and footer text.
        if (type == "POP_UP_ONE") {
            binding.footerText.text = getString(R.string.popUpOneFooter)
            binding.titleText.text = getString(R.string.popUpOneTitle)
        } else if (type == "POP_UP_TWO") {
            binding.footerText.text = getString(R.string.popUpTwoFooter)
            binding.titleText.text = getString(R.string.popUpTwoTitle)
        }
        binding.subtitleText.setOnClickListener {
            dialog?.let { listener?.onDialogShown(it) }
            dialog?.dismiss()
        }
        binding.valueText.setOnClickListener {
            dialog?.let { listener?.onDialogDismissed(it) }
            dialog?.dismiss()
        }
    }
    enum class DialogType(val value: String) {
        POP_UP_ONE("first"),
        POP_UP_TWO("second"),
    }
}
