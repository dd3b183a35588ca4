/*
 * Wraps a layout whose root view is itself an EngineStartCardView, exposing that one view both as
 * the binding root and as the card field; inflate creates the layout and bind casts its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.remote.view.enginestatus.EngineStartCardView;

import resources.R;

public final class EngineStartCardBinding implements ViewBinding {
    public final EngineStartCardView card;
    private final EngineStartCardView rootView;

    private EngineStartCardBinding(EngineStartCardView rootView, EngineStartCardView card) {
        this.rootView = rootView;
        this.card = card;
    }

    @Override
    public EngineStartCardView getRoot() {
        return rootView;
    }

    public static EngineStartCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layout = R.layout.engine_start_card;
        // Inflating against parent with attachToRoot false gives the root layout parameters from
        // parent without adding it; adding happens below only on request, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EngineStartCardBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        EngineStartCardView card = (EngineStartCardView) rootView;
        return new EngineStartCardBinding((EngineStartCardView) rootView, card);
    }
}
