package choice;

/**
 * Told which button of a two-choice dialog was tapped.
 */
public interface ChoiceDialogListener {
    void onConfirmClicked();

    void onCancelClicked();
}
