/*
 * Binds a CoordinatorLayout root, inflated from R.layout.pin_entry_layout, to eleven children
 * found by id: a ConstraintLayout, two Buttons, an AnimatedCompoundsButton, a second
 * ConstraintLayout, a PinEntryEditText and five text views. inflate creates the root and passes it
 * to bind, which looks the children up in a fixed order. If any lookup comes back null, bind
 * throws with the first missing id's resource name. Only after all are found is the root cast and
 * the instance built; getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText;

import resources.R;

public final class PinEntryBinding implements ViewBinding {
    /**
     * Unlike the public fields, this is the bind argument itself, cast to CoordinatorLayout;
     * callers reach it only through getRoot.
     */
    private final CoordinatorLayout rootLayout;

    /**
     * Found by pin_entry_header below the root, so it is never the root object.
     */
    public final ConstraintLayout headerLayout;

    public final Button firstButton;

    public final Button secondButton;

    public final AnimatedCompoundsButton toggleButton;

    /**
     * Found by pin_entry_content below the root; separate from both the root and headerLayout.
     */
    public final ConstraintLayout pinLayout;

    public final MaterialTextView titleText;

    public final PinEntryEditText pinEntry;

    public final MaterialTextView messageText;

    public final MaterialTextView hintText;

    public final MaterialTextView errorText;

    public final MaterialTextView footerText;

    /**
     * Private and unchecked; bind is its only caller and passes only views whose lookups returned
     * non-null.
     */
    private PinEntryBinding(CoordinatorLayout rootLayout, ConstraintLayout headerLayout,
            Button firstButton, Button secondButton, AnimatedCompoundsButton toggleButton,
            ConstraintLayout pinLayout, MaterialTextView titleText, PinEntryEditText pinEntry,
            MaterialTextView messageText, MaterialTextView hintText, MaterialTextView errorText,
            MaterialTextView footerText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.toggleButton = toggleButton;
        this.pinLayout = pinLayout;
        this.titleText = titleText;
        this.pinEntry = pinEntry;
        this.messageText = messageText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    /**
     * Eleven lookups, each nested in the previous null check; the first miss ends the chain and
     * leads to the throw after it.
     */
    public static PinEntryBinding bind(View rootView) {
        // id tracks the lookup in progress. For example, if pin_entry_header through
        // pin_entry_title are found but pin_entry_edit_text is not, the message names
        // pin_entry_edit_text.
        int id = R.id.pin_entry_header;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = R.id.pin_entry_first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = R.id.pin_entry_second_button;
                Button secondButton = ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = R.id.pin_entry_toggle_button;
                    AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView,
                            id);
                    if (toggleButton != null) {
                        id = R.id.pin_entry_content;
                        ConstraintLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
                        if (pinLayout != null) {
                            id = R.id.pin_entry_title;
                            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.pin_entry_edit_text;
                                // The generic result is cast to PinEntryEditText on assignment, so
                                // a view of another class under this id fails with
                                // ClassCastException rather than returning null.
                                PinEntryEditText pinEntry = ViewBindings.findChildViewById(rootView,
                                        id);
                                if (pinEntry != null) {
                                    id = R.id.pin_entry_message;
                                    MaterialTextView messageText =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (messageText != null) {
                                        id = R.id.pin_entry_hint;
                                        MaterialTextView hintText =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (hintText != null) {
                                            id = R.id.pin_entry_error;
                                            MaterialTextView errorText =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (errorText != null) {
                                                id = R.id.pin_entry_footer;
                                                MaterialTextView footerText =
                                                        ViewBindings.findChildViewById(rootView,
                                                                id);
                                                if (footerText != null) {
                                                    // Cast only after all eleven children are found; a
                                                    // root that is not a CoordinatorLayout then throws
                                                    // ClassCastException instead of the missing-view
                                                    // message.
                                                    return new PinEntryBinding(
                                                            (CoordinatorLayout) rootView,
                                                            headerLayout, firstButton, secondButton,
                                                            toggleButton, pinLayout, titleText,
                                                            pinEntry, messageText, hintText,
                                                            errorText, footerText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached, with no parent to take layout params from.
     */
    public static PinEntryBinding inflate(LayoutInflater inflater) {
        return PinEntryBinding.inflate(inflater, null, false);
    }

    public static PinEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to the inflater; attaching is done by hand below so bind
        // always receives the inflated root itself.
        View root = inflater.inflate(R.layout.pin_entry_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return PinEntryBinding.bind(root);
    }

    /**
     * Returns the CoordinatorLayout that bind received, the same instance each call.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
