/*
 * Binds a ConstraintLayout list screen with a background image, a NestedScrollView, an edit
 * button, a RecyclerView, several text views and two plain views. bind takes an already inflated
 * view, looks up eleven children in order and throws naming the first missing id. On success the
 * root goes to the constructor twice, once as the root and once as mainContainer.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.R;

public final class ScrollableListBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final AppCompatImageView bottomBackground;

    @NonNull public final NestedScrollView bottomInnerBackground;

    @NonNull public final MaterialButton editButton;

    /**
     * A ConstraintLayout bound from R.id.icon, so it is a container rather than an image view.
     */
    @NonNull public final ConstraintLayout icon;

    /**
     * Same object as rootView, so getRoot and mainContainer return one ConstraintLayout.
     */
    @NonNull public final ConstraintLayout mainContainer;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final AppCompatTextView textview;

    @NonNull public final AppCompatTextView titleText;

    @NonNull public final AppCompatTextView titleText1;

    /**
     * Bound from R.id.view2.
     */
    @NonNull public final View view;

    @NonNull public final AppCompatTextView opTvInvalidCard;

    @NonNull public final View opHeaderView;

    /**
     * Assigns the fields without checks. bind calls this only after every lookup has returned a
     * non-null view.
     */
    private ScrollableListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView bottomBackground, @NonNull NestedScrollView bottomInnerBackground,
            @NonNull MaterialButton editButton, @NonNull ConstraintLayout icon,
            @NonNull ConstraintLayout mainContainer, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView textview, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView titleText1, @NonNull View view,
            @NonNull AppCompatTextView opTvInvalidCard, @NonNull View opHeaderView) {
        this.rootView = rootView;
        this.bottomBackground = bottomBackground;
        this.bottomInnerBackground = bottomInnerBackground;
        this.editButton = editButton;
        this.icon = icon;
        this.mainContainer = mainContainer;
        this.recyclerView = recyclerView;
        this.textview = textview;
        this.titleText = titleText;
        this.titleText1 = titleText1;
        this.view = view;
        this.opTvInvalidCard = opTvInvalidCard;
        this.opHeaderView = opHeaderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableListBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the error after the block names the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.bottomBackground;
            AppCompatImageView bottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomBackground == null) {
                break missingId;
            }

            id = R.id.bottomInnerBackground;
            // Fetched by id like the other children. findChildViewById searches the root's
            // children and their descendants, so the root itself never satisfies any of these ids.
            NestedScrollView bottomInnerBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomInnerBackground == null) {
                break missingId;
            }

            id = R.id.editButton;
            MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.icon;
            ConstraintLayout icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast comes after four successful lookups. A root of another type raises
            // ClassCastException here rather than a missing-view error.
            ConstraintLayout mainContainer = (ConstraintLayout) rootView;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textview;
            AppCompatTextView textview = ViewBindings.findChildViewById(rootView, id);
            if (textview == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.titleText1;
            AppCompatTextView titleText1 = ViewBindings.findChildViewById(rootView, id);
            if (titleText1 == null) {
                break missingId;
            }

            // The local view is read from R.id.view2, not from R.id.view.
            id = R.id.view2;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.opTvInvalidCard;
            AppCompatTextView opTvInvalidCard = ViewBindings.findChildViewById(rootView, id);
            if (opTvInvalidCard == null) {
                break missingId;
            }

            id = R.id.opHeaderView;
            View opHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (opHeaderView == null) {
                break missingId;
            }

            // mainContainer appears twice: first as rootView and again as the public mainContainer
            // field.
            return new ScrollableListBinding(mainContainer, bottomBackground, bottomInnerBackground,
                    editButton, icon, mainContainer, recyclerView, textview, titleText, titleText1,
                    view, opTvInvalidCard, opHeaderView);
        }
        // For example, if opHeaderView is the only absent child, every earlier check passes, id is
        // R.id.opHeaderView, and the NullPointerException message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
