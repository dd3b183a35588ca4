/*
 * Builds typed references to every view in the constraint_detail layout, either from a layout it
 * inflates itself or from a view that already holds it. inflate creates the view tree and passes
 * it to bind, which walks the required children in a fixed order and binds the app bar child
 * through AppBarBinding2.bind. The holder is constructed only when all lookups succeed. The
 * finished object keeps the ConstraintLayout root for getRoot, plus public final fields that
 * callers read directly.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ConstraintDetailBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppMaterialButton actionButton;

    public final MaterialTextView text1;

    public final AppCompatImageView icon1;

    public final MaterialTextView text2;

    public final MaterialTextView text3;

    public final MaterialTextView text4;

    public final AppCompatImageView icon2;

    public final AppCompatImageView icon3;

    public final MaterialTextView text5;

    public final MaterialTextView text6;

    public final AppCompatImageView icon4;

    public final AppCompatImageView icon5;

    /**
     * Nested binding for the included app bar, built from the view with id
     * constraint_detail_app_bar rather than from the root, so its own fields come from that
     * subtree.
     */
    public final AppBarBinding2 appBar;

    public final ConstraintLayout layout1;

    public final ConstraintLayout layout2;

    public final MaterialTextView text7;

    public final MaterialTextView text8;

    private ConstraintDetailBinding(
            ConstraintLayout root,
            AppMaterialButton actionButton,
            MaterialTextView text1,
            AppCompatImageView icon1,
            MaterialTextView text2,
            MaterialTextView text3,
            MaterialTextView text4,
            AppCompatImageView icon2,
            AppCompatImageView icon3,
            MaterialTextView text5,
            MaterialTextView text6,
            AppCompatImageView icon4,
            AppCompatImageView icon5,
            AppBarBinding2 appBar,
            ConstraintLayout layout1,
            ConstraintLayout layout2,
            MaterialTextView text7,
            MaterialTextView text8
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.text1 = text1;
        this.icon1 = icon1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.text5 = text5;
        this.text6 = text6;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.appBar = appBar;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.text7 = text7;
        this.text8 = text8;
    }

    /**
     * Each lookup sets id first and then checks the result for null. The innermost branch is
     * reached only if all seventeen children exist; any miss falls through to the throw below,
     * with id still naming the view that was not found. Because the app bar view is bound as soon
     * as it is found, a missing view inside the app bar makes AppBarBinding2.bind throw first,
     * with its own id in the message, before layout1 and the later ids are checked.
     */
    public static ConstraintDetailBinding bind(View rootView) {
        int id = R.id.constraint_detail_action_button;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.constraint_detail_text1;
            MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 != null) {
                id = R.id.constraint_detail_icon1;
                AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
                if (icon1 != null) {
                    id = R.id.constraint_detail_text2;
                    MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
                    if (text2 != null) {
                        id = R.id.constraint_detail_text3;
                        MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
                        if (text3 != null) {
                            id = R.id.constraint_detail_text4;
                            MaterialTextView text4 = ViewBindings.findChildViewById(rootView, id);
                            if (text4 != null) {
                                id = R.id.constraint_detail_icon2;
                                AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                                if (icon2 != null) {
                                    id = R.id.constraint_detail_icon3;
                                    AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                                    if (icon3 != null) {
                                        id = R.id.constraint_detail_text5;
                                        MaterialTextView text5 = ViewBindings.findChildViewById(rootView, id);
                                        if (text5 != null) {
                                            id = R.id.constraint_detail_text6;
                                            MaterialTextView text6 = ViewBindings.findChildViewById(rootView, id);
                                            if (text6 != null) {
                                                id = R.id.constraint_detail_icon4;
                                                AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
                                                if (icon4 != null) {
                                                    id = R.id.constraint_detail_icon5;
                                                    AppCompatImageView icon5 = ViewBindings.findChildViewById(rootView, id);
                                                    if (icon5 != null) {
                                                        id = R.id.constraint_detail_app_bar;
                                                        // Found as a plain View because only
                                                        // AppBarBinding2.bind needs its type; that call
                                                        // casts it to AppBarLayout after finding the app
                                                        // bar's icon and toolbar.
                                                        View appBar = ViewBindings.findChildViewById(rootView, id);
                                                        if (appBar != null) {
                                                            AppBarBinding2 appBarBinding = AppBarBinding2.bind(appBar);
                                                            id = R.id.constraint_detail_layout1;
                                                            ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
                                                            if (layout1 != null) {
                                                                id = R.id.constraint_detail_layout2;
                                                                ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
                                                                if (layout2 != null) {
                                                                    id = R.id.constraint_detail_text7;
                                                                    MaterialTextView text7 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (text7 != null) {
                                                                        id = R.id.constraint_detail_text8;
                                                                        MaterialTextView text8 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (text8 != null) {
                                                                            // The root is cast only here, so a root that is not
                                                                            // a ConstraintLayout fails with ClassCastException
                                                                            // only after every child lookup has succeeded.
                                                                            return new ConstraintDetailBinding((ConstraintLayout) rootView, actionButton, text1, icon1, text2, text3, text4, icon2, icon3, text5, text6, icon4, icon5, appBarBinding, layout1, layout2, text7, text8);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry form, for example one
        // ending in id/constraint_detail_text7 when text7 is absent. It throws
        // Resources.NotFoundException instead if the id is unknown to these resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
     * layout parameters. The view is then added by hand when attachToParent is true; with
     * attachToParent true and a null parent, addView throws NullPointerException.
     */
    public static ConstraintDetailBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.constraint_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view has been added, so a missing child throws while the view is
        // already attached to parent.
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout that bind received as rootView, cast to its concrete type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
