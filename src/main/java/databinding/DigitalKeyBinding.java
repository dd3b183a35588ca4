/*
 * Binds a layout whose LinearLayout root holds one required ViewPager, found by the ID
 * evreZaPager. Both inflate overloads inflate without attaching, add the view to the parent when
 * asked, then hand it to bind. bind returns the binding or throws a NullPointerException naming
 * the missing ID.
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
 * Binds the device-ID setup screen: a LinearLayout root holding the pager of its steps.
 */
public final class DigitalKeyBinding implements ViewBinding {
    @NonNull
    public final ViewPager evreZaPager;

    /**
     * Returned by getRoot; bind fills it by casting the given root view to LinearLayout, so
     * another root type fails with a ClassCastException.
     */
    private final LinearLayout root;

    private DigitalKeyBinding(@NonNull LinearLayout root, @NonNull ViewPager evreZaPager) {
        this.root = root;
        this.evreZaPager = evreZaPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DigitalKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DigitalKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToParent is not passed to inflate; the view is added with addView below instead,
        // so parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.digital_key, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DigitalKeyBinding bind(@NonNull View rootView) {
        int id = R.id.evreZaPager;
        ViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager != null) {
            return new DigitalKeyBinding((LinearLayout) rootView, pager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
