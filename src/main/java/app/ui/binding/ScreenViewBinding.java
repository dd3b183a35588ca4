/*
 * Resolves a large screen layout into typed references in one pass. bind walks the IDs in a fixed
 * order and checks each result for null. For four IDs it hands the found view to another binding
 * class's bind and stores the returned binding instead of the view. The inflate overloads only
 * build the view tree and call bind. The private constructor takes sixty-one positional arguments
 * in field order, so bind's final call must keep that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Typed references to every view of the R.layout.screenView layout, resolved once in bind. Every
 * field is non-null once an instance exists, because bind throws rather than return a partial
 * binding. headerBinding, actionCardBinding, circleAreaLayout and toolbarBinding are nested
 * bindings of included layouts, not plain views.
 */
public final class ScreenViewBinding implements ViewBinding {
    /**
     * Filled by its own cast of the incoming view in bind's final call, while overlayContainer
     * comes from an earlier cast of the same view, so getRoot() == overlayContainer on every
     * instance.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Holds a binding, not a view. bind finds the view with ID header and passes it to
     * SummaryBinding2.bind, so any exception from that call leaves this bind without a result.
     */
    @NonNull
    public final SummaryBinding2 headerBinding;
    /**
     * headerTitleText through chargeSecondDivider are filled by the first block of lookups in
     * bind, which share one id variable. Each field name matches its ID except the nested bindings
     * and the charge text fields.
     */
    @NonNull
    public final MaterialTextView headerTitleText;
    @NonNull
    public final MaterialTextView headerSubtitleText;
    @NonNull
    public final View headerDivider;
    @NonNull
    public final AppCompatImageView controlIconLeft;
    @NonNull
    public final AppCompatImageView controlIconCenter;
    @NonNull
    public final AppCompatImageView controlIconRight;
    @NonNull
    public final SeekBar timelineSeekBar;
    @NonNull
    public final MaterialTextView timelineStartText;
    @NonNull
    public final MaterialTextView timelineEndText;
    @NonNull
    public final MaterialTextView timelineMetaText;
    @NonNull
    public final AppCompatImageView playPauseButton;
    @NonNull
    public final AppCompatImageView skipButton;
    @NonNull
    public final MaterialTextView controlLabelOne;
    @NonNull
    public final MaterialTextView controlLabelTwo;
    @NonNull
    public final MaterialTextView controlLabelThree;
    @NonNull
    public final ConstraintLayout controlsRow;
    @NonNull
    public final FrameLayout contentContainer;
    /**
     * A ConstraintLayout Group, found by lookup like an ordinary view. Setting its visibility
     * changes the views it references rather than a drawn area of its own.
     */
    @NonNull
    public final Group successGroup;
    @NonNull
    public final AppCompatImageView dismissButton;
    /**
     * Built by ImagePairBinding.bind from the view under ID actionCard; the views inside are
     * reached through that binding's fields.
     */
    @NonNull
    public final ImagePairBinding actionCardBinding;
    /**
     * No lookup is made for this field, so no ID in the layout corresponds to it.
     */
    @NonNull
    public final FrameLayout overlayContainer;
    @NonNull
    public final ConstraintLayout ctaLayout;
    @NonNull
    public final View ctaDivider;
    /**
     * Holds a CircleAreaBinding rather than a layout, built from the view under ID circleArea.
     */
    @NonNull
    public final CircleAreaBinding circleAreaLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout emptyStateContainer;
    @NonNull
    public final ConstraintLayout errorStateContainer;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TabLayout scaleTabLayout;
    /**
     * Built by ToolbarHeaderBinding.bind from the view under ID toolbar.
     */
    @NonNull
    public final ToolbarHeaderBinding toolbarBinding;
    /**
     * The three charge text fields add a View suffix that their IDs chargeTitle, chargeValue and
     * chargeSubtitle lack, so search the layout by the shorter names.
     */
    @NonNull
    public final MaterialTextView chargeTitleView;
    @NonNull
    public final MaterialTextView chargeValueView;
    @NonNull
    public final MaterialTextView chargeSubtitleView;
    @NonNull
    public final View chargeFirstDivider;
    @NonNull
    public final View chargeSecondDivider;

    /**
     * progressSeekBar through nextButton come from the second block of lookups, where each ID sits
     * in its own local variable. They are as required as the fields above.
     */
    @NonNull
    public final SeekBar progressSeekBar;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View separatorView;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final MaterialTextView hintText;

    @NonNull
    public final FrameLayout containerFrame;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final MaterialTextView timeStartText;

