/*
 * Binds the dashboard layout, whose root is a FrameLayout, into one object with a typed field per
 * child view. Either inflate overload creates the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order, stops at the first one not found and names it in a
 * NullPointerException. The view found under R.id.footer is not kept as a view but handed to
 * AppBarToolbarBinding.bind, so the footer field holds a nested binding. An instance exists only
 * once every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

/**
 * Fields are public and final, set once by the private constructor from bind's results, so a
 * holder can read any view directly but cannot replace it.
 */
public final class DashboardBinding2 implements ViewBinding {
    /**
     * Root FrameLayout of the inflated layout, exposed only through getRoot.
     */
    private final FrameLayout root;

    public final AnimatedCompoundsButton toggleButton;

    public final ConstraintLayout firstRow;

    public final ConstraintLayout secondRow;

    public final ConstraintLayout thirdRow;

    public final ConstraintLayout fourthRow;

    public final FrameLayout overlay;

    public final AppCompatImageView statusIcon;

    public final AppCompatImageView alertIcon;

    public final AppCompatImageView warningIcon;

    public final AppCompatImageView infoIcon;

    /**
     * A nested binding, not a View: it wraps the subtree found under R.id.footer, and that
     * subtree's own child views are reached through it.
     */
    public final AppBarToolbarBinding footer;

    public final RecyclerView listView;

    public final RecyclerView historyList;

    public final NestedScrollView scrollView;

    public final MaterialTextView titleText;

    public final MaterialTextView valueText;

    public final MaterialTextView labelText;

    public final MaterialTextView detailText;

    public final MaterialTextView noteText;

    public final MaterialTextView totalText;

    /**
     * divider and spacer are bound as plain View, so any view class found under their ids is
     * accepted without a type mismatch.
     */
    public final View divider;

    public final View spacer;

    private DashboardBinding2(FrameLayout root, AnimatedCompoundsButton toggleButton,
            ConstraintLayout firstRow, ConstraintLayout secondRow, ConstraintLayout thirdRow,
            ConstraintLayout fourthRow, FrameLayout overlay, AppCompatImageView statusIcon,
            AppCompatImageView alertIcon, AppCompatImageView warningIcon,
            AppCompatImageView infoIcon, AppBarToolbarBinding footer, RecyclerView listView,
            RecyclerView historyList, NestedScrollView scrollView, MaterialTextView titleText,
            MaterialTextView valueText, MaterialTextView labelText, MaterialTextView detailText,
            MaterialTextView noteText, MaterialTextView totalText, View divider, View spacer) {
        this.root = root;
        this.toggleButton = toggleButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.overlay = overlay;
        this.statusIcon = statusIcon;
        this.alertIcon = alertIcon;
        this.warningIcon = warningIcon;
        this.infoIcon = infoIcon;
        this.footer = footer;
        this.listView = listView;
        this.historyList = historyList;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.totalText = totalText;
        this.divider = divider;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DashboardBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own root instead of
        // parent, which bind needs; parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, since addView is called on parent
            // with no check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardBinding2 bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.toggleButton;
            AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.firstRow;
            ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.secondRow;
            ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.thirdRow;
            ConstraintLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = R.id.fourthRow;
            ConstraintLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
            if (fourthRow == null) {
                break missingId;
            }

            id = R.id.overlay;
            FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.alertIcon;
            AppCompatImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
            if (alertIcon == null) {
                break missingId;
            }

            id = R.id.warningIcon;
            AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
            if (warningIcon == null) {
                break missingId;
            }

            id = R.id.infoIcon;
            AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.footer;
            // Fetched as a plain View because only its presence is checked here; the nested
            // binding on the next step takes over its children.
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always receives an existing
            // view; any exception it throws leaves this method as well, and no DashboardBinding2
            // is built.
            AppBarToolbarBinding bindingFooter = AppBarToolbarBinding.bind(footer);

            id = R.id.listView;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.historyList;
            RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // titleText is filled from the headlineText id, so a missing view here is reported by
            // the name of R.id.headlineText, not titleText.
            id = R.id.headlineText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.valueText;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.labelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.detailText;
            MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.noteText;
            MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.totalText;
            MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups found a view; the root cast throws
            // ClassCastException if the layout root is not a FrameLayout, even though every lookup
            // passed.
            return new DashboardBinding2((FrameLayout) rootView, toggleButton, firstRow, secondRow,
                    thirdRow, fourthRow, overlay, statusIcon, alertIcon, warningIcon, infoIcon,
                    bindingFooter, listView, historyList, scrollView, titleText, valueText, labelText,
                    detailText, noteText, totalText, divider, spacer);
        }
        // Only a break reaches here, with id still holding the failing lookup's resource id;
        // getResourceName gives its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
