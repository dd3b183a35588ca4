/*
 * Supplies a two-page pager of vehicle views, with security at position 0 and health at position
 * 1. The pager calls instantiateItem for each page; it picks the layout, logs analytics for that
 * tab, inflates the layout into the pager container and returns the inflated view itself as the
 * page key. Because the key is the view, isViewFromObject can match a page by identity.
 */
package org.valmedex.service.nci.health.view.activity;

import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.valmedex.service.nci.health.analytics.HealthAnalytics;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

public class VehicleHealthPageAdapter extends PagerAdapter {

    /**
     * These are the pager indices that instantiateItem switches on, and getCount reports exactly
     * these two pages.
     */
    public static final int PAGE_1_SECURITY = 0;
    public static final int PAGE_2_HEALTH = 1;
    private static final int PAGES_COUNT = 2;

    private LayoutInflater inflater;

    public VehicleHealthPageAdapter(VehicleStatusActivity activity) {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }

    /**
     * Analytics is logged each time the pager builds a page, not only when the user opens it,
     * since ViewPager also builds the page next to the visible one.
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        int resId = 0;

        switch (position) {
            case PAGE_1_SECURITY:
                resId = R.layout.vehicleSecurityPage;
                HealthAnalytics.INSTANCE.logVehicleSecurityOnTap();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.VEHICLE_SECURITY_TAB, true);
                break;
            case PAGE_2_HEALTH:
                resId = R.layout.vehicleHealthPage;
                HealthAnalytics.INSTANCE.logVehicleHealthOnTap();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.VEHICLE_HEALTH_TAB, true);
                break;
        }

        // The page is inflated with attachToRoot false and then added once by hand, and the same
        // view is returned as the page key.
        ViewGroup layout = (ViewGroup) inflater.inflate(resId, collection, false);
        collection.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough here because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
