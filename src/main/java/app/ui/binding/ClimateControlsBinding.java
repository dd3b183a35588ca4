/*
 * Gives typed access to every required child of the climateControls layout, whose root is a
 * ConstraintLayout. It also covers two included sub-layouts, which are wrapped in their own
 * HeaderBinding5 and AppBarToolbarBinding objects. Both inflate overloads end in bind, which walks
 * the ids in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Otherwise bind passes the root and all the children to the private constructor. Each bind call
 * performs fresh lookups and returns a new object that only holds references; no view is changed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;

import resources.R;

/**
 * View binding for layout '{@link R.layout#climateControls}'.
 */
public final class ClimateControlsBinding implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout. getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Wraps the child found at R.id.climateSection. Its own fields are filled by
     * HeaderBinding5.bind, not by this class.
     */
    @NonNull
    public final HeaderBinding5 sectionBinding;

    /**
     * The fields from here to rightArrow are each filled by a single lookup in bind, in the same
     * order they are declared. Each is non-null in any instance that bind returns.
     */
    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView centerIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final AppCompatImageView bottomIcon;

    /**
     * Typed as AnimatedCompoundsButton. A view of another class at R.id.climateToggleButton makes
     * bind fail with ClassCastException instead of returning.
     */
    @NonNull
    public final AnimatedCompoundsButton toggleButton;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final ConstraintLayout panelLayout;

    @NonNull
    public final ChooseTemperatureCardView temperatureCard;

    @NonNull
    public final RadioGroup modeGroup;

    @NonNull
    public final RadioGroup fanGroup;

    @NonNull
    public final LinearLayoutCompat rowLayout;

    @NonNull
    public final ConstraintLayout firstRow;

    @NonNull
    public final ConstraintLayout secondRow;

    @NonNull
    public final ConstraintLayout thirdRow;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final LinearLayoutCompat footerLayout;

    @NonNull
    public final AppCompatImageView leftArrow;

    @NonNull
    public final AppCompatImageView rightArrow;

    /**
     * Wraps the child at R.id.climateDetails. Binding its contents is left to
     * AppBarToolbarBinding.bind, so that class decides which views inside it are required.
     */
    @NonNull
    public final AppBarToolbarBinding detailsBinding;

    /**
     * labelOne to labelFour and valueFive to valueNine are separate text views, each filled from
     * its own id. No array or index in this class relates them, so adding one means a new field,
     * parameter, assignment and lookup.
     */
    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final MaterialTextView labelThree;

    @NonNull
    public final MaterialTextView labelFour;

    @NonNull
    public final MaterialTextView valueFive;

    @NonNull
    public final MaterialTextView valueSix;

    @NonNull
    public final MaterialTextView valueSeven;

    @NonNull
    public final MaterialTextView valueEight;

    @NonNull
    public final MaterialTextView valueNine;

    /**
     * Typed as plain View, so bind accepts a view of any class at R.id.climateDivider without a
     * cast failure.
     */
    @NonNull
    public final View dividerView;

    /**
     * This field and the next two are looked up by ids without the climate prefix used elsewhere.
     * bind still requires all three.
     */
    @NonNull
    public final ConstraintLayout seatContent;

    @NonNull
    public final LinearLayoutCompat llSteeringWheelHeater;

    @NonNull
    public final ConstraintLayout clSeatHeater;

    /**
     * Only bind calls this. Its final call must pass the arguments in this exact order, because
     * many parameters share a type and a swap would still compile.
     */
    private ClimateControlsBinding(
            @NonNull ConstraintLayout root,
            @NonNull HeaderBinding5 sectionBinding,
            @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView centerIcon,
            @NonNull AppCompatImageView rightIcon,
            @NonNull AppCompatImageView bottomIcon,
            @NonNull AnimatedCompoundsButton toggleButton,
            @NonNull MaterialCheckBox checkBox,
            @NonNull ConstraintLayout panelLayout,
            @NonNull ChooseTemperatureCardView temperatureCard,
            @NonNull RadioGroup modeGroup,
            @NonNull RadioGroup fanGroup,
            @NonNull LinearLayoutCompat rowLayout,
            @NonNull ConstraintLayout firstRow,
            @NonNull ConstraintLayout secondRow,
            @NonNull ConstraintLayout thirdRow,
            @NonNull AppCompatImageView badgeImage,
            @NonNull MaterialTextView titleText,
            @NonNull LinearLayoutCompat footerLayout,
            @NonNull AppCompatImageView leftArrow,
            @NonNull AppCompatImageView rightArrow,
            @NonNull AppBarToolbarBinding detailsBinding,
            @NonNull MaterialTextView labelOne,
            @NonNull MaterialTextView labelTwo,
            @NonNull MaterialTextView labelThree,
            @NonNull MaterialTextView labelFour,
            @NonNull MaterialTextView valueFive,
            @NonNull MaterialTextView valueSix,
            @NonNull MaterialTextView valueSeven,
            @NonNull MaterialTextView valueEight,
            @NonNull MaterialTextView valueNine,
            @NonNull View dividerView,
            @NonNull ConstraintLayout seatContent,
            @NonNull LinearLayoutCompat llSteeringWheelHeater,
            @NonNull ConstraintLayout clSeatHeater) {
        // Plain field assignments only; binding does not configure or modify any view.
        this.root = root;
        this.sectionBinding = sectionBinding;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.bottomIcon = bottomIcon;
        this.toggleButton = toggleButton;
        this.checkBox = checkBox;
        this.panelLayout = panelLayout;
        this.temperatureCard = temperatureCard;
        this.modeGroup = modeGroup;
        this.fanGroup = fanGroup;
        this.rowLayout = rowLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.detailsBinding = detailsBinding;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.dividerView = dividerView;
        this.seatContent = seatContent;
        this.llSteeringWheelHeater = llSteeringWheelHeater;
        this.clSeatHeater = clSeatHeater;
    }

    /**
     * Returns the same root that was passed to bind, narrowed from ViewBinding's View return type
     * to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds the views of layout '{@link R.layout#climateControls}'.
     *
     * @param view the view to bind to
     * @return the bound object
     */
    @NonNull
    public static ClimateControlsBinding bind(@NonNull View view) {
        // A single variable holds the current id, so each failure message names exactly the id
        // whose lookup returned null.
        int id;
        id = R.id.climateSection;
        // Found as a plain View because it is only passed on to HeaderBinding5.bind, which handles
        // the types of its own children.
        View sectionBindingSource = ViewBindings.findChildViewById(view, id);
        if (sectionBindingSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Runs before the remaining lookups, so an exception raised inside HeaderBinding5.bind
        // stops binding before the icons are searched.
        HeaderBinding5 sectionBinding = HeaderBinding5.bind(sectionBindingSource);
        id = R.id.climateLeftIcon;
        // findChildViewById searches the descendants of the given view, and the cast to the
        // declared type happens at this assignment.
        AppCompatImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateCenterIcon;
        AppCompatImageView centerIcon = ViewBindings.findChildViewById(view, id);
        if (centerIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateRightIcon;
        AppCompatImageView rightIcon = ViewBindings.findChildViewById(view, id);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateBottomIcon;
        AppCompatImageView bottomIcon = ViewBindings.findChildViewById(view, id);
        if (bottomIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateToggleButton;
        // If the view at this id has the wrong class, the failure is a ClassCastException here,
        // not the NullPointerException used for a missing view.
        AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(view, id);
        if (toggleButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateCheckBox;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climatePanel;
        ConstraintLayout panelLayout = ViewBindings.findChildViewById(view, id);
        if (panelLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateTemperatureCard;
        // The card is only located and cast here. bind does not configure it.
        ChooseTemperatureCardView temperatureCard = ViewBindings.findChildViewById(view, id);
        if (temperatureCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateModeGroup;
        RadioGroup modeGroup = ViewBindings.findChildViewById(view, id);
        if (modeGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateFanGroup;
        RadioGroup fanGroup = ViewBindings.findChildViewById(view, id);
        if (fanGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateRowLayout;
        LinearLayoutCompat rowLayout = ViewBindings.findChildViewById(view, id);
        if (rowLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateFirstRow;
        ConstraintLayout firstRow = ViewBindings.findChildViewById(view, id);
        if (firstRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateSecondRow;
        ConstraintLayout secondRow = ViewBindings.findChildViewById(view, id);
        if (secondRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateThirdRow;
        ConstraintLayout thirdRow = ViewBindings.findChildViewById(view, id);
        if (thirdRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateBadgeImage;
        AppCompatImageView badgeImage = ViewBindings.findChildViewById(view, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateTitle;
        MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateFooter;
        LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateLeftArrow;
        AppCompatImageView leftArrow = ViewBindings.findChildViewById(view, id);
        if (leftArrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateRightArrow;
        AppCompatImageView rightArrow = ViewBindings.findChildViewById(view, id);
        if (rightArrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateDetails;
        // Same pattern as the section header: the included root is found as a plain View and its
        // children are bound by AppBarToolbarBinding.bind.
        View detailsBindingSource = ViewBindings.findChildViewById(view, id);
        if (detailsBindingSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        AppBarToolbarBinding detailsBinding = AppBarToolbarBinding.bind(detailsBindingSource);
        // Lookups run strictly in order. For example, a layout missing both climateDetails and
        // climateLabelOne reports only climateDetails, because binding stops at the first failure.
        id = R.id.climateLabelOne;
        MaterialTextView labelOne = ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateLabelTwo;
        MaterialTextView labelTwo = ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateLabelThree;
        MaterialTextView labelThree = ViewBindings.findChildViewById(view, id);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateLabelFour;
        MaterialTextView labelFour = ViewBindings.findChildViewById(view, id);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateValueFive;
        MaterialTextView valueFive = ViewBindings.findChildViewById(view, id);
        if (valueFive == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateValueSix;
        MaterialTextView valueSix = ViewBindings.findChildViewById(view, id);
        if (valueSix == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateValueSeven;
        MaterialTextView valueSeven = ViewBindings.findChildViewById(view, id);
        if (valueSeven == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateValueEight;
        MaterialTextView valueEight = ViewBindings.findChildViewById(view, id);
        if (valueEight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateValueNine;
        MaterialTextView valueNine = ViewBindings.findChildViewById(view, id);
        if (valueNine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.climateDivider;
        // Needs no cast, since the declared type is View.
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.seatContent;
        // Found by R.id.seatContent. Like every other lookup, a missing view throws rather than
        // leaving the field null.
        ConstraintLayout seatContent = ViewBindings.findChildViewById(view, id);
        if (seatContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.llSteeringWheelHeater;
        LinearLayoutCompat llSteeringWheelHeater = ViewBindings.findChildViewById(view, id);
        if (llSteeringWheelHeater == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.clSeatHeater;
        ConstraintLayout clSeatHeater = ViewBindings.findChildViewById(view, id);
        if (clSeatHeater == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The argument order mirrors the constructor's parameter list. The root cast here throws
        // ClassCastException for a non-ConstraintLayout root, but only after all the lookups have
        // already run.
        return new ClimateControlsBinding((ConstraintLayout) view, sectionBinding, leftIcon, centerIcon, rightIcon, bottomIcon, toggleButton, checkBox, panelLayout, temperatureCard, modeGroup, fanGroup, rowLayout, firstRow, secondRow, thirdRow, badgeImage, titleText, footerLayout, leftArrow, rightArrow, detailsBinding, labelOne, labelTwo, labelThree, labelFour, valueFive, valueSix, valueSeven, valueEight, valueNine, dividerView, seatContent, llSteeringWheelHeater, clSeatHeater);
    }

    /**
     * Inflates layout '{@link R.layout#climateControls}' and binds its views.
     *
     * @param inflater the {@link LayoutInflater} to use for inflation
     * @return the bound object
     */
    @NonNull
    public static ClimateControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that passes a null container and false. The returned layout is
        // detached, and its root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout '{@link R.layout#climateControls}' and binds its views.
     *
     * @param inflater  the {@link LayoutInflater} to use for inflation
     * @param container the view group to add the inflated layout to
     * @return the bound object
     */
    @NonNull
    public static ClimateControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // Passing the container with false lets it generate layout params for the root without
        // adding it. As a result, bind below receives the inflated root, not the container.
        View view = inflater.inflate(R.layout.climateControls, container, false);
        // When attachToContainer is true, container must be non-null, because addView is called on
        // it directly.
        if (attachToContainer) {
            container.addView(view);
        }
        // bind runs after addView, so a missing child throws with the view already attached to the
        // container.
        return bind(view);
    }
}
