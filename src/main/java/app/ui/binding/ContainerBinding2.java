/*
 * Binds the layout inflated from R.layout.container: a FrameLayout root holding a LinearLayout, a
 * divider, and two included layouts that are bound through MainScreenBinding and CardFormBinding.
 * bind resolves the children in order and throws at the first missing id. The inflate overloads
 * create the view tree and then hand it to bind, so both paths give the same fully checked
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ContainerBinding2 implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final LinearLayout container;

    @NonNull public final View dividerVertical;

    @NonNull public final MainScreenBinding mainContent;

    @NonNull public final CardFormBinding footer;

    /**
     * Refers to the root FrameLayout itself, the same object that getRoot returns.
     */
    @NonNull public final FrameLayout fragmentContainer;

    private ContainerBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
            @NonNull View dividerVertical, @NonNull MainScreenBinding mainContent,
            @NonNull CardFormBinding footer, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.container = container;
        this.dividerVertical = dividerVertical;
        this.mainContent = mainContent;
        this.footer = footer;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContainerBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.dividerVertical;
            View dividerVertical = ViewBindings.findChildViewById(rootView, id);
            if (dividerVertical == null) {
                break missingId;
            }

            id = R.id.mainContent;
            // Each included layout is found as a plain View first, so the null check can report
            // its id. Only then is the nested binding built, and a view missing inside the include
            // fails in that binding's own bind.
            View mainContentView = ViewBindings.findChildViewById(rootView, id);
            if (mainContentView == null) {
                break missingId;
            }
            MainScreenBinding mainContent = MainScreenBinding.bind(mainContentView);

            id = R.id.footer;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            CardFormBinding footer = CardFormBinding.bind(footerView);

            // The root is cast here, after all lookups succeed, so a wrong root type shows up as
            // ClassCastException only when every child is present.
            FrameLayout fragmentContainer = (FrameLayout) rootView;
            return new ContainerBinding2((FrameLayout) rootView, container, dividerVertical, mainContent,
                    footer, fragmentContainer);
        }
        // As in the other bindings, id holds the id of the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while attachToRoot
        // false defers adding it. The view is added by hand below when requested. With
        // attachToParent true, parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
