package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Holds the views of the detail screen layout, including three nested bindings. The root
 * ConstraintLayout is also exposed as panelTwo. The frame, icon, group and divider fields use
 * detail-prefixed ids, not the ids ToolbarScreenBinding uses for fields of the same name.
 */
public final class DetailScreenBinding implements BindingSupport.ViewBinding {
    private final ConstraintLayout root;
    public final BottomNavBinding headerBinding;
    public final MaterialTextView subtitle;
    public final ConstraintLayout panelOne;
    public final ConstraintLayout panelTwo;
    public final ConstraintLayout panelThree;
    public final ConstraintLayout panelFour;
    public final FrameLayout frame;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final Group group;
    public final CompoundsButtonBinding sectionBinding;
    public final FrameLayout frame2;
    public final RecyclerView list;
    public final ToolbarHeaderBinding listItemBinding;
    public final MaterialTextView value1;
    public final MaterialTextView value2;
    public final MaterialTextView value3;
    public final MaterialTextView value4;
    public final MaterialTextView value5;
    public final MaterialTextView value6;
    public final MaterialTextView value7;
    public final View divider;

    private DetailScreenBinding(ConstraintLayout root, BottomNavBinding headerBinding, MaterialTextView subtitle, ConstraintLayout panelOne, ConstraintLayout panelTwo, ConstraintLayout panelThree, ConstraintLayout panelFour, FrameLayout frame, AppCompatImageView firstIcon, AppCompatImageView secondIcon, Group group, CompoundsButtonBinding sectionBinding, FrameLayout frame2, RecyclerView list, ToolbarHeaderBinding listItemBinding, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialTextView value4, MaterialTextView value5, MaterialTextView value6, MaterialTextView value7, View divider) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.subtitle = subtitle;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.frame = frame;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.group = group;
        this.sectionBinding = sectionBinding;
        this.frame2 = frame2;
        this.list = list;
        this.listItemBinding = listItemBinding;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.value7 = value7;
        this.divider = divider;
    }

    /**
     * Runs twenty-one id lookups in a fixed order, plus one cast of the root. id is reassigned
     * before each lookup, so the exception names only the first view that is missing.
     */
    public static DetailScreenBinding bind(View rootView) {
        int id = R.id.bottomNav;
        View headerBinding = BindingSupport.ViewBindings.findChildView(rootView, id);
        if (headerBinding != null) {
            // The included layout's view becomes a BottomNavBinding before any other lookup runs.
            // It is discarded if a later view turns out to be missing.
            BottomNavBinding header = BottomNavBinding.bind(headerBinding);

            id = R.id.subtitle;
            MaterialTextView subtitle = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
            if (subtitle != null) {

                id = R.id.panelOne;
                ConstraintLayout panelOne = (ConstraintLayout)BindingSupport.ViewBindings.findChildView(rootView, id);
                if (panelOne != null) {
                    // panelTwo is the root itself, so no panelTwo id is ever looked up or
                    // reported. A root that is not a ConstraintLayout throws ClassCastException,
                    // but only after panelOne was found.
                    ConstraintLayout panelTwo = (ConstraintLayout)rootView;

                    id = R.id.panelThree;
                    ConstraintLayout panelThree = (ConstraintLayout)BindingSupport.ViewBindings.findChildView(rootView, id);
                    if (panelThree != null) {

                        id = R.id.panelFour;
                        ConstraintLayout panelFour = (ConstraintLayout)BindingSupport.ViewBindings.findChildView(rootView, id);
                        if (panelFour != null) {

                            id = R.id.detailFrame;
                            FrameLayout frame = (FrameLayout)BindingSupport.ViewBindings.findChildView(rootView, id);
                            if (frame != null) {

                                id = R.id.detailFirstIcon;
                                AppCompatImageView firstIcon = (AppCompatImageView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                if (firstIcon != null) {

                                    id = R.id.detailSecondIcon;
                                    AppCompatImageView secondIcon = (AppCompatImageView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                    if (secondIcon != null) {

                                        id = R.id.detailGroup;
                                        Group group = (Group)BindingSupport.ViewBindings.findChildView(rootView, id);
                                        if (group != null) {

                                            id = R.id.compoundsButton;
                                            View sectionBinding = BindingSupport.ViewBindings.findChildView(rootView, id);
                                            if (sectionBinding != null) {
                                                // The view under the compoundsButton id becomes a
                                                // CompoundsButtonBinding before frame2 is looked up.
                                                CompoundsButtonBinding section = CompoundsButtonBinding.bind(sectionBinding);

                                                id = R.id.detailFrame2;
                                                FrameLayout frame2 = (FrameLayout)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                if (frame2 != null) {

                                                    id = R.id.list;
                                                    RecyclerView list = (RecyclerView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                    if (list != null) {

                                                        id = R.id.toolbarHeader;
                                                        View listItemBinding = BindingSupport.ViewBindings.findChildView(rootView, id);
                                                        if (listItemBinding != null) {
                                                            // The view under the toolbarHeader id becomes a
                                                            // ToolbarHeaderBinding. The value text views are
                                                            // only searched after it.
                                                            ToolbarHeaderBinding listItem = ToolbarHeaderBinding.bind(listItemBinding);

                                                            id = R.id.value1;
                                                            MaterialTextView value1 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                            if (value1 != null) {

                                                                id = R.id.value2;
                                                                MaterialTextView value2 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                                if (value2 != null) {

                                                                    id = R.id.value3;
                                                                    MaterialTextView value3 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                                    if (value3 != null) {

                                                                        id = R.id.value4;
                                                                        MaterialTextView value4 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                                        if (value4 != null) {

                                                                            id = R.id.value5;
                                                                            MaterialTextView value5 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                                            if (value5 != null) {

                                                                                id = R.id.value6;
                                                                                MaterialTextView value6 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                                                if (value6 != null) {

                                                                                    id = R.id.value7;
                                                                                    MaterialTextView value7 = (MaterialTextView)BindingSupport.ViewBindings.findChildView(rootView, id);
                                                                                    if (value7 != null) {

                                                                                        id = R.id.detailDivider;
                                                                                        View divider = BindingSupport.ViewBindings.findChildView(rootView, id);
                                                                                        if (divider != null) {
                                                                                            // panelTwo is passed twice: first as the value
                                                                                            // getRoot returns, then as the public panelTwo
                                                                                            // field.
                                                                                            return new DetailScreenBinding(panelTwo, header, subtitle, panelOne, panelTwo, panelThree, panelFour, frame, firstIcon, secondIcon, group, section, frame2, list, listItem, value1, value2, value3, value4, value5, value6, value7, divider);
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
                    }
                }
            }
        }

        // id still holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the inflater generates no layout params for the root until it is added to a
     * container.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root, which bind expects. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.detailScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
