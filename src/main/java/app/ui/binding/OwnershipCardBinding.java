/*
 * Binds the ownership-card layout and exposes the card view plus a nested binding for an included
 * row. bind first finds the card. It then finds the row's root view and passes it to
 * DualIconRowBinding.bind, so that class resolves the row's own children. A missing top-level ID
 * throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;
import org.valmedex.service.nci.vehicle.entrypoint.OwnershipCardView;

public final class OwnershipCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final OwnershipCardView ownershipCard;

    public final DualIconRowBinding detailsBinding;

    private OwnershipCardBinding(ConstraintLayout rootView, OwnershipCardView ownershipCard, DualIconRowBinding detailsBinding) {
        this.rootView = rootView;
        this.ownershipCard = ownershipCard;
        this.detailsBinding = detailsBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent only supplies layout params while inflating; attaching is done by addView when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static OwnershipCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ownershipCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OwnershipCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ownershipCard;
            OwnershipCardView ownershipCard = ViewBindings.findChildViewById(rootView, id);
            if (ownershipCard == null) {
                break missingId;
            }

            id = R.id.ownershipCardDetails;
            View _detailsBinding = ViewBindings.findChildViewById(rootView, id);
            if (_detailsBinding == null) {
                break missingId;
            }
            // Lookups inside the included row are left to DualIconRowBinding.bind, so a failure
            // there comes from that call and not from the throw below.
            DualIconRowBinding detailsBinding = DualIconRowBinding.bind(_detailsBinding);

            return new OwnershipCardBinding((ConstraintLayout) rootView, ownershipCard, detailsBinding);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
