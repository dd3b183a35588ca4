/*
 * Binds the coordinatorButton layout: an animated button, a nested header and three text views
 * under a CoordinatorLayout root. inflate builds the layout and hands it to bind. bind looks up
 * each child in a fixed order and wraps the header view in its own AppBarHeaderBinding. It stops
 * at the first absent id with a NullPointerException that names it, so a returned binding holds
 * every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class CoordinatorButtonBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AnimatedCompoundsButton button;

    /**
     * Nested binding built from the view with id summaryHeader, giving typed access to that
     * included layout's own children.
     */
    @NonNull
    public final AppBarHeaderBinding summaryBinding;

    @NonNull
    public final MaterialTextView primaryText;

    @NonNull
    public final MaterialTextView secondaryText;

    @NonNull
    public final MaterialTextView tertiaryText;

    private CoordinatorButtonBinding(@NonNull CoordinatorLayout root, @NonNull AnimatedCompoundsButton button, @NonNull AppBarHeaderBinding summaryBinding, @NonNull MaterialTextView primaryText, @NonNull MaterialTextView secondaryText, @NonNull MaterialTextView tertiaryText) {
        this.root = root;
        this.button = button;
        this.summaryBinding = summaryBinding;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CoordinatorButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false, so parent only supplies layout parameters, and
        // it is added by hand afterwards. When attachToParent is true, parent must be non-null or
        // addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.coordinatorButton, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CoordinatorButtonBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.coordinatorButton;
            AnimatedCompoundsButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.summaryHeader;
            View summaryBinding = ViewBindings.findChildViewById(rootView, id);
            if (summaryBinding == null) {
                break missingId;
            }
            // Wrapping happens before primaryText is looked up, so the header's nested bind runs
            // even when a later text view turns out to be missing.
            AppBarHeaderBinding binding_summaryBinding = AppBarHeaderBinding.bind(summaryBinding);

            id = R.id.coordinatorPrimaryText;
            MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.coordinatorSecondaryText;
            MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.coordinatorTertiaryText;
            MaterialTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            return new CoordinatorButtonBinding((CoordinatorLayout) rootView, button,
                    binding_summaryBinding, primaryText, secondaryText, tertiaryText);
        }
        // Reached only through a break, so id still holds the id whose lookup returned null. For
        // example, if the button and header are found but coordinatorSecondaryText is not, the
        // message names that id and tertiaryText is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
