/*
 * Builds an alert dialog from values that travel in the fragment's arguments bundle, while click
 * callbacks are kept as plain fields. Builder collects text, type and flags into a Bundle and
 * holds the listeners; build() hands both to a new fragment. onAttach then replaces either
 * listener when the host context implements that interface. onCreateDialog reads the arguments
 * back, fills missing text from resources and picks buttons by dialog type: types 1 and 3 get one
 * confirm button, types 2 and 0 get a cancel-labelled positive button plus an optional negative
 * one. Clicks go to whichever listener is set and do nothing when none is.
 */
package app.dialog

import app.logging.NciLog
import resources.R
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

/**
 * Fields mirror the argument keys and are refilled from the arguments each time onCreateDialog
 * runs.
 */
class AlertDialogFragment2 : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var htmlMessage: CharSequence? = null
    private var positiveButtonText: String? = null
    private var negativeButtonText: String? = null
    private var dialogType = -1
    private var showNegativeButton = true
    private var isButtonCancellable = true
    private var positiveClickListener: PositiveClickListener? = null
    private var negativeClickListener: NegativeClickListener? = null
    /**
     * Stays 0 unless changed elsewhere, and 0 means no icon is set.
     */
    private var iconResId = 0
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // onAttach runs after build(), so a host that implements an interface overrides the
            // listener passed to Builder, and one that does not keeps it.
            if (context is PositiveClickListener) {
                positiveClickListener = context
            }
            if (context is NegativeClickListener) {
                negativeClickListener = context
            }
        } catch (classCastException: ClassCastException) {
            NciLog.warn(TAG, "Irrelevant Interface ${classCastException.message}")
            positiveClickListener = null
            negativeClickListener = null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        NciLog.error(TAG, "onCreateDialog called")
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        title = arguments?.getString("title")
        message = arguments?.getString("alert_message")
        htmlMessage = arguments?.getCharSequence("alert_html_message")
        // The -1 fallback only applies when there are no arguments at all; Bundle.getInt returns 0
        // for a missing key, so a Builder without setDialogType gives type 0.
        dialogType = arguments?.getInt("alert_dialog_type") ?: -1

        positiveButtonText = arguments?.getString("positive_button_text")
        // Bundle.getBoolean returns false for a missing key, so with arguments present but no
        // setButtonCancellable call the dialog becomes non-cancellable; the true fallback only
        // covers null arguments.
        isButtonCancellable = arguments?.getBoolean("is_button_cancellable") ?: true
        negativeButtonText = arguments?.getString("negative_button_text")
        // Same rule as above: without setShowNegativeButton the negative button is hidden whenever
        // arguments exist.
        showNegativeButton = arguments?.getBoolean("show_negative_button") ?: true
        if (iconResId != 0) builder.setIcon(ResourcesCompat.getDrawable(resources, iconResId, null))

        // For type 3 the HTML text is used as is, with no default when it is null; other types
        // fall back to the plain message, then the default string.
        val titleString = title ?: resources.getString(R.string.alert_default_title)
        builder.setTitle(titleString)
        // Type 3 shows the HTML message
        builder.setMessage(
            if (dialogType == 3) htmlMessage
            else message ?: resources.getString(R.string.alert_default_message)
        )

        // Types 1 and 3 show a single confirmation button
        if (dialogType == 1 || dialogType == 3) {
            // Label falls back to the platform "OK" string.
            val positiveText = positiveButtonText ?: resources.getString(android.R.string.ok)
            builder.setPositiveButton(positiveText) { dialog: DialogInterface?, which: Int ->
                onPositiveButtonClick(
                    dialog,
                    which
                )
            }
        }

        // Types 2 and 0 show a cancel button and optionally a negative button
        if (dialogType == 2 || dialogType == 0) {
            // This positive slot gets the platform "Cancel" label by default, but its click still
            // reaches positiveClickListener.
            val positiveText = positiveButtonText ?: resources.getString(android.R.string.cancel)
            builder.setPositiveButton(positiveText) { dialog: DialogInterface?, which: Int ->
                onCancelButtonClick(
                    dialog,
                    which
                )
            }
            // Types other than 0 to 3, such as -1, match neither branch and produce a dialog with
            // no buttons.
            if (showNegativeButton)
                builder.setNegativeButton(
                    negativeButtonText ?: resources.getString(android.R.string.no)
                ) { dialog: DialogInterface?, which: Int ->
                    onNegativeButtonClick(
                        dialog,
                        which
                    )
                }
        }

        //helps setting cancelableOnTouchOutside as false
        if (!isButtonCancellable) isCancelable = false
        // isCancelable is set on the fragment before create(), and DialogFragment applies it to
        // the dialog it shows.
        return builder.create()
    }

    private fun onPositiveButtonClick(dialog: DialogInterface?, which: Int) {
        positiveClickListener?.onClick(dialog, which)
    }

    /**
     * Sends the cancel-labelled button of types 2 and 0 to the same positive listener, so that
     * listener can tell the cases apart only by dialog or which.
     */
    private fun onCancelButtonClick(dialog: DialogInterface?, which: Int) {
        positiveClickListener?.onClick(dialog, which)

    }

    private fun onNegativeButtonClick(dialog: DialogInterface?, which: Int) {
        negativeClickListener?.onClick(dialog, which)
    }

    /**
     * Reflects dialogType only after onCreateDialog has read it; before that it is -1 and this
     * returns false.
     */
    fun isHtmlDialog(): Boolean = (dialogType == 3)

    fun interface PositiveClickListener {
        fun onClick(dialog: DialogInterface?, which: Int)
    }

    fun interface NegativeClickListener {
        fun onClick(dialog: DialogInterface?, which: Int)
    }

    /**
     * Fluent setters each write one argument key and return the same Builder, so calls can be
     * chained in any order before build().
     */
    class Builder {
        /**
         * One Bundle per Builder; calling build() twice gives both fragments this same Bundle
         * instance.
         */
        private val arguments: Bundle = Bundle()
        /**
         * Listeners are held outside the Bundle and reach the fragment only through direct field
         * assignment in build().
         */
        private var positiveClickListener: PositiveClickListener? = null
        private var negativeClickListener: NegativeClickListener? = null

        fun setTitle(title: String?): Builder {
            arguments.putString("title", title)
            return this
        }

        fun setMessage(message: String?): Builder {
            arguments.putString("alert_message", message)
            return this
        }

        fun setDialogType(dialogType: Int): Builder {
            arguments.putInt("alert_dialog_type", dialogType)
            return this
        }

        fun setNegativeButtonText(negativeButtonText: String?): Builder {
            arguments.putString("negative_button_text", negativeButtonText)
            return this
        }

        fun setPositiveButtonText(positiveButtonText: String?): Builder {
            arguments.putString("positive_button_text", positiveButtonText)
            return this
        }

        fun setHtmlMessage(htmlMessage: CharSequence?): Builder {
            arguments.putCharSequence("alert_html_message", htmlMessage)
            return this
        }

        fun setButtonCancellable(isCancellable: Boolean): Builder {
            arguments.putBoolean("is_button_cancellable", isCancellable)
            return this
        }

        fun setNegativeClickListener(mNegativeClickListener: NegativeClickListener): Builder {
            this.negativeClickListener = mNegativeClickListener
            return this
        }

        fun setPositiveClickListener(mPositiveClickListener: PositiveClickListener): Builder {
            this.positiveClickListener = mPositiveClickListener
            return this
        }

        fun setShowNegativeButton(show: Boolean): Builder {
            arguments.putBoolean("show_negative_button", show)
            return this
        }

        fun build(): AlertDialogFragment2 {
            val fragment = AlertDialogFragment2()
            fragment.arguments = arguments
            fragment.positiveClickListener = positiveClickListener
            fragment.negativeClickListener = negativeClickListener
            return fragment
        }
    }

    companion object {
        /**
         * Log tag shared by both log calls in the fragment.
         */
        private const val TAG = "AlertDialogFragment"
    }
}
