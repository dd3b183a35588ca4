/*
 * Binds the trusted_device_setting layout. inflate builds the view tree and passes it to bind.
 * bind first finds the included header and binds it as an AppBarBinding3, then looks up the
 * switch, both radio buttons and both buttons. It builds the binding only when every one was
 * found, and otherwise throws a NullPointerException carrying a resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import resources.R;

/**
 * View binding for layout '{@link R.layout#trusted_device_setting}': the trusted-device settings
 * page with its header, notification switch, unlock choice and buttons.
 */
public final class TrustedDeviceSettingBinding implements ViewBinding {
    /**
     * Stored as the LinearLayout that getRoot returns, so callers get the narrower type without
     * casting.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The included header's view, bound as an AppBarBinding3 so the header is handed on whole
     * rather than as single widgets.
     */
    @NonNull
    public final AppBarBinding3 headerItem;

    @NonNull
    public final SwitchMaterial notificationSwitch;

    @NonNull
    public final MaterialRadioButton unlockRequiredRadio;

    @NonNull
    public final MaterialRadioButton unlockNotRequiredRadio;

    @NonNull
    public final MaterialButton doneButton;

    @NonNull
    public final MaterialButton primaryChoiceButton;

    private TrustedDeviceSettingBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding3 headerItem,
            @NonNull SwitchMaterial notificationSwitch, @NonNull MaterialRadioButton unlockRequiredRadio,
            @NonNull MaterialRadioButton unlockNotRequiredRadio, @NonNull MaterialButton doneButton,
            @NonNull MaterialButton primaryChoiceButton) {
        this.rootView = rootView;
        this.headerItem = headerItem;
        this.notificationSwitch = notificationSwitch;
        this.unlockRequiredRadio = unlockRequiredRadio;
        this.unlockNotRequiredRadio = unlockNotRequiredRadio;
        this.doneButton = doneButton;
        this.primaryChoiceButton = primaryChoiceButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrustedDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrustedDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. A true attachToParent adds the view with
        // addView and then needs a non-null parent; the one-argument inflate always passes null
        // and false.
        View root = inflater.inflate(R.layout.trusted_device_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrustedDeviceSettingBinding bind(@NonNull View rootView) {
        int id = R.id.headerItem;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        // A missing header ends the method at once with id still set to R.id.headerItem, so that
        // is the id named. The other five lookups run only once the header is found.
        if (headerView != null) {
            AppBarBinding3 headerItem = AppBarBinding3.bind(headerView);
            id = R.id.notificationSwitch;
            SwitchMaterial notificationSwitch = ViewBindings.findChildViewById(rootView, id);
            id = R.id.unlockRequiredRadio;
            MaterialRadioButton unlockRequiredRadio = ViewBindings.findChildViewById(rootView, id);
            id = R.id.unlockNotRequiredRadio;
            MaterialRadioButton unlockNotRequiredRadio = ViewBindings.findChildViewById(rootView, id);
            id = R.id.doneButton;
            MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
            id = R.id.primaryChoiceButton;
            MaterialButton primaryChoiceButton = ViewBindings.findChildViewById(rootView, id);
            // The five remaining views are all looked up first and then checked together in this
            // one condition.
            if (notificationSwitch != null && unlockRequiredRadio != null && unlockNotRequiredRadio != null
                    && doneButton != null && primaryChoiceButton != null) {
                // The cast to LinearLayout happens only here, after every lookup succeeded. A root
                // of another type throws ClassCastException.
                return new TrustedDeviceSettingBinding((LinearLayout) rootView, headerItem, notificationSwitch,
                        unlockRequiredRadio, unlockNotRequiredRadio, doneButton, primaryChoiceButton);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
