/*
 * Wraps a lights_card layout whose root is a LightsCardView and has no children to look up. bind
 * rejects null, casts the view, and stores it as both root and card.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.valmedex.service.nci.remote.view.entrypoint.light.LightsCardView;

import resources.R;

public final class LightsCardBinding implements ViewBinding {
    private final LightsCardView root;

    public final LightsCardView card;

    private LightsCardBinding(
            LightsCardView root,
            LightsCardView card
    ) {
        this.root = root;
        this.card = card;
    }

    public static LightsCardBinding bind(View rootView) {
        // Needed because there is no child lookup to fail: a null would pass the cast and reach
        // the constructor without this check.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LightsCardView card = (LightsCardView) rootView;
        return new LightsCardBinding(card, card);
    }

    public static LightsCardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.lights_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LightsCardView getRoot() {
        return root;
    }
}
