/*
 * Handles the negative button of an AlertDialogFragment2 by dismissing the dialog; a null dialog
 * is ignored.
 */
package org.valmedex.service.nci.climate.view

import android.content.DialogInterface
import app.dialog.AlertDialogFragment2

class DismissClickListener internal constructor() : AlertDialogFragment2.NegativeClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
