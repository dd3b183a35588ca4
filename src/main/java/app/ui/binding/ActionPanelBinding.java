/*
 * Wraps an already inflated action panel so callers reach its eleven child views through typed
 * final fields instead of repeated lookups. bind is the only way to build an instance. It looks up
 * each required child by id in a fixed order, stops at the first one that is missing, and reports
 * that id in a NullPointerException. The root itself is cast to ConstraintLayout and kept for
 * getRoot. Instances hold references only and do no inflation.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class ActionPanelBinding implements ViewBinding {
    /**
     * Same object that bind received; kept private so the ViewBinding contract hands it out, typed
     * as ConstraintLayout, through getRoot.
     */
    private final ConstraintLayout root;
    /**
     * A ConstraintLayout Group helper, which sets the visibility of the views it references rather
     * than containing them; bind requires one under actionPanelGroup.
     */
    public final Group group;
    public final AppMaterialButton contactButton;
    public final AnimatedCompoundsButton toggleButton;
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon2;
    public final AppCompatTextView text1;
    public final AppCompatTextView text2;
    public final AppCompatTextView value1;
    public final AppCompatTextView value2;
    public final AppCompatTextView value3;
    public final AppCompatTextView value4;

    /**
     * Private, so every instance comes from bind, which has already null-checked each argument.
     * The parameter order differs from the field order, so bind must pass text1 and text2 before
     * group.
     */
    private ActionPanelBinding(final ConstraintLayout root,
                               final AppCompatTextView text1,
                               final AppCompatTextView text2,
                               final Group group,
                               final AppMaterialButton contactButton,
                               final AnimatedCompoundsButton toggleButton,
                               final AppCompatImageView icon1,
                               final AppCompatImageView icon2,
                               final AppCompatTextView value1,
                               final AppCompatTextView value2,
                               final AppCompatTextView value3,
                               final AppCompatTextView value4) {
        this.root = root;
        this.text1 = text1;
        this.text2 = text2;
        this.group = group;
        this.contactButton = contactButton;
        this.toggleButton = toggleButton;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    /**
     * Each lookup reassigns id before calling findChildViewById, so when a check fails the
     * variable still holds the id that was missing. For example, if both texts are found but no
     * view has actionPanelGroup, the nested ifs fall through with id set to actionPanelGroup, and
     * the exception names that resource. Lookups after the first failure never run. A view that
     * has the id but is of the wrong class fails with a ClassCastException at the assignment
     * instead.
     */
    public static ActionPanelBinding bind(final View rootView) {
        int id = R.id.actionPanelText1;
        final AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 != null) {
            id = R.id.actionPanelText2;
            final AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 != null) {
                id = R.id.actionPanelGroup;
                final Group group = ViewBindings.findChildViewById(rootView, id);
                if (group != null) {
                    id = R.id.actionPanelButton;
                    final AppMaterialButton contactButton = ViewBindings.findChildViewById(rootView, id);
                    if (contactButton != null) {
                        id = R.id.actionPanelToggleButton;
                        final AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, id);
                        if (toggleButton != null) {
                            id = R.id.actionPanelIcon1;
                            final AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
                            if (icon1 != null) {
                                id = R.id.actionPanelIcon2;
                                final AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                                if (icon2 != null) {
                                    id = R.id.actionPanelValue1;
                                    final AppCompatTextView value1 = ViewBindings.findChildViewById(rootView, id);
                                    if (value1 != null) {
                                        id = R.id.actionPanelValue2;
                                        final AppCompatTextView value2 = ViewBindings.findChildViewById(rootView, id);
                                        if (value2 != null) {
                                            id = R.id.actionPanelValue3;
                                            final AppCompatTextView value3 = ViewBindings.findChildViewById(rootView, id);
                                            if (value3 != null) {
                                                id = R.id.actionPanelValue4;
                                                final AppCompatTextView value4 = ViewBindings.findChildViewById(rootView, id);
                                                if (value4 != null) {
                                                    // The cast runs only after all eleven children were
                                                    // found, so a root that is not a ConstraintLayout
                                                    // fails here with a ClassCastException rather than
                                                    // with a missing-view message.
                                                    return new ActionPanelBinding((ConstraintLayout) rootView,
                                                            text1,
                                                            text2,
                                                            group,
                                                            contactButton,
                                                            toggleButton,
                                                            icon1,
                                                            icon2,
                                                            value1,
                                                            value2,
                                                            value3,
                                                            value4);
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
        // Reached only when one of the nested null checks failed; getResourceName turns the
        // numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the view given to bind, already typed as ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
