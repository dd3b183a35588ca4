/*
 * Gives typed access to a ConstraintLayout layout holding an image view, a plain View, an inner
 * ConstraintLayout, nine text views and a Guideline. bind resolves these thirteen children by id
 * in a fixed chain and returns a new instance only when all are present. Otherwise it throws with
 * the resource name of the first one missing. The root is cast only at that final step and kept
 * privately for getRoot, apart from the inner layout stored in contentLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ImageTextBinding2 implements ViewBinding {
    /**
     * Backs getRoot; holds the view given to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatImageView iconView;

    /**
     * Typed only as View, so any view class under image_text_divider is accepted; callers needing
     * a subtype must cast it themselves.
     */
    public final View dividerView;

    /**
     * Found by image_text_content below the root, so it differs from the object getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    public final MaterialTextView textView1;

    public final MaterialTextView textView2;

    public final MaterialTextView textView3;

    public final MaterialTextView textView4;

    public final MaterialTextView textView5;

    public final MaterialTextView textView6;

    public final MaterialTextView textView7;

    public final MaterialTextView textView8;

    public final MaterialTextView textView9;

    /**
     * Looked up last, so it is reported as missing only when every other child has been found.
     */
    public final Guideline guideline;

    /**
     * Private; the argument order must match the call in bind, where the cast root comes first and
     * the inner layout named root comes fourth.
     */
    private ImageTextBinding2(ConstraintLayout layout, AppCompatImageView iconView, View dividerView, ConstraintLayout root, MaterialTextView textView1, MaterialTextView textView2, MaterialTextView textView3, MaterialTextView textView4, MaterialTextView textView5, MaterialTextView textView6, MaterialTextView textView7, MaterialTextView textView8, MaterialTextView textView9, Guideline guideline) {
        this.rootLayout = layout;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.contentLayout = root;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.guideline = guideline;
    }

    /**
     * Each lookup sits inside the null check of the previous one, so at most thirteen searches run
     * and none run after the first miss.
     */
    public static ImageTextBinding2 bind(View rootView) {
        // id is overwritten before every lookup so the throw below can name the failing one. For
        // example, if image_text_1 through image_text_4 are found but image_text_5 is not, the
        // message names image_text_5.
        int id = R.id.image_text_icon;
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = R.id.image_text_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = R.id.image_text_content;
                ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
                if (root != null) {
                    id = R.id.image_text_1;
                    MaterialTextView textView1 = ViewBindings.findChildViewById(rootView, id);
                    if (textView1 != null) {
                        id = R.id.image_text_2;
                        MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
                        if (textView2 != null) {
                            id = R.id.image_text_3;
                            MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
                            if (textView3 != null) {
                                id = R.id.image_text_4;
                                MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                if (textView4 != null) {
                                    id = R.id.image_text_5;
                                    MaterialTextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView5 != null) {
                                        id = R.id.image_text_6;
                                        MaterialTextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView6 != null) {
                                            id = R.id.image_text_7;
                                            MaterialTextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView7 != null) {
                                                id = R.id.image_text_8;
                                                MaterialTextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView8 != null) {
                                                    id = R.id.image_text_9;
                                                    MaterialTextView textView9 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView9 != null) {
                                                        id = R.id.image_text_guideline;
                                                        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                                                        if (guideline != null) {
                                                            // Cast after every child is confirmed; a root that
                                                            // is not a ConstraintLayout but has all children
                                                            // present throws ClassCastException here.
                                                            return new ImageTextBinding2((ConstraintLayout) rootView, iconView, dividerView, root, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, guideline);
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
        // Reached only on a miss; converts the stored int id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The method never returns null: it either returns a fully populated binding or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Always the same root instance that bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
