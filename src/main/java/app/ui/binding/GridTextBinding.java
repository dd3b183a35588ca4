/*
 * Binds a grid layout with a ConstraintLayout root, fourteen required MaterialTextViews, and
 * fourteen day and hour text views, one pair per weekday from Monday to Sunday. bind checks only
 * the fourteen grid texts. The weekday views are looked up inside the constructor and are not
 * checked. After a successful bind every gridText field is non-null, while a weekday field can
 * still be null. The root object serves both as the private root for getRoot and as the public
 * container.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class GridTextBinding implements ViewBinding {
    /**
     * Returned by getRoot; same object as container, since bind passes the root view for both.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout container;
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
    /**
     * This field and the thirteen weekday fields below are filled by findViewById in the
     * constructor with no null check, so each is null when the layout has no view with that id.
     */
    public final MaterialTextView tvDayMonday;
    public final MaterialTextView tvHourMonday;
    public final MaterialTextView tvDayTuesday;
    public final MaterialTextView tvHourTuesday;
    public final MaterialTextView tvDayWednesday;
    public final MaterialTextView tvHourWednesday;
    public final MaterialTextView tvDayThursday;
    public final MaterialTextView tvHourThursday;
    public final MaterialTextView tvDayFriday;
    public final MaterialTextView tvHourFriday;
    public final MaterialTextView tvDaySaturday;
    public final MaterialTextView tvHourSaturday;
    public final MaterialTextView tvDaySunday;
    public final MaterialTextView tvHourSunday;

    /**
     * Takes only the root, the container and the fourteen checked texts. The weekday fields are
     * derived from root here, so the root passed in must be the inflated grid layout itself.
     */
    private GridTextBinding(final ConstraintLayout root, final ConstraintLayout container,
                            final MaterialTextView text1, final MaterialTextView text2,
                            final MaterialTextView text3, final MaterialTextView text4,
                            final MaterialTextView text5, final MaterialTextView text6,
                            final MaterialTextView text7, final MaterialTextView text8,
                            final MaterialTextView text9, final MaterialTextView text10,
                            final MaterialTextView text11, final MaterialTextView text12,
                            final MaterialTextView text13, final MaterialTextView text14) {
        this.root = root;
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
        // findViewById on the root searches the root and all of its descendants. A missing id
        // leaves the field null, while a view with the id but of another class raises a
        // ClassCastException at this assignment.
        this.tvDayMonday = root.findViewById(R.id.tvDayMonday);
        this.tvHourMonday = root.findViewById(R.id.tvHourMonday);
        this.tvDayTuesday = root.findViewById(R.id.tvDayTuesday);
        this.tvHourTuesday = root.findViewById(R.id.tvHourTuesday);
        this.tvDayWednesday = root.findViewById(R.id.tvDayWednesday);
        this.tvHourWednesday = root.findViewById(R.id.tvHourWednesday);
        this.tvDayThursday = root.findViewById(R.id.tvDayThursday);
        this.tvHourThursday = root.findViewById(R.id.tvHourThursday);
        this.tvDayFriday = root.findViewById(R.id.tvDayFriday);
        this.tvHourFriday = root.findViewById(R.id.tvHourFriday);
        this.tvDaySaturday = root.findViewById(R.id.tvDaySaturday);
        this.tvHourSaturday = root.findViewById(R.id.tvHourSaturday);
        this.tvDaySunday = root.findViewById(R.id.tvDaySunday);
        this.tvHourSunday = root.findViewById(R.id.tvHourSunday);
    }

    /**
     * The root is cast before any lookup, so a root that is not a ConstraintLayout fails with a
     * ClassCastException even if every text view is present. The fourteen lookups then run from
     * gridText1 to gridText14, each reassigning id first. For example, if gridText1 through
     * gridText4 exist but gridText5 does not, the check on text5 fails, the remaining lookups are
     * skipped, and the exception below names gridText5.
     */
    public static GridTextBinding bind(final View rootView) {
        final ConstraintLayout container = (ConstraintLayout) rootView;
        int id = R.id.gridText1;
        final MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 != null) {
            id = R.id.gridText2;
            final MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 != null) {
                id = R.id.gridText3;
                final MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
                if (text3 != null) {
                    id = R.id.gridText4;
                    final MaterialTextView text4 = ViewBindings.findChildViewById(rootView, id);
                    if (text4 != null) {
                        id = R.id.gridText5;
                        final MaterialTextView text5 = ViewBindings.findChildViewById(rootView, id);
                        if (text5 != null) {
                            id = R.id.gridText6;
                            final MaterialTextView text6 = ViewBindings.findChildViewById(rootView, id);
                            if (text6 != null) {
                                id = R.id.gridText7;
                                final MaterialTextView text7 = ViewBindings.findChildViewById(rootView, id);
                                if (text7 != null) {
                                    id = R.id.gridText8;
                                    final MaterialTextView text8 = ViewBindings.findChildViewById(rootView, id);
                                    if (text8 != null) {
                                        id = R.id.gridText9;
                                        final MaterialTextView text9 = ViewBindings.findChildViewById(rootView, id);
                                        if (text9 != null) {
                                            id = R.id.gridText10;
                                            final MaterialTextView text10 = ViewBindings.findChildViewById(rootView, id);
                                            if (text10 != null) {
                                                id = R.id.gridText11;
                                                final MaterialTextView text11 = ViewBindings.findChildViewById(rootView, id);
                                                if (text11 != null) {
                                                    id = R.id.gridText12;
                                                    final MaterialTextView text12 = ViewBindings.findChildViewById(rootView, id);
                                                    if (text12 != null) {
                                                        id = R.id.gridText13;
                                                        final MaterialTextView text13 = ViewBindings.findChildViewById(rootView, id);
                                                        if (text13 != null) {
                                                            id = R.id.gridText14;
                                                            final MaterialTextView text14 = ViewBindings.findChildViewById(rootView, id);
                                                            if (text14 != null) {
                                                                // container is passed twice because the root and the
                                                                // container field are the same layout; the weekday
                                                                // views are resolved inside the constructor this
                                                                // call runs.
                                                                return new GridTextBinding(container, container,
                                                                        text1,
                                                                        text2,
                                                                        text3,
                                                                        text4,
                                                                        text5,
                                                                        text6,
                                                                        text7,
                                                                        text8,
                                                                        text9,
                                                                        text10,
                                                                        text11,
                                                                        text12,
                                                                        text13,
                                                                        text14);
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
        // Reached only after a failed null check; id holds the first gridText id that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root view that bind received, already typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
