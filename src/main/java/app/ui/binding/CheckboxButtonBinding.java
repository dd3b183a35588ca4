/*
 * Binds a FrameLayout-rooted card layout with an action button, a checkbox, two text views and two
 * ConstraintLayouts to typed fields. inflate inflates layout D1 and calls bind. bind resolves six
 * children by id in a fixed order and throws a NullPointerException naming the first one missing.
 * The root is exposed twice, as the private rootView returned by getRoot and as the public
 * container field, and bind passes the same object for both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class CheckboxButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final AppMaterialButton actionButton;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Parameter order differs from the field order. bind, the only caller, passes arguments
     * positionally, so any reordering here must be repeated in that call; several parameters share
     * a type, so a swap would still compile.
     */
    private CheckboxButtonBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout container,
            @NonNull ConstraintLayout cardLayout,
            @NonNull AppMaterialButton actionButton,
            @NonNull MaterialCheckBox checkBox,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.container = container;
        this.cardLayout = cardLayout;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckboxButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with false: the view is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckboxButtonBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the inflated root itself; attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.D1, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckboxButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the throw after this block. id then holds the id that
        // failed, because it is assigned before every lookup.
        missingId: {
            id = R.id.o;
            ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.j3;
            AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.U3;
            MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.I6;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast comes after four lookups. A missing cardLayout, actionButton, checkBox or
            // contentLayout is reported before a non-FrameLayout root could raise a
            // ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.hN;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iN;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // container fills both the rootView and container parameters.
            return new CheckboxButtonBinding(container, container, cardLayout, actionButton, checkBox, titleText, subtitleText, contentLayout);
        }
        // Reached only after a lookup returned null. getResourceName turns the integer id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
