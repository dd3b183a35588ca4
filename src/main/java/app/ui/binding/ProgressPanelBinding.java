/*
 * Binds a ConstraintLayout holding two image buttons, a ContentLoadingProgressBar and ten text
 * views, and exposes the root both through getRoot and as keypadBackground. bind checks each child
 * in a fixed order and stops at the first missing one by throwing from failBind, so the
 * constructor runs only when every view is present. Fields take their views by position in that
 * order: deleteKey gets progressPanelBackButton, keypadSpacer gets progressPanelMenuButton, and
 * key1 to key0 get progressPanelText1 to progressPanelText10.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binds the keypad of the code screen: ten digit keys, a delete key, a spacer key, a spinner and
 * the background. None of them may be missing.
 */
public final class ProgressPanelBinding implements ViewBinding {
    /**
     * Holds the same ConstraintLayout as keypadBackground.
     */
    private final ConstraintLayout root;
    public final AppCompatImageButton deleteKey;
    public final AppCompatImageButton keypadSpacer;
    public final ContentLoadingProgressBar spinner;
    /**
     * Unlike the other public fields, this is not a child looked up by id.
     */
    public final ConstraintLayout keypadBackground;
    public final MaterialTextView key1;
    public final MaterialTextView key2;
    public final MaterialTextView key3;
    public final MaterialTextView key4;
    public final MaterialTextView key5;
    public final MaterialTextView key6;
    public final MaterialTextView key7;
    public final MaterialTextView key8;
    public final MaterialTextView key9;
    /**
     * Bound to progressPanelText10, the last lookup in bind, not to an id ending in 0.
     */
    public final MaterialTextView key0;

    /**
     * The ten MaterialTextView parameters are positional, so reordering them compiles but swaps
     * which key each field holds.
     */
    private ProgressPanelBinding(ConstraintLayout root,
            AppCompatImageButton deleteKey,
            AppCompatImageButton keypadSpacer,
            ContentLoadingProgressBar spinner,
            ConstraintLayout keypadBackground,
            MaterialTextView key1,
            MaterialTextView key2,
            MaterialTextView key3,
            MaterialTextView key4,
            MaterialTextView key5,
            MaterialTextView key6,
            MaterialTextView key7,
            MaterialTextView key8,
            MaterialTextView key9,
            MaterialTextView key0) {
        this.root = root;
        this.deleteKey = deleteKey;
        this.keypadSpacer = keypadSpacer;
        this.spinner = spinner;
        this.keypadBackground = keypadBackground;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.key0 = key0;
    }

    /**
     * The lookup order decides which missing view is reported. For example, if progressPanelText5
     * is absent, key1 to key4 are found, then failBind throws naming progressPanelText5 and
     * nothing is constructed.
     */
    public static ProgressPanelBinding bind(View root) {
        // The view stored in deleteKey is found under progressPanelBackButton.
        AppCompatImageButton deleteKey = ViewBindings.findChildViewById(root, R.id.progressPanelBackButton);
        if (deleteKey == null) {
            return failBind(root, R.id.progressPanelBackButton);
        }

        // The view stored in keypadSpacer is found under progressPanelMenuButton.
        AppCompatImageButton keypadSpacer = ViewBindings.findChildViewById(root, R.id.progressPanelMenuButton);
        if (keypadSpacer == null) {
            return failBind(root, R.id.progressPanelMenuButton);
        }

        ContentLoadingProgressBar spinner = ViewBindings.findChildViewById(root, R.id.progressPanelProgressBar);
        if (spinner == null) {
            return failBind(root, R.id.progressPanelProgressBar);
        }

        // The root itself serves as keypadBackground. This cast runs after the buttons and the
        // progress bar are found. A missing one of those is therefore reported before a wrong root
        // type raises ClassCastException.
        ConstraintLayout keypadBackground = (ConstraintLayout) root;
        MaterialTextView key1 = ViewBindings.findChildViewById(root, R.id.progressPanelText1);
        if (key1 == null) {
            return failBind(root, R.id.progressPanelText1);
        }

        MaterialTextView key2 = ViewBindings.findChildViewById(root, R.id.progressPanelText2);
        if (key2 == null) {
            return failBind(root, R.id.progressPanelText2);
        }

        MaterialTextView key3 = ViewBindings.findChildViewById(root, R.id.progressPanelText3);
        if (key3 == null) {
            return failBind(root, R.id.progressPanelText3);
        }

        MaterialTextView key4 = ViewBindings.findChildViewById(root, R.id.progressPanelText4);
        if (key4 == null) {
            return failBind(root, R.id.progressPanelText4);
        }

        MaterialTextView key5 = ViewBindings.findChildViewById(root, R.id.progressPanelText5);
        if (key5 == null) {
            return failBind(root, R.id.progressPanelText5);
        }

        MaterialTextView key6 = ViewBindings.findChildViewById(root, R.id.progressPanelText6);
        if (key6 == null) {
            return failBind(root, R.id.progressPanelText6);
        }

        MaterialTextView key7 = ViewBindings.findChildViewById(root, R.id.progressPanelText7);
        if (key7 == null) {
            return failBind(root, R.id.progressPanelText7);
        }

        MaterialTextView key8 = ViewBindings.findChildViewById(root, R.id.progressPanelText8);
        if (key8 == null) {
            return failBind(root, R.id.progressPanelText8);
        }

        MaterialTextView key9 = ViewBindings.findChildViewById(root, R.id.progressPanelText9);
        if (key9 == null) {
            return failBind(root, R.id.progressPanelText9);
        }

        // key0 is looked up under progressPanelText10, the tenth text id.
        MaterialTextView key0 = ViewBindings.findChildViewById(root, R.id.progressPanelText10);
        if (key0 == null) {
            return failBind(root, R.id.progressPanelText10);
        }

        // keypadBackground is passed for both the root and the keypadBackground arguments.
        return new ProgressPanelBinding(keypadBackground,
                deleteKey,
                keypadSpacer,
                spinner,
                keypadBackground,
                key1,
                key2,
                key3,
                key4,
                key5,
                key6,
                key7,
                key8,
                key9,
                key0);
    }

    // Reports a required child view that is missing from the layout.
    private static ProgressPanelBinding failBind(View root, int id) {
        // An id that cannot be resolved makes getResourceName throw Resources.NotFoundException
        // instead of the NullPointerException below.
        String resourceName = root.getResources().getResourceName(id);
        // The method never returns. Its return type lets bind write return failBind(...).
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same object as keypadBackground.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