    @NonNull
    public final MaterialTextView timeEndText;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView addressText;

    @NonNull
    public final MaterialTextView actionText;

    @NonNull
    public final MaterialTextView durationText;

    @NonNull
    public final View groupView;

    @NonNull
    public final ConstraintLayout errorLayout;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final AppCompatImageView nextButton;

    /**
     * Parameters are positional and many share a type, such as MaterialTextView, View or
     * ConstraintLayout. Swapping two arguments in bind's call still compiles but stores the wrong
     * views, so the field order, this list and that call must stay aligned.
     */
    private ScreenViewBinding(
        @NonNull final FrameLayout rootView,
        @NonNull final ConstraintLayout contentLayout,
        @NonNull final SummaryBinding2 headerBinding,
        @NonNull final MaterialTextView headerTitleText,
        @NonNull final MaterialTextView headerSubtitleText,
        @NonNull final View headerDivider,
        @NonNull final AppCompatImageView controlIconLeft,
        @NonNull final AppCompatImageView controlIconCenter,
        @NonNull final AppCompatImageView controlIconRight,
        @NonNull final SeekBar timelineSeekBar,
        @NonNull final MaterialTextView timelineStartText,
        @NonNull final MaterialTextView timelineEndText,
        @NonNull final MaterialTextView timelineMetaText,
        @NonNull final AppCompatImageView playPauseButton,
        @NonNull final AppCompatImageView skipButton,
        @NonNull final MaterialTextView controlLabelOne,
        @NonNull final MaterialTextView controlLabelTwo,
        @NonNull final MaterialTextView controlLabelThree,
        @NonNull final ConstraintLayout controlsRow,
        @NonNull final FrameLayout contentContainer,
        @NonNull final Group successGroup,
        @NonNull final AppCompatImageView dismissButton,
        @NonNull final ImagePairBinding actionCardBinding,
        @NonNull final FrameLayout overlayContainer,
        @NonNull final ConstraintLayout ctaLayout,
        @NonNull final View ctaDivider,
        @NonNull final CircleAreaBinding circleAreaLayout,
        @NonNull final ProgressBar progressBar,
        @NonNull final ConstraintLayout emptyStateContainer,
        @NonNull final ConstraintLayout errorStateContainer,
        @NonNull final ScrollView scrollView,
        @NonNull final TabLayout scaleTabLayout,
        @NonNull final ToolbarHeaderBinding toolbarBinding,
        @NonNull final MaterialTextView chargeTitleView,
        @NonNull final MaterialTextView chargeValueView,
        @NonNull final MaterialTextView chargeSubtitleView,
        @NonNull final View chargeFirstDivider,
        @NonNull final View chargeSecondDivider, @NonNull SeekBar progressSeekBar, @NonNull ConstraintLayout controlsLayout, @NonNull MaterialTextView valueText, @NonNull TabLayout tabLayout, @NonNull View separatorView, @NonNull ScrollView scrollContainer, @NonNull MaterialTextView hintText, @NonNull FrameLayout containerFrame, @NonNull AppCompatImageView closeIcon, @NonNull View topDivider, @NonNull View bottomDivider, @NonNull MaterialTextView timeStartText, @NonNull MaterialTextView timeEndText, @NonNull ProgressBar loadingBar, @NonNull MaterialTextView labelOne, @NonNull MaterialTextView addressText, @NonNull MaterialTextView actionText, @NonNull MaterialTextView durationText, @NonNull View groupView, @NonNull ConstraintLayout errorLayout, @NonNull ConstraintLayout emptyLayout, @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView nextButton) {
        // Plain assignments only; the constructor checks nothing and relies on bind to have
        // rejected null views before calling it.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.headerTitleText = headerTitleText;
        this.headerSubtitleText = headerSubtitleText;
        this.headerDivider = headerDivider;
        this.controlIconLeft = controlIconLeft;
        this.controlIconCenter = controlIconCenter;
        this.controlIconRight = controlIconRight;
        this.timelineSeekBar = timelineSeekBar;
        this.timelineStartText = timelineStartText;
        this.timelineEndText = timelineEndText;
        this.timelineMetaText = timelineMetaText;
        this.playPauseButton = playPauseButton;
        this.skipButton = skipButton;
        this.controlLabelOne = controlLabelOne;
        this.controlLabelTwo = controlLabelTwo;
        this.controlLabelThree = controlLabelThree;
        this.controlsRow = controlsRow;
        this.contentContainer = contentContainer;
        this.successGroup = successGroup;
        this.dismissButton = dismissButton;
        this.actionCardBinding = actionCardBinding;
        this.overlayContainer = overlayContainer;
        this.ctaLayout = ctaLayout;
        this.ctaDivider = ctaDivider;
        this.circleAreaLayout = circleAreaLayout;
        this.progressBar = progressBar;
        this.emptyStateContainer = emptyStateContainer;
        this.errorStateContainer = errorStateContainer;
        this.scrollView = scrollView;
        this.scaleTabLayout = scaleTabLayout;
        this.toolbarBinding = toolbarBinding;
        this.chargeTitleView = chargeTitleView;
        this.chargeValueView = chargeValueView;
        this.chargeSubtitleView = chargeSubtitleView;
        this.chargeFirstDivider = chargeFirstDivider;
        this.chargeSecondDivider = chargeSecondDivider;
        this.progressSeekBar = progressSeekBar;
        this.controlsLayout = controlsLayout;
        this.valueText = valueText;
        this.tabLayout = tabLayout;
        this.separatorView = separatorView;
        this.scrollContainer = scrollContainer;
        this.hintText = hintText;
        this.containerFrame = containerFrame;
        this.closeIcon = closeIcon;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.timeStartText = timeStartText;
        this.timeEndText = timeEndText;
        this.loadingBar = loadingBar;
        this.labelOne = labelOne;
        this.addressText = addressText;
        this.actionText = actionText;
        this.durationText = durationText;
        this.groupView = groupView;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        this.playButton = playButton;
        this.nextButton = nextButton;
    }

