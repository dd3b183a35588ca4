/*
 * Dismisses the dialog on the positive button; the negative handler is empty, so that click leaves
 * the dialog as it is.
 */
package org.valmedex.service.nci.vehicle.view

import android.content.DialogInterface
import app.dialog.DialogClickListener

class DismissDialogListener internal constructor() : DialogClickListener
{
    override fun onPositiveClicked(dialog: DialogInterface, which: Int)
    {
        dialog.dismiss()
    }

    override fun onNegativeClicked(dialog: DialogInterface, which: Int)
    {

    }
}
