/*
 * Holds the views of the GOM add-vehicle layout, whose only required child is its pager. inflate
 * reads the layout and passes its root to bind. bind finds the pager by ID, casts the root to
 * LinearLayout and builds the binding. A layout without that ID makes bind throw a
 * NullPointerException carrying the resource name of the ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import resources.R;

/**
 * Binds the GOM add-vehicle screen: a LinearLayout root holding the pager of its steps.
 */
public final class ActivityAddVehicleGomBinding implements ViewBinding {
    @NonNull
    public final ViewPager pager;

    private final LinearLayout root;

    private ActivityAddVehicleGomBinding(@NonNull LinearLayout root, @NonNull ViewPager pager) {
        this.root = root;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAddVehicleGomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddVehicleGomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_add_vehicle_gom, parent, false);
        // The view is attached here rather than by the inflater, so bind gets the inflated root
        // and not the parent. A true flag needs a non-null parent to add to.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAddVehicleGomBinding bind(@NonNull View rootView) {
        int id = R.id.addVehicleGomPager;
        ViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager != null) {
            return new ActivityAddVehicleGomBinding((LinearLayout) rootView, pager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
