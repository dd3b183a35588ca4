/*
 * Binds a FrameLayout-rooted layout with a header LinearLayout, a RadioGroup and three
 * MaterialRadioButton options. inflate produces the view tree and passes its root to bind. bind
 * checks each id in order and either returns a holder of all the references or throws naming the
 * first id it could not find. Selection state stays in the views; this class only exposes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import resources.R;

public final class RadioOptionsBinding3 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * The root FrameLayout again, assigned by a cast rather than a lookup, so it and getRoot() are
     * the same object.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * The buttons are located independently of the group, and bind does not check that they sit
     * inside optionGroup.
     */
    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final MaterialRadioButton optionOne;

    @NonNull
    public final MaterialRadioButton optionTwo;

    @NonNull
    public final MaterialRadioButton optionThree;

    private RadioOptionsBinding3(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull FrameLayout contentFrame,
            @NonNull RadioGroup optionGroup,
            @NonNull MaterialRadioButton optionOne,
            @NonNull MaterialRadioButton optionTwo,
            @NonNull MaterialRadioButton optionThree
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentFrame = contentFrame;
        this.optionGroup = optionGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioOptionsBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form: no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioOptionsBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Returns the layout's own root because attachToRoot is false. Attaching is done below,
        // and parent must then be non-null.
        View root = inflater.inflate(R.layout.radioOptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioOptionsBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The header field is read from the mainLayout id, the same id name that
            // HeaderListBinding and ToolbarFrameBinding use; each lookup is resolved only within
            // its own root.
            id = R.id.mainLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the header
            // lookup but before the radio lookups.
            FrameLayout contentFrame = (FrameLayout) rootView;

            id = R.id.optionGroup;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            // Options are checked one, two, three, and the message names the earliest one missing:
            // optionTwo when optionTwo and optionThree are both absent.
            id = R.id.optionOne;
            MaterialRadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = R.id.optionTwo;
            MaterialRadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = R.id.optionThree;
            MaterialRadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            return new RadioOptionsBinding3((FrameLayout) rootView, headerLayout, contentFrame, optionGroup, optionOne, optionTwo, optionThree);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
