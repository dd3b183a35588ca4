/*
 * Gives typed access to the search layout's views, including two included layouts that are wrapped
 * by their own binding classes. inflate inflates the layout with attachToRoot false, optionally
 * adds it to a parent, and hands it to bind. bind looks up each child by id in field order and
 * throws a NullPointerException naming the first one missing. It passes the two included views to
 * BottomNavBinding.bind and appbar_toolbar.bind, and finally casts the root and builds the
 * binding. The nested bindings run in the middle of the lookup sequence, so a failure inside them
 * surfaces before later ids of this layout are checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.core.view.generic.AppMaterialButton;

/**
 * Only bind calls the private constructor, so each public field of an instance refers to a found
 * view or to a nested binding built from one.
 */
public final class SearchLayoutBinding implements ViewBinding {

    /**
     * Holds the cast rootView from bind; getRoot returns it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Holds the binding object produced from the view found under searchHeader, not that view
     * itself.
     */
    public final BottomNavBinding header;

    public final AppMaterialButton actionButton;

    public final androidx.constraintlayout.widget.ConstraintLayout summaryLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout infoLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout bannerLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    /**
     * Guidelines are invisible ConstraintLayout anchors. Moving one, for example with
     * setGuidelinePercent, shifts every view constrained to it.
     */
    public final androidx.constraintlayout.widget.Guideline startGuideline;

    public final androidx.constraintlayout.widget.Guideline centerGuideline;

    public final androidx.constraintlayout.widget.Guideline endGuideline;

    /**
     * Looked up with the unprefixed id frameContainer, the same id name that WebLayoutBinding
     * uses, unlike the search-prefixed ids around it.
     */
    public final android.widget.FrameLayout frameContainer;

    public final androidx.appcompat.widget.AppCompatImageView iconFirst;

    public final androidx.appcompat.widget.AppCompatImageView iconSecond;

    public final androidx.appcompat.widget.AppCompatImageView iconThird;

    public final androidx.appcompat.widget.AppCompatImageView iconFourth;

    public final androidx.appcompat.widget.AppCompatImageView iconFifth;

    public final androidx.constraintlayout.widget.ConstraintLayout panelLayout;

    /**
     * Another nested binding, built by appbar_toolbar.bind from the view found under
     * searchIncludedBar.
     */
    public final appbar_toolbar includedBar;

    /**
     * Both lists are bound as bare views only. Nothing here sets an adapter or a layout manager on
     * them.
     */
    public final androidx.recyclerview.widget.RecyclerView primaryList;

    public final androidx.recyclerview.widget.RecyclerView secondaryList;

    public final android.widget.ScrollView scrollContainer;

    public final com.google.android.material.textview.MaterialTextView titleText;

    public final com.google.android.material.textview.MaterialTextView subtitleText;

    public final com.google.android.material.textview.MaterialTextView bodyText;

    public final com.google.android.material.textview.MaterialTextView captionText;

    public final com.google.android.material.textview.MaterialTextView hintText;

    public final com.google.android.material.textview.MaterialTextView valueText;

    public final com.google.android.material.textview.MaterialTextView noteText;

    public final com.google.android.material.textview.MaterialTextView statusText;

    public final com.google.android.material.textview.MaterialTextView extraText;

