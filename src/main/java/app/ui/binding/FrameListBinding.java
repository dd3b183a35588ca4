/*
 * Binds a list layout whose root FrameLayout holds a start frame, a list container with a
 * RecyclerView, and an included section that gets its own nested BottomNavBinding. inflate creates
 * the layout and passes its root to bind. bind resolves each ID in turn and fails on the first
 * absent one. It then delegates the included section to BottomNavBinding.bind, so those views are
 * reached through innerBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class FrameListBinding implements ViewBinding {
        @NonNull
        private final FrameLayout rootView;

        @NonNull
        public final FrameLayout frameStart;

        /**
         * Nested binding for the view found under the innerBinding ID; its own fields are resolved
         * by BottomNavBinding, not here.
         */
        @NonNull
        public final BottomNavBinding innerBinding;

        @NonNull
        public final LinearLayout listContainer;

        @NonNull
        public final RecyclerView recyclerView;

        @NonNull
        public final FrameLayout frameEnd;

        private FrameListBinding(
                @NonNull FrameLayout rootView,
                @NonNull FrameLayout frameStart,
                @NonNull LinearLayout listContainer,
                @NonNull RecyclerView recyclerView,
                @NonNull BottomNavBinding innerBinding,
                @NonNull FrameLayout frameEnd) {
            this.rootView = rootView;
            this.frameStart = frameStart;
            this.listContainer = listContainer;
            this.recyclerView = recyclerView;
            this.innerBinding = innerBinding;
            this.frameEnd = frameEnd;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }

        /**
         * Convenience overload with no parent and no attachment.
         */
        @NonNull
        public static FrameListBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        /**
         * attachToParent true needs a non-null parent. The root is added with addView only after
         * inflation, so bind always works on the inflated root rather than on parent.
         */
        @NonNull
        public static FrameListBinding inflate(
                @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
            View root = inflater.inflate(R.layout.frameList, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        /**
         * rootView must be a FrameLayout; the cast happens in the constructor call, after every
         * lookup has succeeded.
         */
        @NonNull
        public static FrameListBinding bind(@NonNull View rootView) {
            int id;

            id = R.id.frameStart;
            FrameLayout frameStart = ViewBindings.findChildViewById(rootView, id);
            if (frameStart == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.listContainer;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            // The included section is found as a plain View and gets its type only through the
            // nested bind call, so any view class under this ID passes this check.
            id = R.id.innerBinding;
            View innerViews = ViewBindings.findChildViewById(rootView, id);
            if (innerViews == null) {
                throw new NullPointerException(missing(rootView, id));
            }
            // This runs only after the null check, so the nested bind never receives null, and any
            // exception it throws passes straight out of this bind.
            BottomNavBinding inner = BottomNavBinding.bind(innerViews);

            // The root frame is exposed both as the root and as frameEnd.
            return new FrameListBinding(
                    (FrameLayout) rootView,
                    frameStart,
                    listContainer,
                    recyclerView,
                    inner,
                    (FrameLayout) rootView
            );
        }

        @NonNull
        private static String missing(@NonNull View rootView, @IdRes int id) {
            return "Missing required view with ID: "
                    + rootView.getResources().getResourceName(id);
        }
    }
