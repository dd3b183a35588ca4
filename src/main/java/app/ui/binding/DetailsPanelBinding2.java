package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class DetailsPanelBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    private DetailsPanelBinding2(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsPanelBinding2 bind(@NonNull View rootView) {
        return new DetailsPanelBinding2(rootView);
    }
}
