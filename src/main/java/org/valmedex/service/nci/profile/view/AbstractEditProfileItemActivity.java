/*
 * Base screen for editing one text-valued profile item. It fills an input field from the itemId,
 * label and currentValue fields, and enables the header save button only when the input differs
 * from the original value. On validation it passes the trimmed text to the ProfileItemEditor
 * model, which reports back through onSuccessProfile (return to the profile screen with the new
 * value) or onFailedProfile (allow editing again). A decorator switches the input area between
 * determinate and indeterminate states while a save is pending, and back presses ask for
 * confirmation whenever the save button is enabled. Subclasses decide which item ids are allowed
 * and how the input is validated.
 */
package org.valmedex.service.nci.profile.view;

import resources.R;

import app.ui.binding.EmailFormBinding2;
import app.ui.binding.TextInputBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;
import java.util.Objects;

import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.FormValidationActivity;

import app.util.KeyboardUtils;
import app.logging.NciLog;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import app.viewmodel.addon.ViewModelAddon;
import app.phoneverification.ProfileItemEditor;
import app.phoneverification.ProfileItemPresenter;

public abstract class AbstractEditProfileItemActivity extends FormValidationActivity implements IEditProfileItemActivity {

    private static final String TAG = "AbstractEditProfileItemActivity";

    public static final String EDIT_PROFILE_ITEM_RESULT = "EDIT_PROFILE_ITEM_RESULT";

    /**
     * Bundle key for the raw input text, so typed but unsaved text survives recreation.
     */
    private static final String EDIT_PROFILE_ITEM_STATE = "EDIT_PROFILE_ITEM_STATE";

    public static final String EDIT_PROFILE_BACKGROUND_STATE = "EDIT_PROFILE_BACKGROUND_STATE";

    private ViewModelAddon nViewModelAddon;

    /**
     * Created lazily, either on the input container in initializeEditProfileView or on the frame
     * in setState, whichever runs first; later calls reuse that instance.
     */
    private IndeterminateStateWidgetDecorator editProfileBackgroundDecorator = null;

    /**
     * Assigned only in getContentLayout, which is why every method that uses it checks for null
     * first.
     */
    TextInputBinding editProfileItemBinding;
    EmailFormBinding2 editProfileEmailBindingNonRci;

    /**
     * Filled from intent extras by the generated injector; an absent extra leaves the field null.
     */
    String itemId;

    String label;

    public String currentValue;

    @Override
    public abstract boolean isItemIdValid();

    @Override
    public abstract boolean isValidData();

    @Override
    public abstract void onErrorData();

