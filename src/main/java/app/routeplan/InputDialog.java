/*
 * Dialog that asks for a whole number and accepts it only when it lies between minValue and
 * maxValue inclusive. Confirm reads the field and shows an error line for empty or too-high input.
 * For a valid number it calls the listener with the number as a string and dismisses; Cancel only
 * dismisses.
 */
package app.routeplan;

import resources.R;



import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import kotlin.text.StringsKt;

public final class InputDialog extends AppCompatDialog {

    /**
     * Inclusive upper bound, set to 350 in the constructor; minValue, the inclusive lower bound,
     * keeps Java's default 0 because nothing here assigns it.
     */
    private int maxValue;
    private TextInputEditText inputField;
    private int minValue;
    private MaterialTextView errorView;
    private MaterialTextView cancelButton;
    private MaterialTextView confirmButton;
    private InputDialog.OnValueEnteredListener listener;
    public interface OnValueEnteredListener { void onValueEntered(String value); }

    public InputDialog(Context context) {
        super(context);
        maxValue = 350;
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * A null field or null text counts as length 0 and gets the empty-value error instead of a
     * parse.
     */
    private static final void onConfirmClick(InputDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int length;
        AppCompatEditText srInputField = this$0.inputField;
        if (srInputField != null) {
            Editable text = srInputField.getText();
            if (text != null) {
                length = text.length();
            } else {
                length = 0;
            }
        } else {
            length = 0;
        }
        // A lone space has length 1, so it passes this test, fails the parse and shows the
        // too-high message.
        if (length > 0) {
            // Text that is missing or not a number counts as above the maximum
            int input = this$0.maxValue + 1;
            AppCompatEditText srInputField2 = this$0.inputField;
            if (srInputField2 != null) {
                Editable inputText = srInputField2.getText();
                if (inputText != null) {
                    String inputTextString = inputText.toString();
                    if (inputTextString != null) {
                        Integer parsed = StringsKt.toIntOrNull(inputTextString);
                        if (parsed != null) {
                            input = parsed;
                        }
                    }
                }
            }
            // Examples with bounds 0..350: "350" passes, while "351" or "abc" shows the too-high
            // error. "-5" parses but is below 0, so neither branch runs and the dialog stays open
            // with no new message.
            boolean inRange = (input <= this$0.maxValue) && (this$0.minValue <= input);
            if (inRange) {
                MaterialTextView view = this$0.errorView;
                if (view != null) {
                    // Hides any earlier error.
                    view.setVisibility(View.GONE);
                }
                InputDialog.OnValueEnteredListener onValueEnteredListener = this$0.listener;
                if (onValueEnteredListener != null) {
                    // The listener gets the parsed number rendered again, so "007" arrives as "7".
                    onValueEnteredListener.onValueEntered(String.valueOf(input));
                }
                // Dismisses only after a valid value; both error branches keep the dialog open.
                this$0.dismiss();
            } else if (input > this$0.maxValue) {
                MaterialTextView view2 = this$0.errorView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                TextView errorText = this$0.errorView;
                if (errorText != null) {
                    errorText.setText(this$0.getContext().getResources().getString(R.string.value_too_high_error));
                }
            }
        } else {
            MaterialTextView view3 = this$0.errorView;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            View view4 = this$0.errorView;
            if (view4 != null) {
                String string = this$0.getContext().getResources().getString(R.string.value_empty_error);
                ((MaterialTextView) view4).setText(string);
            }
        }
    }

    private static final void onCancelClick(InputDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        // findViewById works only after setContentView; a view the layout lacks comes back null,
        // which the checks below allow for.
        inputField = findViewById(R.id.input_field);
        errorView = findViewById(R.id.error_text);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton = findViewById(R.id.confirm_button);
        MaterialTextView confirmBtn = confirmButton;
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(it -> onConfirmClick(this, it));
        }
        MaterialTextView cancelBtn = cancelButton;
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(it -> onCancelClick(this, it));
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and without one a valid entry still
     * dismisses.
     */
    public final void setListener(InputDialog.OnValueEnteredListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

}
