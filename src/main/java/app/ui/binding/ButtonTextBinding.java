/*
 * Gives typed access to the views of the buttonText layout, so callers use fields instead of
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up seven required children in a fixed order and either constructs the holder or throws on
 * the first missing id. The root must be a FrameLayout and is kept twice, as root and as
 * badgeFrame, so both fields name one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.R;

public final class ButtonTextBinding implements ViewBinding {
    /**
     * Same object as badgeFrame; getRoot returns it as the view to place in a hierarchy.
     */
    private final FrameLayout root;

    /** Android View */
    public final MaterialButton actionButton;

    /** Android View */
    public final AppCompatImageView iconImage;

    /** Android View */
    public final AppCompatTextView label1;

    /** Android View */
    public final AppCompatTextView label2;

    /** Android View */
    public final AppCompatTextView label3;

    /** Android View */
    public final AppCompatTextView label4;

    /** Android View */
    public final FrameLayout badgeFrame;

    /** Android View */
    public final ConstraintLayout contentLayout;

    private ButtonTextBinding(FrameLayout root, MaterialButton actionButton,
            AppCompatImageView iconImage, AppCompatTextView label1, AppCompatTextView label2,
            AppCompatTextView label3, AppCompatTextView label4, FrameLayout badgeFrame,
            ConstraintLayout contentLayout) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.badgeFrame = badgeFrame;
        this.contentLayout = contentLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ButtonTextBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from its XML layout attributes
        // and is attached nowhere.
        return inflate(inflater, null, false);
    }

    public static ButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached even when attaching, because LayoutInflater returns the parent
        // rather than the new view once it attaches; adding the view afterwards keeps rootView as
        // the layout root that bind expects. parent must be non-null when attachToParent is true.
        View rootView = inflater.inflate(R.layout.buttonText, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ButtonTextBinding bind(View rootView) {
        // Each lookup assigns its id here first, so after a break this variable names the view
        // that was missing.
        int id;
        missingId: {
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id = R.id.buttonActionButton);
            if (actionButton == null) {
                break missingId;
            }

            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id = R.id.buttonIconImage);
            if (iconImage == null) {
                break missingId;
            }

            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id = R.id.buttonLabel1);
            if (label1 == null) {
                break missingId;
            }

            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id = R.id.buttonLabel2);
            if (label2 == null) {
                break missingId;
            }

            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id = R.id.buttonLabel3);
            if (label3 == null) {
                break missingId;
            }

            AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id = R.id.buttonLabel4);
            if (label4 == null) {
                break missingId;
            }

            // The badge frame is the root itself, so it is cast instead of looked up. A root of
            // any other type throws ClassCastException, but only after the six lookups above
            // succeed.
            FrameLayout badgeFrame = (FrameLayout) rootView;

            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id = R.id.buttonContentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            return new ButtonTextBinding(badgeFrame, actionButton, iconImage, label1, label2, label3, label4, badgeFrame, contentLayout);
        }
        // For example, if buttonLabel3 is absent, id is R.id.buttonLabel3 and the message ends
        // with its package:type/entry name, id/buttonLabel3.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

}
