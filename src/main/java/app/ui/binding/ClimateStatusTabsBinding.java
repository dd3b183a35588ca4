/*
 * Binds a FrameLayout-rooted screen with a header sub-layout, a climate status card, a detail
 * sub-layout, a NestedScrollView and a TabLayout to typed fields. inflate inflates layout E and
 * calls bind, which resolves each view by id in order. Two of those views are wrapped through
 * nested bind calls, so their fields hold binding objects rather than raw views. A missing id ends
 * in a NullPointerException naming it. getRoot and container return the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import resources.R;

import org.valmedex.service.nci.climate.view.status.ClimateStatusCardView;

public final class ClimateStatusTabsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Built by ClimateScreenBinding2.bind from the view found under id Pf, not that view itself.
     */
    @NonNull
    public final ClimateScreenBinding2 headerBinding;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ClimateStatusCardView climateStatusCard;

    /**
     * Built by ToolbarHeaderBinding.bind from the view found under id Bg.
     */
    @NonNull
    public final ToolbarHeaderBinding detailBinding;

    @NonNull
    public final TabLayout tabs;

    private ClimateStatusTabsBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout container,
            @NonNull LinearLayout contentLayout,
            @NonNull ClimateScreenBinding2 headerBinding,
            @NonNull NestedScrollView scrollView,
            @NonNull ClimateStatusCardView climateStatusCard,
            @NonNull ToolbarHeaderBinding detailBinding,
            @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.container = container;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.scrollView = scrollView;
        this.climateStatusCard = climateStatusCard;
        this.detailBinding = detailBinding;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClimateStatusTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClimateStatusTabsBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the inflated root. When
        // attachToParent is true, parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.E, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClimateStatusTabsBinding bind(@NonNull View rootView) {
        int id;
        // A break from anywhere inside, including the nested else branches, lands at the throw
        // with id set to the lookup that failed.
        missingId:
        {
            id = R.id.o;
            // The lookups run in the order o, N7, Pf, Bg, hv, Ly. If both N7 and Ly are absent,
            // the message names N7.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.N7;
            ClimateStatusCardView climateStatusCard = ViewBindings.findChildViewById(rootView, id);
            if (climateStatusCard == null) {
                break missingId;
            }

            id = R.id.Pf;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            } else {
                // The nested bind runs before id moves on to Bg. Any exception it throws
                // propagates out of this method directly and is not turned into the missing-id
                // message here.
                ClimateScreenBinding2 head = ClimateScreenBinding2.bind(headerBinding);
                id = R.id.Bg;
                View detailView = ViewBindings.findChildViewById(rootView, id);
                if (detailView == null)
                    break missingId;
                ToolbarHeaderBinding detail = ToolbarHeaderBinding.bind(detailView);
                // The cast comes after four lookups. A non-FrameLayout root raises a
                // ClassCastException only if o, N7, Pf and Bg were all found.
                FrameLayout container = (FrameLayout) rootView;
                id = R.id.hv;
                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView == null) {
                    break missingId;
                } else {
                    id = R.id.Ly;
                    TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
                    if (tabs == null) {
                        break missingId;
                    }

                    // container is passed for both rootView and container.
                    return new ClimateStatusTabsBinding(container, container, contentLayout, head, scrollView, climateStatusCard, detail, tabs);

                }
            }

        }
        // id still holds the failed lookup's id here, because each assignment precedes its
        // findChildViewById call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