    /**
     * Returns FrameLayout instead of the interface's View, so callers get FrameLayout methods on
     * the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. The root receives no layout params from a
     * container, and the caller must add getRoot() to a hierarchy.
     */
    @NonNull
    public static ScreenViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenViewBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // attachToRoot stays false because with true, LayoutInflater would return parent, and bind
        // would then search and cast the wrong view. parent, when given, still supplies the root's
        // layout params.
        final View root = inflater.inflate(R.layout.screenView, parent, false);
        // A true flag requires a non-null parent; with null, addView throws NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, so an absent required view throws after the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static ScreenViewBinding bind(@NonNull final View rootView) {
        // id is overwritten before each lookup of the first block and read again when building the
        // message, so the NullPointerException names the ID that failed. If this first check
        // fails, the name has the form package:id/contentLayout.
        int id;
        id = R.id.contentLayout;
        // findChildViewById returns its generic type through an unchecked cast, so a view of
        // another class under an ID throws ClassCastException on assignment rather than reaching
        // the null check.
        final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.header;
        // Kept as plain View since only the nested binding needs its concrete type. Checking it
        // here gives a message naming header before SummaryBinding2.bind receives the view.
        final View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Runs only after the null check above, so SummaryBinding2.bind never receives null;
        // whatever it throws propagates out of this method unchanged.
        final SummaryBinding2 headerBinding = SummaryBinding2.bind(headerView);
        id = R.id.headerTitleText;
        final MaterialTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
        if (headerTitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.headerSubtitleText;
        final MaterialTextView headerSubtitleText = ViewBindings.findChildViewById(rootView, id);
        if (headerSubtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.headerDivider;
        final View headerDivider = ViewBindings.findChildViewById(rootView, id);
        if (headerDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.controlIconLeft;
        final AppCompatImageView controlIconLeft = ViewBindings.findChildViewById(rootView, id);
        if (controlIconLeft == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.controlIconCenter;
        final AppCompatImageView controlIconCenter = ViewBindings.findChildViewById(rootView, id);
        if (controlIconCenter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.controlIconRight;
        final AppCompatImageView controlIconRight = ViewBindings.findChildViewById(rootView, id);
        if (controlIconRight == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.timelineSeekBar;
        final SeekBar timelineSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (timelineSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.timelineStartText;
        final MaterialTextView timelineStartText = ViewBindings.findChildViewById(rootView, id);
        if (timelineStartText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.timelineEndText;
        final MaterialTextView timelineEndText = ViewBindings.findChildViewById(rootView, id);
        if (timelineEndText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.timelineMetaText;
        final MaterialTextView timelineMetaText = ViewBindings.findChildViewById(rootView, id);
        if (timelineMetaText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.playPauseButton;
        final AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
        if (playPauseButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.skipButton;
        final AppCompatImageView skipButton = ViewBindings.findChildViewById(rootView, id);
        if (skipButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.controlLabelOne;
        final MaterialTextView controlLabelOne = ViewBindings.findChildViewById(rootView, id);
        if (controlLabelOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.controlLabelTwo;
        final MaterialTextView controlLabelTwo = ViewBindings.findChildViewById(rootView, id);
        if (controlLabelTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.controlLabelThree;
        final MaterialTextView controlLabelThree = ViewBindings.findChildViewById(rootView, id);
        if (controlLabelThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.controlsRow;
        final ConstraintLayout controlsRow = ViewBindings.findChildViewById(rootView, id);
        if (controlsRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.contentContainer;
        final FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A Group is looked up like any other child; the Group-typed local keeps Group-specific
        // calls available without a cast.
        id = R.id.successGroup;
        final Group successGroup = ViewBindings.findChildViewById(rootView, id);
        if (successGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.dismissButton;
        final AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
        if (dismissButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The view under actionCard only feeds ImagePairBinding.bind; the view itself is not
        // stored.
        id = R.id.actionCard;
        final View cardBindingView = ViewBindings.findChildViewById(rootView, id);
        if (cardBindingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        final ImagePairBinding actionCardBinding = ImagePairBinding.bind(cardBindingView);
        // id is set for ctaLayout before the root cast that follows, and the cast reads no id. For
        // a root that is not a FrameLayout, the cast throws ClassCastException without a resource
        // name, and only after every lookup above has succeeded.
        id = R.id.ctaLayout;
        // The root view itself also serves as the overlay container.
        final FrameLayout overlayContainer = (FrameLayout) rootView;
        final ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
        if (ctaLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ctaDivider;
        final View ctaDivider = ViewBindings.findChildViewById(rootView, id);
        if (ctaDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.circleArea;
        // Typed as plain View and passed to CircleAreaBinding.bind; only the resulting binding is
        // kept.
        final View circleAreaView = ViewBindings.findChildViewById(rootView, id);
        if (circleAreaView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        final CircleAreaBinding circleAreaLayout = CircleAreaBinding.bind(circleAreaView);
        id = R.id.progressBar;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.emptyStateContainer;
        // emptyStateContainer and errorStateContainer are both required, so a layout that omits
        // either one fails to bind rather than leaving a field null.
        final ConstraintLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
        if (emptyStateContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.errorStateContainer;
        final ConstraintLayout errorStateContainer = ViewBindings.findChildViewById(rootView, id);
        if (errorStateContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.scrollView;
        final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.scaleTabLayout;
        final TabLayout scaleTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (scaleTabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.toolbar;
        // Same pattern as header and actionCard: a null check naming toolbar, then
        // ToolbarHeaderBinding.bind on the found view.
        final View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        final ToolbarHeaderBinding toolbarBinding = ToolbarHeaderBinding.bind(toolbarView);
        id = R.id.chargeTitle;
        final MaterialTextView chargeTitleView = ViewBindings.findChildViewById(rootView, id);
        if (chargeTitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.chargeValue;
        final MaterialTextView chargeValueView = ViewBindings.findChildViewById(rootView, id);
        if (chargeValueView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.chargeSubtitle;
        final MaterialTextView chargeSubtitleView = ViewBindings.findChildViewById(rootView, id);
        if (chargeSubtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.chargeFirstDivider;
        final View chargeFirstDivider = ViewBindings.findChildViewById(rootView, id);
        if (chargeFirstDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.chargeSecondDivider;
        final View chargeSecondDivider = ViewBindings.findChildViewById(rootView, id);
        if (chargeSecondDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // From here each lookup declares its own ID local instead of reusing id. Each message must
        // read the local declared beside its lookup, or it would name a different view.
        int progressSeekBarId = R.id.progressSeekBar;
        SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, progressSeekBarId);
        if (progressSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(progressSeekBarId));
        }
        int controlsLayoutId = R.id.controlsLayout;
        ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, controlsLayoutId);
        if (controlsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(controlsLayoutId));
        }
        int valueTextId = R.id.valueText;
        MaterialTextView valueText = ViewBindings.findChildViewById(rootView, valueTextId);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(valueTextId));
        }
        // Separate from scaleTabLayout found earlier; both IDs are required.
        int tabLayoutId = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, tabLayoutId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tabLayoutId));
        }
        int separatorViewId = R.id.separatorView;
        View separatorView = ViewBindings.findChildViewById(rootView, separatorViewId);
        if (separatorView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(separatorViewId));
        }
        // Separate from scrollView found earlier; both must be present.
        int scrollContainerId = R.id.scrollContainer;
        ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, scrollContainerId);
        if (scrollContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(scrollContainerId));
        }
        int hintTextId = R.id.hintText;
        MaterialTextView hintText = ViewBindings.findChildViewById(rootView, hintTextId);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(hintTextId));
        }
        int containerFrameId = R.id.containerFrame;
        FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, containerFrameId);
        if (containerFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(containerFrameId));
        }
        int closeIconId = R.id.closeIcon;
        AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, closeIconId);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(closeIconId));
        }
        int topDividerId = R.id.topDivider;
        View topDivider = ViewBindings.findChildViewById(rootView, topDividerId);
        if (topDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(topDividerId));
        }
        int bottomDividerId = R.id.bottomDivider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, bottomDividerId);
        if (bottomDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(bottomDividerId));
        }
        // timeStartText and timeEndText are distinct from timelineStartText and timelineEndText
        // looked up earlier; all four are required.
        int timeStartTextId = R.id.timeStartText;
        MaterialTextView timeStartText = ViewBindings.findChildViewById(rootView, timeStartTextId);
        if (timeStartText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(timeStartTextId));
        }
        int timeEndTextId = R.id.timeEndText;
        MaterialTextView timeEndText = ViewBindings.findChildViewById(rootView, timeEndTextId);
        if (timeEndText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(timeEndTextId));
        }
        // Separate from progressBar found earlier under its own ID.
        int loadingBarId = R.id.loadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, loadingBarId);
        if (loadingBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(loadingBarId));
        }
        int labelOneId = R.id.labelOne;
        MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, labelOneId);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelOneId));
        }
        int addressTextId = R.id.addressText;
        MaterialTextView addressText = ViewBindings.findChildViewById(rootView, addressTextId);
        if (addressText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(addressTextId));
        }
        int actionTextId = R.id.actionText;
        MaterialTextView actionText = ViewBindings.findChildViewById(rootView, actionTextId);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionTextId));
        }
        int durationTextId = R.id.durationText;
        MaterialTextView durationText = ViewBindings.findChildViewById(rootView, durationTextId);
        if (durationText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(durationTextId));
        }
        // Held as plain View, unlike successGroup, so no Group methods are available through it
        // without a cast.
        int groupViewId = R.id.groupView;
        View groupView = ViewBindings.findChildViewById(rootView, groupViewId);
        if (groupView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(groupViewId));
        }
        // Distinct from errorStateContainer, and emptyLayout below is distinct from
        // emptyStateContainer; the layout needs all four.
        int errorLayoutId = R.id.errorLayout;
        ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, errorLayoutId);
        if (errorLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(errorLayoutId));
        }
        int emptyLayoutId = R.id.emptyLayout;
        ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, emptyLayoutId);
        if (emptyLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(emptyLayoutId));
        }
        // Distinct from playPauseButton; likewise nextButton below is distinct from skipButton.
        int playButtonId = R.id.playButton;
        AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, playButtonId);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(playButtonId));
        }
        int nextButtonId = R.id.nextButton;
        AppCompatImageView nextButton = ViewBindings.findChildViewById(rootView, nextButtonId);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(nextButtonId));
        }
        // The first argument casts the root again rather than reusing overlayContainer, and both
        // yield one object. Arguments after chargeSecondDivider follow the second lookup block, in
        // the same order as the constructor's trailing parameters.
        return new ScreenViewBinding(
            (FrameLayout) rootView,
            contentLayout,
            headerBinding,
            headerTitleText,
            headerSubtitleText,
            headerDivider,
            controlIconLeft,
            controlIconCenter,
            controlIconRight,
            timelineSeekBar,
            timelineStartText,
            timelineEndText,
            timelineMetaText,
            playPauseButton,
            skipButton,
            controlLabelOne,
            controlLabelTwo,
            controlLabelThree,
            controlsRow,
            contentContainer,
            successGroup,
            dismissButton,
            actionCardBinding,
            overlayContainer,
            ctaLayout,
            ctaDivider,
            circleAreaLayout,
            progressBar,
            emptyStateContainer,
            errorStateContainer,
            scrollView,
            scaleTabLayout,
            toolbarBinding,
            chargeTitleView,
            chargeValueView,
            chargeSubtitleView,
            chargeFirstDivider,
            chargeSecondDivider
        , progressSeekBar, controlsLayout, valueText, tabLayout, separatorView, scrollContainer, hintText, containerFrame, closeIcon, topDivider, bottomDivider, timeStartText, timeEndText, loadingBar, labelOne, addressText, actionText, durationText, groupView, errorLayout, emptyLayout, playButton, nextButton);
    }
}
