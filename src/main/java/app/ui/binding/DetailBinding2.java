/*
 * Wraps an already inflated view: bind stores the root, then looks up seven optional children once
 * by id. A child that is not found leaves its field null instead of failing. A child of another
 * class than its field fails with a ClassCastException. The fields are public and mutable, so they
 * stay as bind found them unless a caller reassigns them.
 */
package app.ui.binding;

import android.view.View;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class DetailBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    private DetailBinding2(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding2 bind(@NonNull View rootView) {
        // Lookups happen only here, so views added under the root later are not picked up.
        return new DetailBinding2(rootView).withScreenViews();
    }

    // Views of the vehicle status bottom sheet.
    public ConstraintLayout container;
    /**
     * Each of these fields may be null when the layout lacks its id, so check before use.
     */
    public RelativeLayout relativeLayout;
    public LinearLayout linearLayout;
    public AppCompatImageView icon1;
    public AppCompatImageView icon2;
    public SwitchMaterial switch2;
    public MaterialTextView text3;

    private DetailBinding2 withScreenViews() {
        View rootView = getRoot();
        // findChildViewById searches below the root only: the root's own id never matches, and a
        // root that is not a ViewGroup leaves all seven fields null.
        container = ViewBindings.findChildViewById(rootView, R.id.container);
        relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
        linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
        icon1 = ViewBindings.findChildViewById(rootView, R.id.icon1);
        icon2 = ViewBindings.findChildViewById(rootView, R.id.icon2);
        switch2 = ViewBindings.findChildViewById(rootView, R.id.switch2);
        text3 = ViewBindings.findChildViewById(rootView, R.id.text3);
        return this;
    }
}
