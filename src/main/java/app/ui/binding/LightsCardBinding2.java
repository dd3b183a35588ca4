/*
 * Binds a layout whose root is itself the LightsCardView. inflate creates R.layout.lightsCard and
 * bind casts its root, storing that one instance as both root and cardView, with no child lookups.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import resources.R;

import org.valmedex.service.nci.remote.view.entrypoint.light.LightsCardView;

public final class LightsCardBinding2 implements ViewBinding {
    public final LightsCardView cardView;
    private final LightsCardView root;

    private LightsCardBinding2(LightsCardView root, LightsCardView cardView) {
        this.root = root;
        this.cardView = cardView;
    }

    /**
     * Only the three-argument form exists, and a null parent works only with attachToParent false,
     * since addView is called on it otherwise.
     */
    public static LightsCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lightsCard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public LightsCardView getRoot() {
        return this.root;
    }

    public static LightsCardBinding2 bind(View view) {
        // A non-null root of another type throws ClassCastException at the cast below instead.
        if (view == null) throw new NullPointerException("rootView");
        LightsCardView lightsCardView = (LightsCardView) view;
        return new LightsCardBinding2(lightsCardView, lightsCardView);
    }
}
