/*
 * Holds the views of the route search layout, whose root is a CoordinatorLayout, and of three
 * included parts that get their own nested bindings. bind looks up the back button, the loading
 * bar and the elevation container directly. It then finds the top view of each included part by ID
 * and hands it to BottomSheet.bind, Elevation.bind or MapToggles.bind, which look up their own
 * children below that view. BottomSheet binds two Actions rows in turn, so the lookups form a tree
 * three levels deep. Every level throws the same NullPointerException from missing at the first
 * absent ID, so a successful bind means every field in the tree is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.nci.srpinhouse.utils.ColorAdaptiveTextView;

import resources.R;

/**
 * Binds the route search screen: the map, the back button, the loading indicator, the map toggles,
 * the elevation panel and the route bottom sheet with its two rows of actions.
 */
public final class ActivityRouteSearchBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final FrameLayout layoutElevationContainer;

    /**
     * Bound from the view with ID bottom_sheet, not from an ID spelled like the field's name.
     */
    @NonNull
    public final BottomSheet layoutBottomSheet;

    /**
     * Nested binding over the view with ID layoutElevation. Its fields are looked up only inside
     * that view.
     */
    @NonNull
    public final Elevation layoutElevation;

    @NonNull
    public final MapToggles layoutMapToggles;

    /**
     * Typed CoordinatorLayout, unlike the LinearLayout roots of the nested bindings, because bind
     * casts the inflated root to it.
     */
    private final CoordinatorLayout root;

    /**
     * Private: only bind creates an instance, after all lookups have succeeded.
     */
    private ActivityRouteSearchBinding(@NonNull CoordinatorLayout root, @NonNull AppCompatImageView ivBack, @NonNull ProgressBar progressLoading, @NonNull FrameLayout layoutElevationContainer, @NonNull BottomSheet layoutBottomSheet, @NonNull Elevation layoutElevation, @NonNull MapToggles layoutMapToggles) {
        this.root = root;
        this.ivBack = ivBack;
        this.progressLoading = progressLoading;
        this.layoutElevationContainer = layoutElevationContainer;
        this.layoutBottomSheet = layoutBottomSheet;
        this.layoutElevation = layoutElevation;
        this.layoutMapToggles = layoutMapToggles;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityRouteSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes give it no layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRouteSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated unattached and added below by hand, so bind receives the CoordinatorLayout root
        // and not the parent. Attaching needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_route_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRouteSearchBinding bind(@NonNull View rootView) {
        // Binds the screen in four stages: first the three direct views, then the bottom sheet,
        // the elevation panel and the map toggles. id is set before each lookup so that missing
        // reports the ID that failed, and with several absent views the earliest in this order is
        // the one named.
        int id;
        id = R.id.ivBack;
        AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressLoading;
        ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
        if (progressLoading == null) {
            throw missing(rootView, id);
        }
        id = R.id.layoutElevationContainer;
        FrameLayout layoutElevationContainer = ViewBindings.findChildViewById(rootView, id);
        if (layoutElevationContainer == null) {
            throw missing(rootView, id);
        }
        // A failure here reports bottom_sheet, even though the field is named layoutBottomSheet.
        id = R.id.bottom_sheet;
        // Kept as a plain View here. Its type is fixed only when BottomSheet.bind casts it to
        // LinearLayout.
        View layoutBottomSheetView = ViewBindings.findChildViewById(rootView, id);
        if (layoutBottomSheetView == null) {
            throw missing(rootView, id);
        }
        // Lookups for the sheet's children use the sheet's own view as root, so a child is found
        // inside the sheet even if another view on the screen shares its ID. If a child is
        // missing, the exception comes from BottomSheet.bind, after ivBack, progressLoading and
        // the container have already been found.
        BottomSheet layoutBottomSheet = BottomSheet.bind(layoutBottomSheetView);
        id = R.id.layoutElevation;
        View layoutElevationView = ViewBindings.findChildViewById(rootView, id);
        if (layoutElevationView == null) {
            throw missing(rootView, id);
        }
        // Elevation.bind searches only below the view with ID layoutElevation.
        Elevation layoutElevation = Elevation.bind(layoutElevationView);
        id = R.id.layoutMapToggles;
        View layoutMapTogglesView = ViewBindings.findChildViewById(rootView, id);
        if (layoutMapTogglesView == null) {
            throw missing(rootView, id);
        }
        // Bound last: a missing toggle is reported only after the sheet and the elevation panel
        // have bound fully.
        MapToggles layoutMapToggles = MapToggles.bind(layoutMapTogglesView);
        // Every field is non-null here. The root cast assumes the layout's top view is a
        // CoordinatorLayout; a view of another type fails with ClassCastException.
        return new ActivityRouteSearchBinding((CoordinatorLayout) rootView, ivBack, progressLoading, layoutElevationContainer, layoutBottomSheet, layoutElevation, layoutMapToggles);
    }

    /**
     * Static and private, yet callable from the nested classes' bind methods, because they sit
     * inside this class. Every level of the tree therefore reports a missing view the same way.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The route bottom sheet: header, overview, summary, destination list, route details and errors.
     */
    public static final class BottomSheet {
        /**
         * The sheet's own view, cast to LinearLayout by bind. It is public here, unlike the outer
         * binding's private root.
         */
        @NonNull
        public final LinearLayout root;

        @NonNull
        public final MaterialButton btnSaveRoute;

        @NonNull
        public final MaterialButton btnRetry;

        @NonNull
        public final AppCompatImageView ivAddDestination;

        @NonNull
        public final AppCompatImageView ivChargeInfo;

        @NonNull
        public final AppCompatImageView ivCollapse;

        @NonNull
        public final AppCompatImageView ivDestinationBattery;

        /**
         * Two Actions bindings, one per row, each bound from its own container ID. Both rows hold
         * buttons with the same IDs, btnChargeAlongWay and btnSchedule. Binding each row against
         * its own view keeps the two sets of buttons apart.
         */
        @NonNull
        public final Actions layoutActionsCollapsed;

        @NonNull
        public final Actions layoutActionsExpanded;

        @NonNull
        public final ConstraintLayout layoutAddDestination;

        @NonNull
        public final ConstraintLayout layoutDestinationCharge;

        @NonNull
        public final ConstraintLayout layoutElevationEntry;

        @NonNull
        public final ConstraintLayout layoutRouteDetailsHeader;

        /**
         * The ConstraintLayouts are bound as plain views, not as nested bindings. Their children
         * appear as fields of BottomSheet itself, found by searching the whole sheet.
         */
        @NonNull
        public final ConstraintLayout layoutRouteError;

        @NonNull
        public final ConstraintLayout layoutRouteOverview;

        @NonNull
        public final ConstraintLayout layoutSheetHeader;

        @NonNull
        public final ConstraintLayout layoutSummary;

        @NonNull
        public final RecyclerView rvRouteDetails;

        @NonNull
        public final RecyclerView rvRouteSearch;

        @NonNull
        public final MaterialTextView tvAddDestination;

        @NonNull
        public final MaterialTextView tvChargeHintCollapsed;

        @NonNull
        public final MaterialTextView tvChargeHintExpanded;

        @NonNull
        public final MaterialTextView tvChargeSettings;

        @NonNull
        public final MaterialTextView tvChargingOutput;

        /**
         * One of three text fields typed ColorAdaptiveTextView rather than MaterialTextView. The
         * layout must declare these views as that class.
         */
        @NonNull
        public final ColorAdaptiveTextView tvDepartureNow;

        @NonNull
        public final MaterialTextView tvDestinationCharge;

        @NonNull
        public final MaterialTextView tvDestinationWarning;

        @NonNull
        public final MaterialTextView tvEndChargeTime;

        @NonNull
        public final ColorAdaptiveTextView tvOptions;

        @NonNull
        public final ColorAdaptiveTextView tvPreClimateEntry;

        @NonNull
        public final MaterialTextView tvQuickChargers;

        @NonNull
        public final MaterialTextView tvSaveRoute;

        @NonNull
        public final MaterialTextView tvTotalDuration;

        /**
         * Not public: instances come only from bind, once all lookups have succeeded.
         */
        BottomSheet(@NonNull LinearLayout root, @NonNull MaterialButton btnSaveRoute, @NonNull MaterialButton btnRetry, @NonNull AppCompatImageView ivAddDestination, @NonNull AppCompatImageView ivChargeInfo, @NonNull AppCompatImageView ivCollapse, @NonNull AppCompatImageView ivDestinationBattery, @NonNull Actions layoutActionsCollapsed, @NonNull Actions layoutActionsExpanded, @NonNull ConstraintLayout layoutAddDestination, @NonNull ConstraintLayout layoutDestinationCharge, @NonNull ConstraintLayout layoutElevationEntry, @NonNull ConstraintLayout layoutRouteDetailsHeader, @NonNull ConstraintLayout layoutRouteError, @NonNull ConstraintLayout layoutRouteOverview, @NonNull ConstraintLayout layoutSheetHeader, @NonNull ConstraintLayout layoutSummary, @NonNull RecyclerView rvRouteDetails, @NonNull RecyclerView rvRouteSearch, @NonNull MaterialTextView tvAddDestination, @NonNull MaterialTextView tvChargeHintCollapsed, @NonNull MaterialTextView tvChargeHintExpanded, @NonNull MaterialTextView tvChargeSettings, @NonNull MaterialTextView tvChargingOutput, @NonNull ColorAdaptiveTextView tvDepartureNow, @NonNull MaterialTextView tvDestinationCharge, @NonNull MaterialTextView tvDestinationWarning, @NonNull MaterialTextView tvEndChargeTime, @NonNull ColorAdaptiveTextView tvOptions, @NonNull ColorAdaptiveTextView tvPreClimateEntry, @NonNull MaterialTextView tvQuickChargers, @NonNull MaterialTextView tvSaveRoute, @NonNull MaterialTextView tvTotalDuration) {
            this.root = root;
            this.btnSaveRoute = btnSaveRoute;
            this.btnRetry = btnRetry;
            this.ivAddDestination = ivAddDestination;
            this.ivChargeInfo = ivChargeInfo;
            this.ivCollapse = ivCollapse;
            this.ivDestinationBattery = ivDestinationBattery;
            this.layoutActionsCollapsed = layoutActionsCollapsed;
            this.layoutActionsExpanded = layoutActionsExpanded;
            this.layoutAddDestination = layoutAddDestination;
            this.layoutDestinationCharge = layoutDestinationCharge;
            this.layoutElevationEntry = layoutElevationEntry;
            this.layoutRouteDetailsHeader = layoutRouteDetailsHeader;
            this.layoutRouteError = layoutRouteError;
            this.layoutRouteOverview = layoutRouteOverview;
            this.layoutSheetHeader = layoutSheetHeader;
            this.layoutSummary = layoutSummary;
            this.rvRouteDetails = rvRouteDetails;
            this.rvRouteSearch = rvRouteSearch;
            this.tvAddDestination = tvAddDestination;
            this.tvChargeHintCollapsed = tvChargeHintCollapsed;
            this.tvChargeHintExpanded = tvChargeHintExpanded;
            this.tvChargeSettings = tvChargeSettings;
            this.tvChargingOutput = tvChargingOutput;
            this.tvDepartureNow = tvDepartureNow;
            this.tvDestinationCharge = tvDestinationCharge;
            this.tvDestinationWarning = tvDestinationWarning;
            this.tvEndChargeTime = tvEndChargeTime;
            this.tvOptions = tvOptions;
            this.tvPreClimateEntry = tvPreClimateEntry;
            this.tvQuickChargers = tvQuickChargers;
            this.tvSaveRoute = tvSaveRoute;
            this.tvTotalDuration = tvTotalDuration;
        }

        @NonNull
        static BottomSheet bind(@NonNull View rootView) {
            // Uses the same check-then-throw steps as the outer bind, but with the sheet's view as
            // root, so IDs are resolved only among the sheet's descendants.
            int id;
            // Buttons and icons are looked up first and the text views last. For example, if only
            // tvTotalDuration is absent, every other child is found before the exception names it.
            id = R.id.btnSaveRoute;
            MaterialButton btnSaveRoute = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveRoute == null) {
                throw missing(rootView, id);
            }
            id = R.id.btnRetry;
            MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                throw missing(rootView, id);
            }
            id = R.id.ivAddDestination;
            AppCompatImageView ivAddDestination = ViewBindings.findChildViewById(rootView, id);
            if (ivAddDestination == null) {
                throw missing(rootView, id);
            }
            id = R.id.ivChargeInfo;
            AppCompatImageView ivChargeInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivChargeInfo == null) {
                throw missing(rootView, id);
            }
            id = R.id.ivCollapse;
            AppCompatImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapse == null) {
                throw missing(rootView, id);
            }
            id = R.id.ivDestinationBattery;
            AppCompatImageView ivDestinationBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivDestinationBattery == null) {
                throw missing(rootView, id);
            }
            // The collapsed row's container is found first, then Actions.bind looks up its two
            // buttons inside it. If a button is missing, the reported ID is the button's, not
            // layoutActionsCollapsed.
            id = R.id.layoutActionsCollapsed;
            View layoutActionsCollapsedView = ViewBindings.findChildViewById(rootView, id);
            if (layoutActionsCollapsedView == null) {
                throw missing(rootView, id);
            }
            Actions layoutActionsCollapsed = Actions.bind(layoutActionsCollapsedView);
            // Same steps for the expanded row. Because Actions.bind searches only this container,
            // its buttons are not mixed up with the collapsed row's buttons.
            id = R.id.layoutActionsExpanded;
            View layoutActionsExpandedView = ViewBindings.findChildViewById(rootView, id);
            if (layoutActionsExpandedView == null) {
                throw missing(rootView, id);
            }
            Actions layoutActionsExpanded = Actions.bind(layoutActionsExpandedView);
            id = R.id.layoutAddDestination;
            ConstraintLayout layoutAddDestination = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddDestination == null) {
                throw missing(rootView, id);
            }
            id = R.id.layoutDestinationCharge;
            ConstraintLayout layoutDestinationCharge = ViewBindings.findChildViewById(rootView, id);
            if (layoutDestinationCharge == null) {
                throw missing(rootView, id);
            }
            id = R.id.layoutElevationEntry;
            ConstraintLayout layoutElevationEntry = ViewBindings.findChildViewById(rootView, id);
            if (layoutElevationEntry == null) {
                throw missing(rootView, id);
            }
            id = R.id.layoutRouteDetailsHeader;
            ConstraintLayout layoutRouteDetailsHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutRouteDetailsHeader == null) {
                throw missing(rootView, id);
            }
            id = R.id.layoutRouteError;
            ConstraintLayout layoutRouteError = ViewBindings.findChildViewById(rootView, id);
            if (layoutRouteError == null) {
                throw missing(rootView, id);
            }
            id = R.id.layoutRouteOverview;
            ConstraintLayout layoutRouteOverview = ViewBindings.findChildViewById(rootView, id);
            if (layoutRouteOverview == null) {
                throw missing(rootView, id);
            }
            id = R.id.layoutSheetHeader;
            ConstraintLayout layoutSheetHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutSheetHeader == null) {
                throw missing(rootView, id);
            }
            id = R.id.layoutSummary;
            ConstraintLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
            if (layoutSummary == null) {
                throw missing(rootView, id);
            }
            id = R.id.rvRouteDetails;
            RecyclerView rvRouteDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvRouteDetails == null) {
                throw missing(rootView, id);
            }
            id = R.id.rvRouteSearch;
            RecyclerView rvRouteSearch = ViewBindings.findChildViewById(rootView, id);
            if (rvRouteSearch == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvAddDestination;
            MaterialTextView tvAddDestination = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDestination == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvChargeHintCollapsed;
            MaterialTextView tvChargeHintCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeHintCollapsed == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvChargeHintExpanded;
            MaterialTextView tvChargeHintExpanded = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeHintExpanded == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvChargeSettings;
            MaterialTextView tvChargeSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeSettings == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvChargingOutput;
            MaterialTextView tvChargingOutput = ViewBindings.findChildViewById(rootView, id);
            if (tvChargingOutput == null) {
                throw missing(rootView, id);
            }
            // The lookup is typed, so a view with this ID that is not a ColorAdaptiveTextView ends
            // in ClassCastException rather than in the missing-view exception.
            id = R.id.tvDepartureNow;
            ColorAdaptiveTextView tvDepartureNow = ViewBindings.findChildViewById(rootView, id);
            if (tvDepartureNow == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvDestinationCharge;
            MaterialTextView tvDestinationCharge = ViewBindings.findChildViewById(rootView, id);
            if (tvDestinationCharge == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvDestinationWarning;
            MaterialTextView tvDestinationWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvDestinationWarning == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvEndChargeTime;
            MaterialTextView tvEndChargeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndChargeTime == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvOptions;
            ColorAdaptiveTextView tvOptions = ViewBindings.findChildViewById(rootView, id);
            if (tvOptions == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvPreClimateEntry;
            ColorAdaptiveTextView tvPreClimateEntry = ViewBindings.findChildViewById(rootView, id);
            if (tvPreClimateEntry == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvQuickChargers;
            MaterialTextView tvQuickChargers = ViewBindings.findChildViewById(rootView, id);
            if (tvQuickChargers == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvSaveRoute;
            MaterialTextView tvSaveRoute = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveRoute == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvTotalDuration;
            MaterialTextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDuration == null) {
                throw missing(rootView, id);
            }
            // Reached only when all thirty-two children have been found. The sheet's view is cast
            // to LinearLayout.
            return new BottomSheet((LinearLayout) rootView, btnSaveRoute, btnRetry, ivAddDestination, ivChargeInfo, ivCollapse, ivDestinationBattery, layoutActionsCollapsed, layoutActionsExpanded, layoutAddDestination, layoutDestinationCharge, layoutElevationEntry, layoutRouteDetailsHeader, layoutRouteError, layoutRouteOverview, layoutSheetHeader, layoutSummary, rvRouteDetails, rvRouteSearch, tvAddDestination, tvChargeHintCollapsed, tvChargeHintExpanded, tvChargeSettings, tvChargingOutput, tvDepartureNow, tvDestinationCharge, tvDestinationWarning, tvEndChargeTime, tvOptions, tvPreClimateEntry, tvQuickChargers, tvSaveRoute, tvTotalDuration);
        }
    }

    /**
     * A row of the sheet's actions: schedule and charge along the way.
     */
    public static final class Actions {
        /**
         * Each row's own container view, so the two Actions instances in the sheet have different
         * roots and different buttons.
         */
        @NonNull
        public final LinearLayout root;

        @NonNull
        public final MaterialButton btnChargeAlongWay;

        @NonNull
        public final MaterialButton btnSchedule;

        Actions(@NonNull LinearLayout root, @NonNull MaterialButton btnChargeAlongWay, @NonNull MaterialButton btnSchedule) {
            this.root = root;
            this.btnChargeAlongWay = btnChargeAlongWay;
            this.btnSchedule = btnSchedule;
        }

        /**
         * Looks up the two buttons only below the given row. BottomSheet.bind calls it twice, once
         * per row, and a missing button is reported by its own ID whichever row lacks it.
         */
        @NonNull
        static Actions bind(@NonNull View rootView) {
            int id;
            id = R.id.btnChargeAlongWay;
            MaterialButton btnChargeAlongWay = ViewBindings.findChildViewById(rootView, id);
            if (btnChargeAlongWay == null) {
                throw missing(rootView, id);
            }
            id = R.id.btnSchedule;
            MaterialButton btnSchedule = ViewBindings.findChildViewById(rootView, id);
            if (btnSchedule == null) {
                throw missing(rootView, id);
            }
            // Both row containers must be LinearLayouts for this cast.
            return new Actions((LinearLayout) rootView, btnChargeAlongWay, btnSchedule);
        }
    }

    /**
     * The elevation panel: its chart area, title, total distance and close button.
     */
    public static final class Elevation {
        /**
         * The panel view found under layoutElevation, cast to LinearLayout.
         */
        @NonNull
        public final LinearLayout root;

        /**
         * The container area for the chart. No chart view is bound here, only its
         * ConstraintLayout.
         */
        @NonNull
        public final ConstraintLayout clLineChart;

        @NonNull
        public final AppCompatImageView ivCloseElevation;

        @NonNull
        public final MaterialTextView tvElevationTitle;

        @NonNull
        public final MaterialTextView tvTotalDistance;

        Elevation(@NonNull LinearLayout root, @NonNull ConstraintLayout clLineChart, @NonNull AppCompatImageView ivCloseElevation, @NonNull MaterialTextView tvElevationTitle, @NonNull MaterialTextView tvTotalDistance) {
            this.root = root;
            this.clLineChart = clLineChart;
            this.ivCloseElevation = ivCloseElevation;
            this.tvElevationTitle = tvElevationTitle;
            this.tvTotalDistance = tvTotalDistance;
        }

        /**
         * Finds the panel's four children below the given view in a fixed order. The first absent
         * one is the ID reported.
         */
        @NonNull
        static Elevation bind(@NonNull View rootView) {
            int id;
            id = R.id.clLineChart;
            ConstraintLayout clLineChart = ViewBindings.findChildViewById(rootView, id);
            if (clLineChart == null) {
                throw missing(rootView, id);
            }
            id = R.id.ivCloseElevation;
            AppCompatImageView ivCloseElevation = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseElevation == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvElevationTitle;
            MaterialTextView tvElevationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvElevationTitle == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvTotalDistance;
            MaterialTextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDistance == null) {
                throw missing(rootView, id);
            }
            return new Elevation((LinearLayout) rootView, clLineChart, ivCloseElevation, tvElevationTitle, tvTotalDistance);
        }
    }

    /**
     * The map toggles: charging stations and elevation.
     */
    public static final class MapToggles {
        @NonNull
        public final LinearLayout root;

        @NonNull
        public final MaterialButton btnChargingStations;

        /**
         * Typed AppCompatImageView, unlike btnChargingStations, which is a MaterialButton.
         */
        @NonNull
        public final AppCompatImageView btnElevation;

        MapToggles(@NonNull LinearLayout root, @NonNull MaterialButton btnChargingStations, @NonNull AppCompatImageView btnElevation) {
            this.root = root;
            this.btnChargingStations = btnChargingStations;
            this.btnElevation = btnElevation;
        }

        /**
         * Looks up the charging-stations button and the elevation toggle below the toggles' view
         * only.
         */
        @NonNull
        static MapToggles bind(@NonNull View rootView) {
            int id;
            id = R.id.btnChargingStations;
            MaterialButton btnChargingStations = ViewBindings.findChildViewById(rootView, id);
            if (btnChargingStations == null) {
                throw missing(rootView, id);
            }
            id = R.id.btnElevation;
            AppCompatImageView btnElevation = ViewBindings.findChildViewById(rootView, id);
            if (btnElevation == null) {
                throw missing(rootView, id);
            }
            // Cast to LinearLayout, like the other nested roots.
            return new MapToggles((LinearLayout) rootView, btnChargingStations, btnElevation);
        }
    }

}
