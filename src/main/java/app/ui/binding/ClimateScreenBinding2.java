/*
 * Binds an already inflated screen rooted at a ConstraintLayout. It collects a back button, a
 * power toggle, a temperature picker, four row layouts named seat, window, steering and mirror
 * with their titles, values, icons and dividers, a status text, two guidelines, two included
 * panels and a shortcut list. There is no inflate method, so callers must inflate the layout
 * themselves and pass its root to bind. bind looks up each id in order inside a labeled block and
 * binds the two includes through their own binding classes. It throws naming the first id it
 * cannot find, or else returns one holder whose fields are all final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;

import resources.R;

public final class ClimateScreenBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind fills it by casting the root, so it is the same ConstraintLayout
     * that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageButton backButton;

    /**
     * AnimatedCompoundsButton and ChooseTemperatureCardView are project view classes. bind only
     * checks that views with these ids exist and can be cast to them.
     */
    @NonNull
    public final AnimatedCompoundsButton powerToggle;

    @NonNull
    public final ChooseTemperatureCardView temperaturePicker;

    @NonNull
    public final ConstraintLayout seatLayout;

    @NonNull
    public final ConstraintLayout windowLayout;

    @NonNull
    public final ConstraintLayout steeringLayout;

    @NonNull
    public final ConstraintLayout mirrorLayout;

    /**
     * Only the seat and window rows have icons bound here. The steering and mirror rows contribute
     * layouts, titles and values but no icon.
     */
    @NonNull
    public final AppCompatImageView seatIcon;

    @NonNull
    public final AppCompatImageView windowIcon;

    /**
     * Divider fields are typed as plain View, so any view class under these ids passes the cast.
     */
    @NonNull
    public final View seatDivider;

    @NonNull
    public final View windowDivider;

    @NonNull
    public final View steeringDivider;

    @NonNull
    public final MaterialTextView seatTitle;

    @NonNull
    public final MaterialTextView seatValue;

    @NonNull
    public final MaterialTextView windowTitle;

    @NonNull
    public final MaterialTextView windowValue;

    @NonNull
    public final MaterialTextView steeringTitle;

    @NonNull
    public final MaterialTextView steeringValue;

    @NonNull
    public final MaterialTextView mirrorTitle;

    @NonNull
    public final MaterialTextView mirrorValue;

    @NonNull
    public final MaterialTextView statusText;

    /**
     * Guidelines are ConstraintLayout helper views that do not draw, yet bind requires both ids to
     * be present like any visible child.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    /**
     * A nested binding rather than a view. bind finds the include's root by id and wraps it with
     * SliderCardBinding.bind, so the panel's children are reached through this object.
     */
    @NonNull
    public final SliderCardBinding tempPanel;

    /**
     * Same pattern as tempPanel, wrapped with CardItemBinding2.bind.
     */
    @NonNull
    public final CardItemBinding2 fanPanel;

    @NonNull
    public final LinearLayout shortcutLayout;

    /**
     * The RecyclerView is only located here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView shortcutList;

    @NonNull
    public final View footerDivider;

    /**
     * Private and only assigns fields, so instances exist only through bind, after every lookup
     * has succeeded.
     */
    private ClimateScreenBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageButton backButton,
            @NonNull AnimatedCompoundsButton powerToggle,
            @NonNull ChooseTemperatureCardView temperaturePicker,
            @NonNull ConstraintLayout seatLayout,
            @NonNull ConstraintLayout windowLayout,
            @NonNull ConstraintLayout steeringLayout,
            @NonNull ConstraintLayout mirrorLayout,
            @NonNull AppCompatImageView seatIcon,
            @NonNull AppCompatImageView windowIcon,
            @NonNull View seatDivider,
            @NonNull View windowDivider,
            @NonNull View steeringDivider,
            @NonNull MaterialTextView seatTitle,
            @NonNull MaterialTextView seatValue,
            @NonNull MaterialTextView windowTitle,
            @NonNull MaterialTextView windowValue,
            @NonNull MaterialTextView steeringTitle,
            @NonNull MaterialTextView steeringValue,
            @NonNull MaterialTextView mirrorTitle,
            @NonNull MaterialTextView mirrorValue,
            @NonNull MaterialTextView statusText,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull SliderCardBinding tempPanel,
            @NonNull CardItemBinding2 fanPanel,
            @NonNull LinearLayout shortcutLayout,
            @NonNull RecyclerView shortcutList,
            @NonNull View footerDivider
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.powerToggle = powerToggle;
        this.temperaturePicker = temperaturePicker;
        this.seatLayout = seatLayout;
        this.windowLayout = windowLayout;
        this.steeringLayout = steeringLayout;
        this.mirrorLayout = mirrorLayout;
        this.seatIcon = seatIcon;
        this.windowIcon = windowIcon;
        this.seatDivider = seatDivider;
        this.windowDivider = windowDivider;
        this.steeringDivider = steeringDivider;
        this.seatTitle = seatTitle;
        this.seatValue = seatValue;
        this.windowTitle = windowTitle;
        this.windowValue = windowValue;
        this.steeringTitle = steeringTitle;
        this.steeringValue = steeringValue;
        this.mirrorTitle = mirrorTitle;
        this.mirrorValue = mirrorValue;
        this.statusText = statusText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.tempPanel = tempPanel;
        this.fanPanel = fanPanel;
        this.shortcutLayout = shortcutLayout;
        this.shortcutList = shortcutList;
        this.footerDivider = footerDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires rootView to be a ConstraintLayout with every listed id among its descendants. A
     * wrong root class throws ClassCastException, and a missing id throws NullPointerException.
     */
    @NonNull
    public static ClimateScreenBinding2 bind(@NonNull View rootView) {
        // Kept outside the block so the throw after it can report whichever id was assigned last
        // before a break.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any id is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // From here each step sets id, searches the descendants and breaks out on null. The
            // order of these steps decides which id is reported when several are missing: with
            // both backButton and statusText absent, the message names backButton.
            id = R.id.backButton;
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.powerToggle;
            AnimatedCompoundsButton powerToggle = ViewBindings.findChildViewById(rootView, id);
            if (powerToggle == null) {
                break missingId;
            }

            id = R.id.temperaturePicker;
            ChooseTemperatureCardView temperaturePicker = ViewBindings.findChildViewById(rootView, id);
            if (temperaturePicker == null) {
                break missingId;
            }

            // Row containers are checked before any title or value text, so when both kinds are
            // absent the container's id is the one reported.
            id = R.id.seatLayout;
            ConstraintLayout seatLayout = ViewBindings.findChildViewById(rootView, id);
            if (seatLayout == null) {
                break missingId;
            }

            id = R.id.windowLayout;
            ConstraintLayout windowLayout = ViewBindings.findChildViewById(rootView, id);
            if (windowLayout == null) {
                break missingId;
            }

            id = R.id.steeringLayout;
            ConstraintLayout steeringLayout = ViewBindings.findChildViewById(rootView, id);
            if (steeringLayout == null) {
                break missingId;
            }

            id = R.id.mirrorLayout;
            ConstraintLayout mirrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (mirrorLayout == null) {
                break missingId;
            }

            id = R.id.seatIcon;
            AppCompatImageView seatIcon = ViewBindings.findChildViewById(rootView, id);
            if (seatIcon == null) {
                break missingId;
            }

            id = R.id.windowIcon;
            AppCompatImageView windowIcon = ViewBindings.findChildViewById(rootView, id);
            if (windowIcon == null) {
                break missingId;
            }

            // Only the seat, window and steering rows have a divider here; no mirror divider is
            // looked up.
            id = R.id.seatDivider;
            View seatDivider = ViewBindings.findChildViewById(rootView, id);
            if (seatDivider == null) {
                break missingId;
            }

            id = R.id.windowDivider;
            View windowDivider = ViewBindings.findChildViewById(rootView, id);
            if (windowDivider == null) {
                break missingId;
            }

            id = R.id.steeringDivider;
            View steeringDivider = ViewBindings.findChildViewById(rootView, id);
            if (steeringDivider == null) {
                break missingId;
            }

            // Titles and values are looked up in pairs per row, in the same seat, window,
            // steering, mirror order as the containers.
            id = R.id.seatTitle;
            MaterialTextView seatTitle = ViewBindings.findChildViewById(rootView, id);
            if (seatTitle == null) {
                break missingId;
            }

            id = R.id.seatValue;
            MaterialTextView seatValue = ViewBindings.findChildViewById(rootView, id);
            if (seatValue == null) {
                break missingId;
            }

            id = R.id.windowTitle;
            MaterialTextView windowTitle = ViewBindings.findChildViewById(rootView, id);
            if (windowTitle == null) {
                break missingId;
            }

            id = R.id.windowValue;
            MaterialTextView windowValue = ViewBindings.findChildViewById(rootView, id);
            if (windowValue == null) {
                break missingId;
            }

            id = R.id.steeringTitle;
            MaterialTextView steeringTitle = ViewBindings.findChildViewById(rootView, id);
            if (steeringTitle == null) {
                break missingId;
            }

            id = R.id.steeringValue;
            MaterialTextView steeringValue = ViewBindings.findChildViewById(rootView, id);
            if (steeringValue == null) {
                break missingId;
            }

            id = R.id.mirrorTitle;
            MaterialTextView mirrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (mirrorTitle == null) {
                break missingId;
            }

            id = R.id.mirrorValue;
            MaterialTextView mirrorValue = ViewBindings.findChildViewById(rootView, id);
            if (mirrorValue == null) {
                break missingId;
            }

            id = R.id.statusText;
            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // If a view under either guideline id is not a Guideline, the implicit cast throws
            // ClassCastException rather than the missing-view error.
            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // An include's root is fetched as a plain View so it can be handed to the nested
            // binding's bind. The null check here covers only the include itself, not the views
            // inside it.
            id = R.id.tempPanel;
            View tempPanelView = ViewBindings.findChildViewById(rootView, id);
            if (tempPanelView == null) {
                break missingId;
            }
            // Checks on the slider card's own children are left to SliderCardBinding.bind. Any
            // exception it raises leaves this method directly and skips the lookups below.
            SliderCardBinding tempPanel = SliderCardBinding.bind(tempPanelView);

            id = R.id.fanPanel;
            View fanPanelView = ViewBindings.findChildViewById(rootView, id);
            if (fanPanelView == null) {
                break missingId;
            }
            // Bound the same way as tempPanel. An exception from CardItemBinding2.bind also
            // bypasses this method's missing-view message.
            CardItemBinding2 fanPanel = CardItemBinding2.bind(fanPanelView);

            // shortcutLayout and shortcutList are separate lookups, and nothing here requires the
            // list to sit inside that layout.
            id = R.id.shortcutLayout;
            LinearLayout shortcutLayout = ViewBindings.findChildViewById(rootView, id);
            if (shortcutLayout == null) {
                break missingId;
            }

            id = R.id.shortcutList;
            RecyclerView shortcutList = ViewBindings.findChildViewById(rootView, id);
            if (shortcutList == null) {
                break missingId;
            }

            id = R.id.footerDivider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            // The arguments mirror the constructor's order, and the first two are the same root
            // object. Many neighbouring arguments share a type such as MaterialTextView or
            // ConstraintLayout, so a reordering would compile and silently cross-wire fields.
            return new ClimateScreenBinding2((ConstraintLayout) rootView, contentLayout, backButton,
                    powerToggle, temperaturePicker, seatLayout, windowLayout, steeringLayout, mirrorLayout, seatIcon, windowIcon, seatDivider,
                    windowDivider, steeringDivider, seatTitle, seatValue, windowTitle, windowValue, steeringTitle, steeringValue, mirrorTitle,
                    mirrorValue, statusText, startGuideline, endGuideline, tempPanel, fanPanel, shortcutLayout, shortcutList, footerDivider);
        }
        // Reached only by a break. getResourceName turns the stored id into its full
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
