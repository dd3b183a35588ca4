/*
 * Holds the views of the saved route's detail layout: the stop list, the climate and charge
 * sections, ten text views, three buttons and the progress bar. inflate reads the layout and
 * passes its root to bind. bind looks up each view by ID in a fixed order and stops at the first
 * one it cannot find. The missing helper turns that ID into a NullPointerException naming the
 * resource, so a layout lacking a view fails at bind time rather than when the field is first
 * used. The root is cast to LinearLayout, so the layout's top view must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binds the saved route's detail screen: the stop list, the drive, schedule, climate, charge and
 * notification summaries, the send, edit and delete buttons and the loading indicator.
 */
public final class ActivityRouteDetailBinding implements ViewBinding {
    @NonNull
    public final RecyclerView routeList;

    @NonNull
    public final ConstraintLayout climateLayout;

    @NonNull
    public final ConstraintLayout chargeLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView driveSummaryText;

    @NonNull
    public final MaterialTextView avoidSummaryText;

    @NonNull
    public final MaterialTextView scheduleTimeText;

    @NonNull
    public final MaterialTextView chargingStopsText;

    @NonNull
    public final MaterialTextView chargingTimeText;

    @NonNull
    public final MaterialTextView climateValueText;

    @NonNull
    public final MaterialTextView chargeValueText;

    @NonNull
    public final MaterialTextView notificationLabel;

    @NonNull
    public final MaterialTextView notificationValueText;

    @NonNull
    public final MaterialButton sendToCarButton;

    @NonNull
    public final MaterialButton editButton;

    @NonNull
    public final MaterialButton deleteButton;

    /**
     * Like every public field here, non-null once bind has returned, since bind throws before
     * building the binding if any lookup fails.
     */
    @NonNull
    public final ProgressBar loadingView;

    /**
     * The layout's top view, returned by getRoot. It is typed LinearLayout because bind casts the
     * inflated root to that class.
     */
    private final LinearLayout root;

    /**
     * Private: instances come only from bind, which has already checked every argument for null.
     */
    private ActivityRouteDetailBinding(@NonNull LinearLayout root, @NonNull RecyclerView routeList, @NonNull ConstraintLayout climateLayout, @NonNull ConstraintLayout chargeLayout, @NonNull MaterialTextView titleText, @NonNull MaterialTextView driveSummaryText, @NonNull MaterialTextView avoidSummaryText, @NonNull MaterialTextView scheduleTimeText, @NonNull MaterialTextView chargingStopsText, @NonNull MaterialTextView chargingTimeText, @NonNull MaterialTextView climateValueText, @NonNull MaterialTextView chargeValueText, @NonNull MaterialTextView notificationLabel, @NonNull MaterialTextView notificationValueText, @NonNull MaterialButton sendToCarButton, @NonNull MaterialButton editButton, @NonNull MaterialButton deleteButton, @NonNull ProgressBar loadingView) {
        this.root = root;
        this.routeList = routeList;
        this.climateLayout = climateLayout;
        this.chargeLayout = chargeLayout;
        this.titleText = titleText;
        this.driveSummaryText = driveSummaryText;
        this.avoidSummaryText = avoidSummaryText;
        this.scheduleTimeText = scheduleTimeText;
        this.chargingStopsText = chargingStopsText;
        this.chargingTimeText = chargingTimeText;
        this.climateValueText = climateValueText;
        this.chargeValueText = chargeValueText;
        this.notificationLabel = notificationLabel;
        this.notificationValueText = notificationValueText;
        this.sendToCarButton = sendToCarButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityRouteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout parameters by
        // the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRouteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The layout is inflated with attach false and attached by hand if asked. This way the
        // view passed to bind is the layout's own root and not the parent. A true flag needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.activity_route_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRouteDetailBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID in id, which is the value missing reports if the view is
        // absent. Order decides which ID is reported when several are missing: the first in this
        // sequence wins, so a layout lacking both routeList and loadingView reports routeList.
        int id = R.id.routeList;
        RecyclerView routeList = ViewBindings.findChildViewById(rootView, id);
        // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so
        // null means no child of the inflated layout carries this ID.
        if (routeList == null) {
            throw missing(rootView, id);
        }
        id = R.id.climateLayout;
        ConstraintLayout climateLayout = ViewBindings.findChildViewById(rootView, id);
        if (climateLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.chargeLayout;
        ConstraintLayout chargeLayout = ViewBindings.findChildViewById(rootView, id);
        if (chargeLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.titleText;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missing(rootView, id);
        }
        id = R.id.driveSummaryText;
        MaterialTextView driveSummaryText = ViewBindings.findChildViewById(rootView, id);
        if (driveSummaryText == null) {
            throw missing(rootView, id);
        }
        id = R.id.avoidSummaryText;
        MaterialTextView avoidSummaryText = ViewBindings.findChildViewById(rootView, id);
        if (avoidSummaryText == null) {
            throw missing(rootView, id);
        }
        id = R.id.scheduleTimeText;
        MaterialTextView scheduleTimeText = ViewBindings.findChildViewById(rootView, id);
        if (scheduleTimeText == null) {
            throw missing(rootView, id);
        }
        id = R.id.chargingStopsText;
        MaterialTextView chargingStopsText = ViewBindings.findChildViewById(rootView, id);
        if (chargingStopsText == null) {
            throw missing(rootView, id);
        }
        id = R.id.chargingTimeText;
        MaterialTextView chargingTimeText = ViewBindings.findChildViewById(rootView, id);
        if (chargingTimeText == null) {
            throw missing(rootView, id);
        }
        id = R.id.climateValueText;
        MaterialTextView climateValueText = ViewBindings.findChildViewById(rootView, id);
        if (climateValueText == null) {
            throw missing(rootView, id);
        }
        id = R.id.chargeValueText;
        MaterialTextView chargeValueText = ViewBindings.findChildViewById(rootView, id);
        if (chargeValueText == null) {
            throw missing(rootView, id);
        }
        id = R.id.notificationLabel;
        MaterialTextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
        if (notificationLabel == null) {
            throw missing(rootView, id);
        }
        id = R.id.notificationValueText;
        MaterialTextView notificationValueText = ViewBindings.findChildViewById(rootView, id);
        if (notificationValueText == null) {
            throw missing(rootView, id);
        }
        id = R.id.sendToCarButton;
        MaterialButton sendToCarButton = ViewBindings.findChildViewById(rootView, id);
        if (sendToCarButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.editButton;
        MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
        if (editButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.deleteButton;
        MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.loadingView;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw missing(rootView, id);
        }
        // Reached only when all seventeen lookups have found their views. The cast assumes the
        // inflated root is a LinearLayout; any other type fails with ClassCastException.
        return new ActivityRouteDetailBinding((LinearLayout) rootView, routeList, climateLayout, chargeLayout, titleText, driveSummaryText, avoidSummaryText, scheduleTimeText, chargingStopsText, chargingTimeText, climateValueText, chargeValueText, notificationLabel, notificationValueText, sendToCarButton, editButton, deleteButton, loadingView);
    }

    /**
     * Returns rather than throws the exception, so each check reads throw missing(...) and ends
     * its branch there. getResourceName gives the ID's full package:type/entry name for the
     * message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
