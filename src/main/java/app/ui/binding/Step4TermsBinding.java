/*
 * Wraps a layout whose root is a custom Step4TermsViewGroup and exposes only that root, with no
 * child views bound. inflate builds the layout and passes its root to bind, which checks for null
 * and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resources.R;

import org.valmedex.service.nci.addvehicle.view.page.Step4TermsViewGroup;

public final class Step4TermsBinding implements ViewBinding {
        @NonNull
        private final Step4TermsViewGroup rootView;

        private Step4TermsBinding(@NonNull Step4TermsViewGroup rootView) {
            this.rootView = rootView;
        }

        @NonNull
        @Override
        public Step4TermsViewGroup getRoot() {
            return rootView;
        }

        @NonNull
        public static Step4TermsBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        @NonNull
        public static Step4TermsBinding inflate(
                @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

            // attachToParent true needs a non-null parent. Inflation itself never attaches, so the
            // root returned here is what bind casts.
            final View rootView = inflater.inflate(R.layout.step4Terms, parent, false);

            if (attachToParent) {
                parent.addView(rootView);
            }

            return bind(rootView);
        }

        @NonNull
        public static Step4TermsBinding bind(@NonNull View rootView) {
            // The @NonNull annotation is not enforced at runtime. Without this guard, a null view
            // would pass the cast and yield a binding with a null root; here it fails at once with
            // the message rootView.
            if (rootView == null) {
                throw new NullPointerException("rootView");
            }

            // A root of any other class throws ClassCastException here.
            return new Step4TermsBinding((Step4TermsViewGroup) rootView);
        }
    }
