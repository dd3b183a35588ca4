package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import resources.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class FooterBinding5 implements ViewBinding {
    @NonNull
    private final View rootView;
    public final MaterialButton pinButton;

    private FooterBinding5(@NonNull View rootView) {
        this.rootView = rootView;
        this.pinButton = rootView.findViewById(R.id.pinButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding5 bind(@NonNull View rootView) {
        return new FooterBinding5(rootView);
    }
}