    @Override
    protected void  onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isItemIdValid()) {
            initializeEditProfileView();
        } else {
            NciLog.error(TAG, "itemId with value " + itemId + " is not authorized here");
            finish();
        }
        // The callback starts enabled and intercepts every back press, including the toolbar home
        // button routed through onBackPressed.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (tvSaveButton.isEnabled()) {
                    confirmExit();
                } else {
                    // With this callback disabled, the dispatcher call in exitPage skips it and
                    // runs the default back action instead of calling back into this method.
                    setEnabled(false); // To disable the call back
                    exitPage();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void exitPage() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void confirmExit() {
        // Reuses a dialog already attached under the "info" tag, for example one that survived
        // recreation, and gives it its settings and listener again so it never shows twice.
        final AlertDialogFragment dialog = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("info");
        if (dialog == null) {
            final AlertDialogFragment newDialog = new AlertDialogFragment();
            refreshAlertDialogForExit(newDialog);
            getSupportFragmentManager().beginTransaction().add(newDialog, "info").commit();
        } else {
            refreshAlertDialogForExit(dialog);
            getSupportFragmentManager().beginTransaction().show(dialog).commit();
        }
    }

    private void refreshAlertDialogForExit(@NonNull final AlertDialogFragment alertDialog) {
        alertDialog.setDialogType(2);
        alertDialog.setDialogResIds(R.string.exitDialogTitle, R.string.exitDialogMessage);
        alertDialog.setPositiveButtonRes(R.string.exitDialogPositiveButton);
        alertDialog.setNegativeButtonRes(R.string.exitDialogNegativeButton);
        alertDialog.setListener(new DialogClickListener() {
            @Override
            public void onPositiveClicked(DialogInterface dialogInterface, int whichButton) {
                // Confirming discards the edit by finishing directly; cancelling leaves the screen
                // as it is.
                finish();
            }

            @Override
            public void onNegativeClicked(DialogInterface dialogInterface, int whichButton) {
                // Ignore
            }
        });
    }

    @Override
    public void onDataValidated() {
        // Locks the form while the save is pending: hides the keyboard, disables the save button
        // and shows the indeterminate state. The trimmed text goes to the model, and its answer
        // arrives through onSuccessProfile or onFailedProfile.
        KeyboardUtils.hideKeyboard(this);
        setHeaderButtonEnabled(false);
        setState(false);
        if (editProfileItemBinding != null) {
            editProfileItemBinding.inputLayout.setError(null);
            if (getEditProfileActivityModel() != null) {
                getEditProfileActivityModel().setProfileValue(itemId, editProfileItemBinding.input.getText().toString().trim());
            }
        }
    }

    @Override
    public void onSuccessProfile() {
        onSuccessEvent();
    }

    @Override
    public void onFailedProfile() {
        onFailedEvent();
    }

    /**
     * Opens the profile screen with the item id (keyed by ProfileActivity's simple class name) and
     * the trimmed new value. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing profile instance
     * forward instead of stacking a new one, and this editor then finishes.
     */
    public void onSuccessEvent() {
        if (editProfileItemBinding != null) {
            Intent preferenceResult = Henson.with(NCIApplication.getInstance()).gotoProfileActivity().build();
            preferenceResult.putExtra(ProfileActivity.class.getSimpleName(), itemId);
            preferenceResult.putExtra(EDIT_PROFILE_ITEM_RESULT, editProfileItemBinding.input.getText().toString().trim());
            preferenceResult.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(preferenceResult);
            finish();
        }
    }

    /**
     * Undoes the lock from onDataValidated so the user can edit and try again.
     */
    public void onFailedEvent() {
        setState(true);
        setHeaderButtonEnabled(true);
    }

    @Override
    public int getEditTextInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
    private void initializeEditProfileView() {
        if (editProfileItemBinding != null) {
            editProfileItemBinding.input.setHint(label);
            editProfileItemBinding.input.setText(currentValue);
            editProfileItemBinding.input.setSelection(Objects.requireNonNull(editProfileItemBinding.input.getText()).length());
            if (editProfileBackgroundDecorator == null) {
                editProfileBackgroundDecorator = new IndeterminateStateWidgetDecorator(editProfileItemBinding.container, 0);
            }
            editProfileItemBinding.input.setInputType(getEditTextInputType());
        }
        setHeaderButtonEnabled(false);
        setEditorActionListeners();
    }

    private void setEditorActionListeners() {
        if (editProfileItemBinding != null) {
            editProfileItemBinding.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                    return onEditorActionReceived(actionId, keyEvent);
                }
            });

            addTextWatchers(editProfileItemBinding.input);
        }
    }

    @Override
    public void addTextWatchers(TextInputEditText mTextInputEditText) {
        if (editProfileItemBinding != null) {
            editProfileItemBinding.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    onProfileValueChanged(s.toString());
                }
            });
        }
    }

    boolean onEditorActionReceived(int actionId, KeyEvent keyEvent) {
        // && binds tighter than ||, so either an Enter key event or the IME Done action triggers
        // validation. A hardware Enter comes as a down and an up event; only the down validates.
        // Returning true consumes the action.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) validateData();
            return true;
        }
        return false;
    }

    /**
     * Compares trimmed, lower-cased input with the lower-cased original. Example: currentValue
     * "Paris" and input " paris " both become "paris", so the button is disabled; input "Lyon"
     * enables it. When currentValue is null the button keeps its previous state.
     */
    void onProfileValueChanged(String value) {
        final String profileTextInput = value.trim().toLowerCase(Locale.ROOT);
        if (currentValue != null) {
            final boolean isEnable = !TextUtils.equals(profileTextInput, currentValue.toLowerCase(Locale.ROOT)) && !TextUtils.isEmpty(value);
            setHeaderButtonEnabled(isEnable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar up arrow through the same back path, so unsaved changes still trigger
        // the exit dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (editProfileItemBinding != null) {
            if (savedInstanceState.containsKey(EDIT_PROFILE_ITEM_STATE)) {
                // Setting the text fires the watcher, which recomputes whether the save button is
                // enabled.
                editProfileItemBinding.input.setText(savedInstanceState.getString(EDIT_PROFILE_ITEM_STATE));
            }

            if (savedInstanceState.containsKey(EDIT_PROFILE_BACKGROUND_STATE)) {
                // true restores the determinate look; false recreates the pending indeterminate
                // state.
                setState(savedInstanceState.getBoolean(EDIT_PROFILE_BACKGROUND_STATE));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (editProfileItemBinding != null) {
            if (editProfileBackgroundDecorator != null) {
                // Stores whether the decorator reports state 0; onRestoreInstanceState passes this
                // flag back to setState.
                outState.putBoolean(EDIT_PROFILE_BACKGROUND_STATE, editProfileBackgroundDecorator.getState() == 0);
            }
            outState.putString(EDIT_PROFILE_ITEM_STATE, editProfileItemBinding.input.getText().toString());
        }
    }

    /**
     * Needs initializeAddons to have created nViewModelAddon; the model registered for
     * ProfileItemPresenter is cast to ProfileItemEditor.
     */
    ProfileItemEditor getEditProfileActivityModel() {
        return (ProfileItemEditor) nViewModelAddon.getModel(ProfileItemPresenter.class);
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // Registers the addon that getEditProfileActivityModel reads the model from.
        nViewModelAddon = new ViewModelAddon(ProfileItemPresenter.class) {
            @Override
            public ViewModelProvider.Factory getFactory(final Class aClass) {
                return null;
            }
        };
        addAddOn(nViewModelAddon);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (editProfileBackgroundDecorator != null) {
            editProfileBackgroundDecorator.onStop();
        }
    }

    @Override
    public View getContentLayout() {
        editProfileItemBinding = TextInputBinding.inflate(getLayoutInflater());
        return editProfileItemBinding.getRoot();
    }

    public boolean isNavigationViewVisible() {
        return false;
    }

    public boolean isDisconnectionMenuVisible() {
        return false;
    }

    @Override
    @SuppressWarnings("CanBeFinal")
    public void setState(boolean state) {
        // true only switches an existing decorator back to determinate; false creates the
        // decorator on the frame if needed and shows the indeterminate state.
        if (editProfileItemBinding != null) {
            if (state) {
                if (editProfileBackgroundDecorator != null) {
                    editProfileBackgroundDecorator.setDeterminate();
                }
            } else {
                if (editProfileBackgroundDecorator == null) {
                    editProfileBackgroundDecorator = new IndeterminateStateWidgetDecorator(editProfileItemBinding.frame, 0);
                }
                editProfileBackgroundDecorator.setIndeterminate();
            }
        }
    }


}
