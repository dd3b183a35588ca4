/*
 * Shows a dialog with a confirm and a cancel button from R.layout.choiceDialog. It reports the
 * pressed button to an optional ChoiceDialogListener after closing itself.
 */
package dialog;

import resources.R;

import choice.ChoiceDialogListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class ChoiceDialogFragment extends DialogFragment {

    private TextView cancelButton;
    private TextView confirmButton;

    private ChoiceDialogListener listener;

    private void bindViews(View v) {
        cancelButton = v.findViewById(R.id.cancelButton);
        confirmButton = v.findViewById(R.id.confirmButton);
    }

    private void setClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. With no listener set, a click
                // only closes the dialog.
                dismiss();
                if(listener != null) {
                    listener.onConfirmClicked();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onCancelClicked();
                }
            }
        });
    }

    /**
     * Can be called before or after the view exists, because both click handlers read the field at
     * click time.
     */
    public void setListener(ChoiceDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.choiceDialog, container, false);
        // Binding must come before attaching listeners; otherwise both button fields are still
        // null when setOnClickListener is called.
        bindViews(v);
        setClickListeners();
        return v;
    }
}
