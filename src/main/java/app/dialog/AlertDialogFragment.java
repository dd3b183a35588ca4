/*
 * Builds an AppCompat alert dialog whose title, message, button labels, icon and button layout
 * come from setters, factory arguments or saved state. Factory methods store string resource ids
 * or plain strings in the arguments Bundle, while setters fill the fields directly. onCreateDialog
 * resolves each field in turn: a value already held in a field wins, then the saved-state Bundle
 * (or the arguments when nothing was saved), then a default. onSaveInstanceState stores the
 * resolved strings, so a recreated dialog takes the string branches. Button clicks are passed to
 * the listener when one is set.
 */
package app.dialog;

import resources.R;

import app.logging.NciLog;

import app.base.BaseApplication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;


import org.valmedex.service.nci.garritix.NCIApplication;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Any value other than 0, 1 or 2 leaves the dialog with no buttons.
     */
    private int dialogType = 0;
    private boolean dialogFlag = false;
    /**
     * Not written to saved state, so it is null in a recreated fragment until set again.
     */
    public DialogClickListener listener = null;
    /**
     * A non-null title, message or label set before onCreateDialog takes precedence over any
     * Bundle key; null means it is still to be resolved there.
     */
    private String title = null;
    private String message = null;
    private String positiveText = null;
    private String negativeText = null;
    /**
     * Only read for dialog types 0 and 2.
     */
    private boolean showNegativeButton = true;
    private boolean cancelable = true;
    /**
     * Zero means no icon is set on the builder.
     */
    private int iconResId = 0;

    /**
     * Does nothing when no listener was set.
     */
    private void notifyPositiveClicked(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onPositiveClicked(dialogInterface, which);
        }
    }

    private void notifyNegativeClicked(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onNegativeClicked(dialogInterface, which);
        }
    }

    /**
     * With no arguments and no setter calls, the default title, default message and OK/Cancel
     * labels are used.
     */
    public static AlertDialogFragment newInstance() {
        return new AlertDialogFragment();
    }

    /**
     * Both values are string resource ids, resolved later in onCreateDialog with the fragment's
     * resources.
     */
    public static AlertDialogFragment newInstanceWithTitleAndMessage(int Title, int Message) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", Title);
        args.putInt("message", Message);
        frag.setArguments(args);
        return frag;
    }

    public static AlertDialogFragment newInstanceWithTitleMessageButtons(int Title, int Message,
                                                                         int ButtonPositive, int ButtonNegative) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", Title);
        args.putInt("message", Message);
        args.putInt("buttonpositive", ButtonPositive);
        args.putInt("buttonnegative", ButtonNegative);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Uses the same keys that onSaveInstanceState writes, so these strings follow the same branch
     * as a restored dialog.
     */
    public static AlertDialogFragment newInstanceWithStrings(String Title, String Message) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title_string", Title);
        args.putString("messagestring", Message);
        frag.setArguments(args);
        return frag;
    }

    public static AlertDialogFragment newInstanceWithButtons(int ButtonPositive, int ButtonNegative) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("buttonpositive", ButtonPositive);
        args.putInt("buttonnegative", ButtonNegative);
        frag.setArguments(args);
        return frag;
    }


    /**
     * The arguments supply no negative label, so a type 0 or 2 dialog falls back to the platform
     * Cancel text.
     */
    public static AlertDialogFragment newInstanceWithDialogType(int Title, int Message,
                                                                int ButtonPositive, int DialogType) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", Title);
        args.putInt("message", Message);
        args.putInt("buttonpositive", ButtonPositive);
        args.putInt("dialog_type", DialogType);
        frag.setArguments(args);
        return frag;
    }

    public void setShowNegativeButton(boolean showNegativeButton) {
        this.showNegativeButton = showNegativeButton;
    }

    /**
     * The value only takes effect in onCreateDialog, and only false is applied; true leaves the
     * framework's current setting as it is.
     */
    public void setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Resolves both ids at call time through BaseApplication, not through the fragment's own
     * resources.
     */
    public void setDialogResIds(int Title, int Message) {
        NciLog.warn("AlertDialogFragment", "setDialogData called");
        message = BaseApplication.getAppResources().getString(Message);
        title = BaseApplication.getAppResources().getString(Title);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        NciLog.warn("AlertDialogFragment", "onCreateDialog called");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.alertDialogTheme);
        Bundle args = getArguments() != null ? getArguments() : null;
        // When saved state exists it replaces the arguments entirely, so argument keys are ignored
        // after recreation.
        Bundle savedInstance = savedInstanceState == null ? args : savedInstanceState;
        // The Bundle is read after any setDialogType call, so a dialog_type argument overrides the
        // setter.
        if (savedInstance != null && savedInstance.containsKey("dialog_type")) {
            dialogType = savedInstance.getInt("dialog_type");
        }
        if (savedInstance != null && savedInstance.containsKey("show_negative_button")) {
            showNegativeButton = savedInstance.getBoolean("show_negative_button");
        }
        // For example, after setTitleAndMessage("A", "B") a title id in the arguments is never
        // read.
        if (title == null) {
            if (savedInstance != null && savedInstance.containsKey("title")) {
                title = getResources().getString(savedInstance.getInt("title"));
            } else if (savedInstance != null && savedInstance.containsKey("title_string")) {
                title = savedInstance.getString("title_string");
            } else if (!NCIApplication.getInstance().isDefaultTitleHidden()) {
                title = getResources().getString(R.string.defaultTitle);
            }
        }
        if (message == null) {
            if (savedInstance != null && savedInstance.containsKey("message")) {
                message = getResources().getString(savedInstance.getInt("message"));
            } else if (savedInstance != null && savedInstance.containsKey("messagestring")) {
                message = savedInstance.getString("messagestring");
            } else {
                message = getResources().getString(R.string.defaultMessage);
            }
        }
        // onSaveInstanceState writes this key, which carries the icon id across recreation.
        if (savedInstance != null && savedInstance.containsKey("icondisplay")) {
            iconResId = savedInstance.getInt("icondisplay");
        }
        if (iconResId != 0) {
            builder.setIcon(ResourcesCompat.getDrawable(getResources(), iconResId, null));
        }

        builder.setTitle(title).setMessage(message);
        // Order: setPositiveButtonRes value, then the buttonpositive id, then the saved string,
        // then the platform OK text.
        if (positiveText == null) {
            if (savedInstance != null && savedInstance.containsKey("buttonpositive")) {
                positiveText = getResources().getString(savedInstance.getInt("buttonpositive"));
            } else if (savedInstance != null && savedInstance.containsKey("buttonpositive_str")) {
                positiveText = savedInstance.getString("buttonpositive_str");
            } else {
                positiveText = getResources().getString(android.R.string.ok);
            }
        }

        // Resolved even when the negative button will not be shown, so the label is still saved.
        if (negativeText == null) {
            if (savedInstance != null && savedInstance.containsKey("buttonnegative")) {
                negativeText = getResources().getString(savedInstance.getInt("buttonnegative"));
            } else if (savedInstance != null && savedInstance.containsKey("buttonnegative_str")) {
                negativeText = savedInstance.getString("buttonnegative_str");
            } else {
                negativeText = getResources().getString(android.R.string.cancel);
            }
        }

        // Type 1 shows only the positive button
        if (dialogType == 1) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    notifyPositiveClicked(dialogInterface, which);
                }
            });
        }

        // Types 0 and 2 show the positive button and, if enabled, the negative one
        if (dialogType == 2 || dialogType == 0) {
            builder.setPositiveButton(positiveText, (dialogInterface, which) -> {
                notifyPositiveClicked(dialogInterface, which);
            });

            if (showNegativeButton) {
                builder.setNegativeButton(negativeText, (dialogInterface, which) -> {
                    notifyNegativeClicked(dialogInterface, which);
                });
            }
        }

        // Only turns cancelability off; it never turns it back on.
        if (!cancelable) {
            this.setCancelable(false);
        }
        return builder.create();
    }

    @Override
    public void onResume() {
        NciLog.warn("AlertDialogFragment", "onResume called");
        super.onResume();
        // Pushes the current fields onto the live dialog, so a setter call made after creation
        // shows up on resume.
        getDialog().setTitle(title);
        ((AlertDialog) getDialog()).setMessage(message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Resolved strings rather than ids are saved, and the listener is not saved.
        super.onSaveInstanceState(outState);
        outState.putString("title_string", title);
        outState.putString("messagestring", message);
        outState.putString("buttonpositive_str", positiveText);
        outState.putString("buttonnegative_str", negativeText);
        outState.putInt("icondisplay", iconResId);
        outState.putInt("dialog_type", dialogType);
        outState.putBoolean("show_negative_button", showNegativeButton);
    }

    /**
     * Title is a string resource id resolved at once; Message is used as given.
     */
    public void setTitleResAndMessage(int Title, String Message) {
        NciLog.warn("AlertDialogFragment", "setDialogData called");
        message = Message;
        title = BaseApplication.getAppResources().getString(Title);


    }

    public void setTitleAndMessage(String Title, String Message) {
        NciLog.warn("AlertDialogFragment", "setDialogData called");
        message = Message;
        title = Title;

    }

    /**
     * Only affects a dialog not yet created, and a dialog_type key in the arguments still wins.
     */
    public void setDialogType(int type) {
        NciLog.warn("AlertDialogFragment", "setDialogType called");
        dialogType = type;
    }

    public void setDialogFlag(boolean flag) {
        NciLog.warn("AlertDialogFragment", "setDialogType called");
        dialogFlag = flag;
    }

    /**
     * The listener is kept until the next call, so callers may pass one they keep no reference to.
     * It is not saved, so it must be set again after recreation.
     */
    public void setListener(DialogClickListener theListener) {
        NciLog.warn("AlertDialogFragment", "setListener called");
        this.listener = theListener;
    }

    /**
     * A label set here takes precedence over both the buttonnegative id and the saved string.
     */
    public void setNegativeButtonRes(int As) {
        this.negativeText = BaseApplication.getAppResources().getString(As);
    }

    public void setPositiveButtonRes(int As) {
        this.positiveText = BaseApplication.getAppResources().getString(As);
    }

}