    /**
     * Stores all thirty-one parameters without checks. Seven are ConstraintLayouts and nine are
     * MaterialTextViews, so the argument order in bind must match this list exactly or views end
     * up in the wrong fields without a compile error.
     */
    private SearchLayoutBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            BottomNavBinding header,
            AppMaterialButton actionButton,
            androidx.constraintlayout.widget.ConstraintLayout summaryLayout,
            androidx.constraintlayout.widget.ConstraintLayout infoLayout,
            androidx.constraintlayout.widget.ConstraintLayout bannerLayout,
            androidx.constraintlayout.widget.ConstraintLayout footerLayout,
            androidx.constraintlayout.widget.ConstraintLayout headerLayout,
            androidx.constraintlayout.widget.Guideline startGuideline,
            androidx.constraintlayout.widget.Guideline centerGuideline,
            androidx.constraintlayout.widget.Guideline endGuideline,
            android.widget.FrameLayout frameContainer,
            androidx.appcompat.widget.AppCompatImageView iconFirst,
            androidx.appcompat.widget.AppCompatImageView iconSecond,
            androidx.appcompat.widget.AppCompatImageView iconThird,
            androidx.appcompat.widget.AppCompatImageView iconFourth,
            androidx.appcompat.widget.AppCompatImageView iconFifth,
            androidx.constraintlayout.widget.ConstraintLayout panelLayout,
            appbar_toolbar includedBar,
            androidx.recyclerview.widget.RecyclerView primaryList,
            androidx.recyclerview.widget.RecyclerView secondaryList,
            android.widget.ScrollView scrollContainer,
            com.google.android.material.textview.MaterialTextView titleText,
            com.google.android.material.textview.MaterialTextView subtitleText,
            com.google.android.material.textview.MaterialTextView bodyText,
            com.google.android.material.textview.MaterialTextView captionText,
            com.google.android.material.textview.MaterialTextView hintText,
            com.google.android.material.textview.MaterialTextView valueText,
            com.google.android.material.textview.MaterialTextView noteText,
            com.google.android.material.textview.MaterialTextView statusText,
            com.google.android.material.textview.MaterialTextView extraText) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.actionButton = actionButton;
        this.summaryLayout = summaryLayout;
        this.infoLayout = infoLayout;
        this.bannerLayout = bannerLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.startGuideline = startGuideline;
        this.centerGuideline = centerGuideline;
        this.endGuideline = endGuideline;
        this.frameContainer = frameContainer;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.panelLayout = panelLayout;
        this.includedBar = includedBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.extraText = extraText;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience overload with no parent. The root's XML layout params are not applied because no
     * parent exists to generate them, and nothing is attached.
     */
    public static SearchLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand. A null parent with
     * attachToParent true fails at addView, and a bind failure leaves an already added view inside
     * parent.
     */
    public static SearchLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(resources.R.layout.searchLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups follow the field order and the first failure wins. If, say, searchInfoLayout and
     * searchHintText are both missing, only searchInfoLayout is named.
     */
    public static SearchLayoutBinding bind(View rootView) {
        int id = resources.R.id.searchHeader;
        // Fetched as a plain View because only its presence is checked here; turning it into a
        // binding is left to BottomNavBinding.bind.
        View viewHeader = ViewBindings.findChildViewById(rootView, id);
        if (viewHeader == null) {
            return missingId(rootView, id);
        }

        // Runs before the remaining lookups, so an exception thrown inside BottomNavBinding.bind
        // propagates out of this method before actionButton is checked.
        BottomNavBinding header = BottomNavBinding.bind(viewHeader);

        id = resources.R.id.searchActionButton;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchSummaryLayout;
        androidx.constraintlayout.widget.ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
        if (summaryLayout == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchInfoLayout;
        androidx.constraintlayout.widget.ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchBannerLayout;
        androidx.constraintlayout.widget.ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
        if (bannerLayout == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchFooterLayout;
        androidx.constraintlayout.widget.ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchHeaderLayout;
        androidx.constraintlayout.widget.ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchStartGuideline;
        // A Guideline is a View subclass, so findChildViewById locates it like any other child.
        androidx.constraintlayout.widget.Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchCenterGuideline;
        androidx.constraintlayout.widget.Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
        if (centerGuideline == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchEndGuideline;
        androidx.constraintlayout.widget.Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
        if (endGuideline == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.frameContainer;
        android.widget.FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchIconFirst;
        androidx.appcompat.widget.AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
        if (iconFirst == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchIconSecond;
        androidx.appcompat.widget.AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
        if (iconSecond == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchIconThird;
        androidx.appcompat.widget.AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
        if (iconThird == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchIconFourth;
        androidx.appcompat.widget.AppCompatImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
        if (iconFourth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchIconFifth;
        androidx.appcompat.widget.AppCompatImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
        if (iconFifth == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchPanelLayout;
        androidx.constraintlayout.widget.ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
        if (panelLayout == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchIncludedBar;
        // Fetched as a plain View for the same reason as the header: its binding is built by
        // appbar_toolbar.bind on the next step.
        View viewIncludedBar = ViewBindings.findChildViewById(rootView, id);
        if (viewIncludedBar == null) {
            return missingId(rootView, id);
        }

        // As with header, binding the included view here means its failures surface before the
        // lists and texts below are looked up.
        appbar_toolbar includedBar = appbar_toolbar.bind(viewIncludedBar);

        id = resources.R.id.searchPrimaryList;
        androidx.recyclerview.widget.RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
        if (primaryList == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchSecondaryList;
        androidx.recyclerview.widget.RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
        if (secondaryList == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchScrollContainer;
        android.widget.ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
        if (scrollContainer == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchTitleText;
        com.google.android.material.textview.MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchSubtitleText;
        com.google.android.material.textview.MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchBodyText;
        com.google.android.material.textview.MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
        if (bodyText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchCaptionText;
        com.google.android.material.textview.MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchHintText;
        com.google.android.material.textview.MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchValueText;
        com.google.android.material.textview.MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchNoteText;
        com.google.android.material.textview.MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
        if (noteText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchStatusText;
        com.google.android.material.textview.MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            return missingId(rootView, id);
        }

        id = resources.R.id.searchExtraText;
        com.google.android.material.textview.MaterialTextView extraText = ViewBindings.findChildViewById(rootView, id);
        if (extraText == null) {
            return missingId(rootView, id);
        }

        // The root is cast only now, after every child and both nested bindings have succeeded. A
        // root that is not a ConstraintLayout throws ClassCastException here.
        return new SearchLayoutBinding(
                (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                header,
                actionButton,
                summaryLayout,
                infoLayout,
                bannerLayout,
                footerLayout,
                headerLayout,
                startGuideline,
                centerGuideline,
                endGuideline,
                frameContainer,
                iconFirst,
                iconSecond,
                iconThird,
                iconFourth,
                iconFifth,
                panelLayout,
                includedBar,
                primaryList,
                secondaryList,
                scrollContainer,
                titleText,
                subtitleText,
                bodyText,
                captionText,
                hintText,
                valueText,
                noteText,
                statusText,
                extraText
        );
    }

    /**
     * Always throws, naming the id through rootView's resources. The return type only lets each
     * check in bind be written as a return statement.
     */
    private static SearchLayoutBinding missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
