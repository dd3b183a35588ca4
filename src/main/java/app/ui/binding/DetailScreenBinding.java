/*
 * Binds the views of the schedule detail layout to typed fields so callers need no lookups of
 * their own. inflate builds the layout with LayoutInflater and passes its root to bind. bind looks
 * up every required view under that root, builds the two nested bindings for the included save row
 * and now-charging panel, and only then constructs the object. A missing view ends binding with a
 * NullPointerException naming its resource, so a returned instance has every public field set.
 * Nothing is changed after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Holds the views of the schedule detail screen: the program list with its add and temperature
 * cards, the save row, the charging states and the connection message. The root is the
 * ConstraintLayout of the layout.
 */
public final class DetailScreenBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which ViewBinding requires; it is the same object
     * bind received, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;
    public final MaterialCardView cardAddProgram;
    public final MaterialCardView cardSetTemperature;
    public final FrameLayout contentContainer;
    /**
     * Holds the nested binding of the included save row, not the row view itself; the row view is
     * reached through that binding's getRoot.
     */
    public final SaveRowBinding listItemScheduleCharging;
    public final ConstraintLayout lytConnectionMessage;
    public final ConstraintLayout lytNoCharging;
    /**
     * Like listItemScheduleCharging, this is a nested binding; the panel view itself is its
     * getRoot.
     */
    public final NowChargingBinding lytNowCharging;
    public final RecyclerView programList;
    /**
     * Typed as a plain View, so callers need their own cast for any subtype-specific method.
     */
    public final View saving;
    public final NestedScrollView scrollView;
    public final MaterialTextView subTitle;
    public final MaterialTextView tvPrecondTemp;

    /**
     * Private, so instances come only from bind, which has checked every argument first.
     */
    private DetailScreenBinding(ConstraintLayout root, MaterialCardView cardAddProgram,
            MaterialCardView cardSetTemperature, FrameLayout contentContainer,
            SaveRowBinding listItemScheduleCharging, ConstraintLayout lytConnectionMessage,
            ConstraintLayout lytNoCharging, NowChargingBinding lytNowCharging, RecyclerView programList,
            View saving, NestedScrollView scrollView, MaterialTextView subTitle,
            MaterialTextView tvPrecondTemp) {
        this.root = root;
        this.cardAddProgram = cardAddProgram;
        this.cardSetTemperature = cardSetTemperature;
        this.contentContainer = contentContainer;
        this.listItemScheduleCharging = listItemScheduleCharging;
        this.lytConnectionMessage = lytConnectionMessage;
        this.lytNoCharging = lytNoCharging;
        this.lytNowCharging = lytNowCharging;
        this.programList = programList;
        this.saving = saving;
        this.scrollView = scrollView;
        this.subTitle = subTitle;
        this.tvPrecondTemp = tvPrecondTemp;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent, so the root is attached nowhere and LayoutInflater has no parent to build
     * its layout params from.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // the parent; the parent then only supplies layout params, and attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.detailScreen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing view throws while the root already sits in
        // the parent.
        return bind(root);
    }

    /**
     * Looks up each view in field order; the first one missing is named in the exception.
     */
    public static DetailScreenBinding bind(View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        // The block ends in return, so the code after it runs only after a break. The label shares
        // its name with the String below without clash, because Java keeps labels in their own
        // namespace.
        missingId: {
            id = R.id.cardAddProgram;
            MaterialCardView cardAddProgram = ViewBindings.findChildViewById(rootView, id);
            if (cardAddProgram == null) break missingId;
            id = R.id.cardSetTemperature;
            MaterialCardView cardSetTemperature = ViewBindings.findChildViewById(rootView, id);
            if (cardSetTemperature == null) break missingId;
            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.listItemScheduleCharging;
            // Looked up as a plain View because it is the root of an included layout; its own
            // child is bound next by SaveRowBinding.
            View listItemScheduleCharging = ViewBindings.findChildViewById(rootView, id);
            if (listItemScheduleCharging == null) break missingId;
            // If btnSave is absent from the row, SaveRowBinding.bind throws its own
            // NullPointerException and no later view is looked up. Example: with both
            // lytNoCharging and btnSave absent, the message names btnSave, because the row is
            // checked first.
            SaveRowBinding saveRow = SaveRowBinding.bind(listItemScheduleCharging);
            id = R.id.lytConnectionMessage;
            ConstraintLayout lytConnectionMessage = ViewBindings.findChildViewById(rootView, id);
            if (lytConnectionMessage == null) break missingId;
            id = R.id.lytNoCharging;
            ConstraintLayout lytNoCharging = ViewBindings.findChildViewById(rootView, id);
            if (lytNoCharging == null) break missingId;
            id = R.id.lytNowCharging;
            View lytNowCharging = ViewBindings.findChildViewById(rootView, id);
            if (lytNowCharging == null) break missingId;
            // Same as the save row: an absent btnChargeNow aborts here, before programList is
            // checked.
            NowChargingBinding nowCharging = NowChargingBinding.bind(lytNowCharging);
            id = R.id.programList;
            RecyclerView programList = ViewBindings.findChildViewById(rootView, id);
            if (programList == null) break missingId;
            id = R.id.saving;
            View saving = ViewBindings.findChildViewById(rootView, id);
            if (saving == null) break missingId;
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.subTitle;
            MaterialTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) break missingId;
            id = R.id.tvPrecondTemp;
            MaterialTextView tvPrecondTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvPrecondTemp == null) break missingId;
            // The root is cast only here, after all lookups, so a root of another type fails with
            // ClassCastException only when every child view was found.
            return new DetailScreenBinding((ConstraintLayout) rootView, cardAddProgram, cardSetTemperature,
                    contentContainer, saveRow, lytConnectionMessage, lytNoCharging, nowCharging, programList,
                    saving, scrollView, subTitle, tvPrecondTemp);
        }
        // getResourceName returns the name in package:type/entry form, so the message shows the
        // id's entry name rather than its integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The included save row: its save button.
     */
    public static final class SaveRowBinding implements ViewBinding {
        private final View root;
        public final MaterialButton btnSave;

        private SaveRowBinding(View root, MaterialButton btnSave) {
            this.root = root;
            this.btnSave = btnSave;
        }

        @Override
        public View getRoot() {
            return root;
        }

        /**
         * A single lookup needs no label; the row root keeps its plain View type.
         */
        public static SaveRowBinding bind(View rootView) {
            int id = R.id.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            return new SaveRowBinding(rootView, btnSave);
        }
    }

    /**
     * The included now-charging panel: its charge-now button.
     */
    public static final class NowChargingBinding implements ViewBinding {
        private final View root;
        public final MaterialButton btnChargeNow;

        private NowChargingBinding(View root, MaterialButton btnChargeNow) {
            this.root = root;
            this.btnChargeNow = btnChargeNow;
        }

        @Override
        public View getRoot() {
            return root;
        }

        /**
         * Same pattern as SaveRowBinding.bind; a failure here propagates out of the outer bind
         * unchanged.
         */
        public static NowChargingBinding bind(View rootView) {
            int id = R.id.btnChargeNow;
            MaterialButton btnChargeNow = ViewBindings.findChildViewById(rootView, id);
            if (btnChargeNow == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            return new NowChargingBinding(rootView, btnChargeNow);
        }
    }
}
