/*
 * Receives clicks on the positive and negative buttons, with the dialog's button id.
 */
package app.dialog;

import android.content.DialogInterface;

public interface DialogClickListener {
    void onPositiveClicked(DialogInterface dialog, int which);

    void onNegativeClicked(DialogInterface dialog, int which);
}
