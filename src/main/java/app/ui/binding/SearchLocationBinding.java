/*
 * Binds the search-location layout to typed final fields. Its ConstraintLayout root holds an app
 * bar and toolbar, three panels, two frames, a pager, a result list, four dividers, four text
 * views, an image and an auto-complete location box. Both inflate overloads create the layout
 * without letting the inflater attach it, optionally add it to the parent, and then call bind.
 * bind resolves twenty-one child IDs in a fixed order, throws a NullPointerException naming the
 * first one it cannot find, and only then casts the root. The binding holds no state beyond the
 * captured view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.pager.LockableViewPager;
import org.valmedex.service.nci.searchlocation.view.AutoCompleteLocationBox;

public final class SearchLocationBinding implements ViewBinding {

        @NonNull
        private final ConstraintLayout rootView;

        /**
         * Resolved from R.id.listContainer, so the layout's view with that ID is what this field
         * holds.
         */
        @NonNull
        public final LinearLayout bottomPanel;

        @NonNull
        public final AppBarLayout appBar;

        @NonNull
        public final ConstraintLayout contentLayout;

        /**
         * Last in the constructor's parameter list and resolved last in bind, so an absent
         * location box is reported only after every other view was found.
         */
        @NonNull
        public final AutoCompleteLocationBox locationBox;

        @NonNull
        public final MaterialTextView titleText;

        @NonNull
        public final MaterialTextView subtitleText;

        @NonNull
        public final MaterialTextView hintText;

        @NonNull
        public final MaterialTextView footerText;

        @NonNull
        public final LinearLayout leftPanel;

        @NonNull
        public final LinearLayout rightPanel;

        /**
         * The binding only stores this pager and applies no settings to it.
         */
        @NonNull
        public final LockableViewPager pager;

        /**
         * Resolved from R.id.searchRecyclerView, which differs from the field name.
         */
        @NonNull
        public final RecyclerView recyclerView;

        @NonNull
        public final ConstraintLayout searchContainer;

        @NonNull
        public final MaterialToolbar toolbar;

        @NonNull
        public final FrameLayout frameTop;

        @NonNull
        public final FrameLayout frameBottom;

        @NonNull
        public final AppCompatImageView imageView;

        /**
         * The four dividers are typed as plain View, so any widget class carrying these IDs is
         * accepted without a cast failure.
         */
        @NonNull
        public final View dividerTop;

        @NonNull
        public final View dividerBottom;

        @NonNull
        public final View dividerLeft;

        @NonNull
        public final View dividerRight;

        /**
         * Argument order here differs from the field declaration order, and bind must pass the
         * views in exactly this order. Several parameters share a type, so a swapped pair would
         * still compile and put views in the wrong fields.
         */
        private SearchLocationBinding(
                @NonNull ConstraintLayout rootView,
                @NonNull LinearLayout bottomPanel,
                @NonNull AppBarLayout appBar,
                @NonNull ConstraintLayout contentLayout,
                @NonNull FrameLayout frameTop,
                @NonNull FrameLayout frameBottom,
                @NonNull AppCompatImageView imageView,
                @NonNull LinearLayout leftPanel,
                @NonNull LinearLayout rightPanel,
                @NonNull LockableViewPager pager,
                @NonNull RecyclerView recyclerView,
                @NonNull ConstraintLayout searchContainer,
                @NonNull MaterialToolbar toolbar,
                @NonNull MaterialTextView titleText,
                @NonNull MaterialTextView subtitleText,
                @NonNull MaterialTextView hintText,
                @NonNull MaterialTextView footerText,
                @NonNull View dividerTop,
                @NonNull View dividerBottom,
                @NonNull View dividerLeft,
                @NonNull View dividerRight,
                @NonNull AutoCompleteLocationBox locationBox) {

            // The assignments store references only; the views stay in their view hierarchy, and
            // the binding keeps no other state.
            this.rootView = rootView;
            this.bottomPanel = bottomPanel;
            this.appBar = appBar;
            this.contentLayout = contentLayout;
            this.frameTop = frameTop;
            this.frameBottom = frameBottom;
            this.imageView = imageView;
            this.leftPanel = leftPanel;
            this.rightPanel = rightPanel;
            this.pager = pager;
            this.recyclerView = recyclerView;
            this.searchContainer = searchContainer;
            this.toolbar = toolbar;
            this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.hintText = hintText;
            this.footerText = footerText;
            this.dividerTop = dividerTop;
            this.dividerBottom = dividerBottom;
            this.dividerLeft = dividerLeft;
            this.dividerRight = dividerRight;
            this.locationBox = locationBox;
        }

        /**
         * Returns the root that bind cast once; the same ConstraintLayout comes back on every
         * call.
         */
        @NonNull
        @Override
        public ConstraintLayout getRoot() {
            return rootView;
        }

        /**
         * No parent, so the root is neither attached nor given layout params from a parent.
         */
        @NonNull
        public static SearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        /**
         * attachToParent true requires a non-null parent, because addView is called on it
         * directly.
         */
        @NonNull
        public static SearchLocationBinding inflate(
                @NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent,
                boolean attachToParent) {

            // Passing parent with attachToRoot false lets the inflater build layout params for the
            // root and still return the inflated root itself, which is what bind needs.
            final View root = inflater.inflate(
                    R.layout.searchLocation,
                    parent,
                    false
            );

            if (attachToParent) {
                parent.addView(root);
            }

            return bind(root);
        }

        /**
         * view must be a ViewGroup whose descendants carry all twenty-one IDs. findChildViewById
         * looks under view's children and returns null when view is not a ViewGroup, so such a
         * view fails at the first lookup.
         */
        @NonNull
        public static SearchLocationBinding bind(@NonNull View view) {

            // One variable tracks the ID being looked up, so each failure branch reports the ID
            // that was just tried.
            int id;

            id = R.id.listContainer;
            LinearLayout bottomPanel =
                    ViewBindings.findChildViewById(view, id);
            if (bottomPanel == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.appBar;
            AppBarLayout appBar =
                    ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout =
                    ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.frameTop;
            FrameLayout frameTop =
                    ViewBindings.findChildViewById(view, id);
            if (frameTop == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.frameBottom;
            FrameLayout frameBottom =
                    ViewBindings.findChildViewById(view, id);
            if (frameBottom == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.imageView;
            AppCompatImageView imageView =
                    ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.leftPanel;
            LinearLayout leftPanel =
                    ViewBindings.findChildViewById(view, id);
            if (leftPanel == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.rightPanel;
            LinearLayout rightPanel =
                    ViewBindings.findChildViewById(view, id);
            if (rightPanel == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.pager;
            LockableViewPager pager =
                    ViewBindings.findChildViewById(view, id);
            if (pager == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.searchRecyclerView;
            RecyclerView recyclerView =
                    ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.searchContainer;
            ConstraintLayout searchContainer =
                    ViewBindings.findChildViewById(view, id);
            if (searchContainer == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar =
                    ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                throw new NullPointerException(missing(view, id));
            }

            // The four text views are resolved in title, subtitle, hint, footer order; the first
            // absent one stops binding with its ID in the message.
            id = R.id.titleText;
            MaterialTextView titleText =
                    ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText =
                    ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.hintText;
            MaterialTextView hintText =
                    ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.footerText;
            MaterialTextView footerText =
                    ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.dividerTop;
            View dividerTop =
                    ViewBindings.findChildViewById(view, id);
            if (dividerTop == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.dividerBottom;
            View dividerBottom =
                    ViewBindings.findChildViewById(view, id);
            if (dividerBottom == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.dividerLeft;
            View dividerLeft =
                    ViewBindings.findChildViewById(view, id);
            if (dividerLeft == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.dividerRight;
            View dividerRight =
                    ViewBindings.findChildViewById(view, id);
            if (dividerRight == null) {
                throw new NullPointerException(missing(view, id));
            }

            id = R.id.locationBox;
            AutoCompleteLocationBox locationBox =
                    ViewBindings.findChildViewById(view, id);
            if (locationBox == null) {
                throw new NullPointerException(missing(view, id));
            }

            // The cast to ConstraintLayout happens only here, after every lookup has succeeded. A
            // wrong root class with all children present therefore throws ClassCastException
            // rather than the missing-view NullPointerException.
            return new SearchLocationBinding(
                    (ConstraintLayout) view,
                    bottomPanel,
                    appBar,
                    contentLayout,
                    frameTop,
                    frameBottom,
                    imageView,
                    leftPanel,
                    rightPanel,
                    pager,
                    recyclerView,
                    searchContainer,
                    toolbar,
                    titleText,
                    subtitleText,
                    hintText,
                    footerText,
                    dividerTop,
                    dividerBottom,
                    dividerLeft,
                    dividerRight,
                    locationBox
            );
        }

        /**
         * The shared error text uses the ID's full resource name; an ID that does not resolve
         * makes getResourceName throw Resources.NotFoundException instead.
         */
        private static String missing(View view, int id) {
            return "Missing required view with ID: "
                    + view.getResources().getResourceName(id);
        }
    }
