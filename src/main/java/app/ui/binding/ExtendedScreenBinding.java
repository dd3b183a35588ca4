/*
 * Binds the extended_screen layout, whose root is a FrameLayout, to typed fields for an action
 * button, a nested action panel binding, three icons, two linear layouts and eighteen numbered
 * text views. inflate creates the view tree and hands it to bind, which checks the required
 * children one after another. Once all are found, it calls the private constructor, which also
 * looks up nine more views by id directly on the root without a null check. The root is passed to
 * the constructor twice, so container and getRoot return the same FrameLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ExtendedScreenBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * Typed as AppMaterialButton, so the generic result of findChildViewById is cast to that class
     * on assignment. A view of another class with this id makes bind fail with ClassCastException.
     */
    public final AppMaterialButton actionButton;

    /**
     * Built by GridTextBinding.bind from the child with id extended_screen_action_panel, so its
     * fields belong to that subtree, not to this root.
     */
    public final GridTextBinding actionPanel;

    public final AppCompatImageView icon1;

    public final AppCompatImageView icon2;

    public final AppCompatImageView icon3;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    /**
     * Same object as root, because bind passes the root FrameLayout for both parameters.
     */
    public final FrameLayout container;

    /**
     * text1 through text18 are all required: bind throws if any one of them is missing, unlike the
     * tv-prefixed fields below.
     */
    public final MaterialTextView text1;

    public final MaterialTextView text2;

    public final MaterialTextView text3;

    public final MaterialTextView text4;

    public final MaterialTextView text5;

    public final MaterialTextView text6;

    public final MaterialTextView text7;

    public final MaterialTextView text8;

    public final MaterialTextView text9;

    public final MaterialTextView text10;

    public final MaterialTextView text11;

    public final MaterialTextView text12;

    public final MaterialTextView text13;

    public final MaterialTextView text14;

    public final MaterialTextView text15;

    public final MaterialTextView text16;

    public final MaterialTextView text17;

    public final MaterialTextView text18;
    /**
     * These nine fields are not constructor parameters. The constructor fills them with
     * findViewById on the root, which returns null when no view has the id. Each of them may
     * therefore be null, while bind checks every view it passes to the constructor.
     */
    public final AppCompatImageView ivHoursToggle;
    public final AppCompatImageView ivUsabilityStatus;
    public final MaterialTextView tvSpotName;
    public final MaterialTextView tvStreet;
    public final MaterialTextView tvPostalAddress;
    public final MaterialTextView tvAvailableSpots;
    public final MaterialTextView tvPaymentModes;
    public final MaterialTextView tvOpeningHours;
    public final MaterialTextView tvOpeningHoursSummary;

    /**
     * Called only from bind, after every view argument has been found.
     */
    private ExtendedScreenBinding(
            FrameLayout root,
            AppMaterialButton actionButton,
            GridTextBinding actionPanel,
            AppCompatImageView icon1,
            AppCompatImageView icon2,
            AppCompatImageView icon3,
            LinearLayout leftLayout,
            LinearLayout rightLayout,
            FrameLayout container,
            MaterialTextView text1,
            MaterialTextView text2,
            MaterialTextView text3,
            MaterialTextView text4,
            MaterialTextView text5,
            MaterialTextView text6,
            MaterialTextView text7,
            MaterialTextView text8,
            MaterialTextView text9,
            MaterialTextView text10,
            MaterialTextView text11,
            MaterialTextView text12,
            MaterialTextView text13,
            MaterialTextView text14,
            MaterialTextView text15,
            MaterialTextView text16,
            MaterialTextView text17,
            MaterialTextView text18
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.actionPanel = actionPanel;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.container = container;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        // findViewById searches from root, matching root itself and all its descendants, so these
        // ids may sit anywhere in the tree. They are not checked and play no part in the
        // missing-view exception, though a view of the wrong class would still fail the generic
        // cast.
        this.ivHoursToggle = root.findViewById(R.id.ivHoursToggle);
        this.ivUsabilityStatus = root.findViewById(R.id.ivUsabilityStatus);
        this.tvSpotName = root.findViewById(R.id.tvSpotName);
        this.tvStreet = root.findViewById(R.id.tvStreet);
        this.tvPostalAddress = root.findViewById(R.id.tvPostalAddress);
        this.tvAvailableSpots = root.findViewById(R.id.tvAvailableSpots);
        this.tvPaymentModes = root.findViewById(R.id.tvPaymentModes);
        this.tvOpeningHours = root.findViewById(R.id.tvOpeningHours);
        // Order among these lookups has no effect, since each one is independent and a missing
        // view only leaves its field null.
        this.tvOpeningHoursSummary = root.findViewById(R.id.tvOpeningHoursSummary);
    }

    /**
     * Walks twenty-five required lookups in a fixed order: button, action panel, three icons, two
     * layouts, then text1 to text18, which is 1 + 1 + 3 + 2 + 18. id is reassigned before each
     * lookup, so when a check fails the throw at the end reports that exact id.
     */
    public static ExtendedScreenBinding bind(View rootView) {
        int id = R.id.extended_screen_action_button;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.extended_screen_action_panel;
            // Only the presence of the action panel view is checked here. It is then passed to
            // GridTextBinding.bind, and any failure inside that call happens before icon1 is
            // looked up.
            View action = ViewBindings.findChildViewById(rootView, id);
            if (action != null) {
                GridTextBinding actionBinding = GridTextBinding.bind(action);
                id = R.id.extended_screen_icon1;
                AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
                if (icon1 != null) {
                    id = R.id.extended_screen_icon2;
                    AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                    if (icon2 != null) {
                        id = R.id.extended_screen_icon3;
                        AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                        if (icon3 != null) {
                            id = R.id.extended_screen_left_layout;
                            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
                            if (leftLayout != null) {
                                id = R.id.extended_screen_right_layout;
                                LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
                                if (rightLayout != null) {
                                    // The cast comes after rightLayout is found. A wrong root type
                                    // is therefore reported by id if an earlier child is missing;
                                    // otherwise it raises ClassCastException here, before any text
                                    // view is searched.
                                    FrameLayout root = (FrameLayout) rootView;
                                    id = R.id.extended_screen_text1;
                                    MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
                                    if (text1 != null) {
                                        id = R.id.extended_screen_text2;
                                        MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
                                        if (text2 != null) {
                                            id = R.id.extended_screen_text3;
                                            MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
                                            if (text3 != null) {
                                                id = R.id.extended_screen_text4;
                                                MaterialTextView text4 = ViewBindings.findChildViewById(rootView, id);
                                                if (text4 != null) {
                                                    id = R.id.extended_screen_text5;
                                                    MaterialTextView text5 = ViewBindings.findChildViewById(rootView, id);
                                                    if (text5 != null) {
                                                        id = R.id.extended_screen_text6;
                                                        MaterialTextView text6 = ViewBindings.findChildViewById(rootView, id);
                                                        if (text6 != null) {
                                                            id = R.id.extended_screen_text7;
                                                            MaterialTextView text7 = ViewBindings.findChildViewById(rootView, id);
                                                            if (text7 != null) {
                                                                id = R.id.extended_screen_text8;
                                                                MaterialTextView text8 = ViewBindings.findChildViewById(rootView, id);
                                                                if (text8 != null) {
                                                                    id = R.id.extended_screen_text9;
                                                                    MaterialTextView text9 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (text9 != null) {
                                                                        id = R.id.extended_screen_text10;
                                                                        MaterialTextView text10 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (text10 != null) {
                                                                            id = R.id.extended_screen_text11;
                                                                            MaterialTextView text11 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (text11 != null) {
                                                                                id = R.id.extended_screen_text12;
                                                                                MaterialTextView text12 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (text12 != null) {
                                                                                    id = R.id.extended_screen_text13;
                                                                                    MaterialTextView text13 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (text13 != null) {
                                                                                        id = R.id.extended_screen_text14;
                                                                                        MaterialTextView text14 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (text14 != null) {
                                                                                            id = R.id.extended_screen_text15;
                                                                                            MaterialTextView text15 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (text15 != null) {
                                                                                                id = R.id.extended_screen_text16;
                                                                                                MaterialTextView text16 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (text16 != null) {
                                                                                                    id = R.id.extended_screen_text17;
                                                                                                    MaterialTextView text17 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (text17 != null) {
                                                                                                        id = R.id.extended_screen_text18;
                                                                                                        MaterialTextView text18 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (text18 != null) {
                                                                                                            // root fills both the root and container parameters.
                                                                                                            // The other arguments are the checked lookups in
                                                                                                            // declaration order, ending with text18.
                                                                                                            return new ExtendedScreenBinding(root, actionButton, actionBinding, icon1, icon2, icon3, leftLayout, rightLayout, root, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18);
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
                }
            }
        }
        // If text1 through text11 are present but text12 is not, id was last set to
        // extended_screen_text12, so the message ends with that entry's resource name.
        // getResourceName throws Resources.NotFoundException instead if the id is not in the app's
        // resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Form with no parent: the inflated view gets no parent-derived layout parameters and is never
     * attached, since attachToParent is false.
     */
    public static ExtendedScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. The view
     * is added before bind, so a bind failure leaves it attached.
     */
    public static ExtendedScreenBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false here, so inflate returns the layout root itself, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.extended_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the FrameLayout held in root, the same instance as container.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
