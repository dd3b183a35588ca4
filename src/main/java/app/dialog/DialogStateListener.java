/*
 * Callbacks for a dialog being shown and later dismissed.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogStateListener {
    void onDialogShown(Dialog dialog);

    void onDialogDismissed(Dialog dialog);
}
