/*
 * Binds the planDetail layout, rooted in a CoordinatorLayout, to typed fields for its child views.
 * The single inflate overload creates the tree and passes its root to bind. bind checks each child
 * id in turn and wraps the view under R.id.header in a nested AppBarBinding3. It throws a
 * NullPointerException naming the first id with no view, so no returned instance holds a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class PlanDetailBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final AppCompatImageView logo;

    /**
     * Nested binding over the view found under R.id.header, rather than the view itself.
     */
    public final AppBarBinding3 header;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView priceText;

    private PlanDetailBinding(CoordinatorLayout root, AppCompatImageView logo,
            AppBarBinding3 header, ConstraintLayout contentLayout,
            ConstraintLayout footerLayout, MaterialTextView titleText,
            MaterialTextView subtitleText, MaterialTextView priceText) {
        this.root = root;
        this.logo = logo;
        this.header = header;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlanDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which bind casts to
        // CoordinatorLayout; with true it would return parent instead.
        View root = inflater.inflate(R.layout.planDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanDetailBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.header;
            // Fetched as a plain View since only its presence is checked here; AppBarBinding3.bind
            // on the next step binds its own children.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            AppBarBinding3 bindingHeader = AppBarBinding3.bind(header);

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.priceText;
            MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; a root of a class other than
            // CoordinatorLayout fails here with ClassCastException.
            return new PlanDetailBinding((CoordinatorLayout) rootView, logo, bindingHeader,
                    contentLayout, footerLayout, titleText, subtitleText, priceText);
        }
        // Only a break reaches here; for example with logo absent, id is still R.id.logo and the
        // message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
