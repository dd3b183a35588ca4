/*
 * Binds the services-status layout and groups its views into three nested holders: ServiceStatus
 * for the status card, GarageContent for the garage section, and ProgressContent inside
 * GarageContent for the error panel's progress views. bind first checks that each of the seventeen
 * IDs is present, in a fixed order, and throws a NullPointerException naming the first missing
 * one. Only after that does it look the views up again and build the holders from the inside out.
 * The inflate overloads inflate without attaching, optionally add the view to a parent, and end in
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binds the services-status screen: the pull-to-refresh content with the service status card, the
 * garage drop-down (vehicle lists, add-vehicle button, error panel with its progress) and the
 * banner at the bottom.
 */
public final class ServicesStatusBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to FrameLayout, so a root of another type
     * fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ServiceStatus serviceStatus;

    @NonNull
    public final GarageContent garageContent;

    @NonNull
    public final LinearLayout bottomBanner;

    private ServicesStatusBinding(@NonNull FrameLayout root, @NonNull SwipeRefreshLayout refreshLayout,
                                  @NonNull ServiceStatus serviceStatus, @NonNull GarageContent garageContent,
                                  @NonNull LinearLayout bottomBanner) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.serviceStatus = serviceStatus;
        this.garageContent = garageContent;
        this.bottomBanner = bottomBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ServicesStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServicesStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToParent is not given to inflate; the view is added with addView below, so parent
        // must not be null when attachToParent is true.
        View view = inflater.inflate(R.layout.services_status, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ServicesStatusBinding bind(@NonNull View rootView) {
        // Every required ID, in the order they are checked; the first one whose lookup returns
        // null is the one named in the exception, so reordering entries changes which name is
        // reported when several views are missing.
        int[] ids = {R.id.servicesStatusRefresh, R.id.servicesStatusActionButton,
                R.id.servicesStatusImage, R.id.servicesStatusTitle, R.id.servicesStatusSubtitle,
                R.id.servicesStatusGarageTitle, R.id.servicesStatusGarageIcon,
                R.id.servicesStatusGarageChevron, R.id.servicesStatusGarageHeader,
                R.id.servicesStatusGarageRecycler, R.id.servicesStatusOwnedList,
                R.id.servicesStatusGarageList, R.id.servicesStatusAddVehicle,
                R.id.servicesStatusErrorLayout, R.id.servicesStatusProgressIcon,
                R.id.servicesStatusProgressText, R.id.servicesStatusBottomBanner};
        // Checking every ID before building anything means no holder is created from a partial
        // layout; for example, a layout lacking only servicesStatusBottomBanner passes sixteen
        // checks and then throws at the last entry.
        for (int id : ids) {
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
        }
        // The views are looked up a second time with findViewById, whose generic return type is
        // inferred from each constructor parameter, so a view with a matching ID but a different
        // class fails here with a ClassCastException rather than in the presence check above.
        ServiceStatus serviceStatus = new ServiceStatus(
                rootView.findViewById(R.id.servicesStatusActionButton),
                rootView.findViewById(R.id.servicesStatusImage),
                rootView.findViewById(R.id.servicesStatusTitle),
                rootView.findViewById(R.id.servicesStatusSubtitle));
        // ProgressContent is built first, as an argument, because GarageContent takes it complete.
        // The arguments must follow the constructor's parameter order, since several parameters
        // share a type and a swap would still compile; garageTitle and garageChevron, for
        // instance, are both MaterialTextView.
        GarageContent garageContent = new GarageContent(
                rootView.findViewById(R.id.servicesStatusGarageTitle),
                rootView.findViewById(R.id.servicesStatusGarageIcon),
                rootView.findViewById(R.id.servicesStatusGarageChevron),
                rootView.findViewById(R.id.servicesStatusGarageHeader),
                rootView.findViewById(R.id.servicesStatusGarageRecycler),
                rootView.findViewById(R.id.servicesStatusOwnedList),
                rootView.findViewById(R.id.servicesStatusGarageList),
                rootView.findViewById(R.id.servicesStatusAddVehicle),
                rootView.findViewById(R.id.servicesStatusErrorLayout),
                new ProgressContent(rootView.findViewById(R.id.servicesStatusProgressIcon),
                        rootView.findViewById(R.id.servicesStatusProgressText)));
        // The refresh layout and bottom banner belong to no holder, so they are passed straight to
        // the constructor alongside the two holders.
        return new ServicesStatusBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.servicesStatusRefresh), serviceStatus, garageContent,
                rootView.findViewById(R.id.servicesStatusBottomBanner));
    }

    /**
     * The service status card: its image, title, subtitle and action button.
     */
    public static final class ServiceStatus {
        @NonNull
        public final MaterialButton actionButton;
        @NonNull
        public final AppCompatImageView statusImage;
        @NonNull
        public final MaterialTextView statusTitle;
        @NonNull
        public final MaterialTextView statusSubtitle;

        /**
         * Package-private, so only code in the databinding package, such as bind, creates these
         * holders.
         */
        ServiceStatus(@NonNull MaterialButton actionButton, @NonNull AppCompatImageView statusImage,
                      @NonNull MaterialTextView statusTitle, @NonNull MaterialTextView statusSubtitle) {
            this.actionButton = actionButton;
            this.statusImage = statusImage;
            this.statusTitle = statusTitle;
            this.statusSubtitle = statusSubtitle;
        }
    }

    /**
     * The garage drop-down: the title with its icon, the chevron of the owned list, the header with
     * the vehicle lists, the add-vehicle button and the error panel.
     */
    public static final class GarageContent {
        @NonNull
        public final MaterialTextView garageTitle;
        @NonNull
        public final AppCompatImageView garageIcon;
        @NonNull
        public final MaterialTextView garageChevron;
        @NonNull
        public final LinearLayout garageHeader;
        @NonNull
        public final RecyclerView garageRecycler;
        /**
         * Bound to the view with ID servicesStatusOwnedList, a LinearLayout separate from the
         * garageList RecyclerView at servicesStatusGarageList.
         */
        @NonNull
        public final LinearLayout ownedListContainer;
        @NonNull
        public final RecyclerView garageList;
        @NonNull
        public final MaterialButton addVehicleButton;
        @NonNull
        public final LinearLayout errorLayout;
        @NonNull
        public final ProgressContent progressContent;

        /**
         * Takes the progress holder already built, so the error panel's progress views arrive as
         * one unit.
         */
        GarageContent(@NonNull MaterialTextView garageTitle, @NonNull AppCompatImageView garageIcon,
                      @NonNull MaterialTextView garageChevron, @NonNull LinearLayout garageHeader,
                      @NonNull RecyclerView garageRecycler, @NonNull LinearLayout ownedListContainer,
                      @NonNull RecyclerView garageList, @NonNull MaterialButton addVehicleButton,
                      @NonNull LinearLayout errorLayout, @NonNull ProgressContent progressContent) {
            this.garageTitle = garageTitle;
            this.garageIcon = garageIcon;
            this.garageChevron = garageChevron;
            this.garageHeader = garageHeader;
            this.garageRecycler = garageRecycler;
            this.ownedListContainer = ownedListContainer;
            this.garageList = garageList;
            this.addVehicleButton = addVehicleButton;
            this.errorLayout = errorLayout;
            this.progressContent = progressContent;
        }
    }

    /**
     * The error panel's progress icon and its text.
     */
    public static final class ProgressContent {
        @NonNull
        public final ProgressBar progressIcon;
        @NonNull
        public final MaterialTextView progressText;

        /**
         * Built in bind as the last argument of GarageContent, from the views with the progress
         * icon and progress text IDs.
         */
        ProgressContent(@NonNull ProgressBar progressIcon,
                        @NonNull MaterialTextView progressText) {
            this.progressIcon = progressIcon;
            this.progressText = progressText;
        }
    }
}
