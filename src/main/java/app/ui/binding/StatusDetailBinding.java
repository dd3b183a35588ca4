/*
 * Inflates or wraps the status_detail layout, a FrameLayout root, and exposes its children as
 * typed fields. These include a lock/unlock status card, many icons and texts, two lists, a scroll
 * view, a coordinator, door open and closed images, an overlay and three included sub-layouts.
 * Both inflate overloads create the layout, optionally attach it by hand, and pass the root to
 * bind. bind looks every required child up by id in one fixed sequence, turns each included view
 * into its own nested binding as soon as it is found, and throws on the first child that is
 * absent. The root is stored both as the private root and as contentFrame, while container is a
 * separate child found by id.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.nci.remote.view.lockunlock.status.LockUnlockStatusCardView;

public final class StatusDetailBinding implements ViewBinding {
    /**
     * The inflated FrameLayout; bind also stores it as contentFrame.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * Typed only as View, so callers get no subclass methods without a cast.
     */
    @NonNull
    public final View headerView;

    /**
     * Custom card view found by id; a view of another class under that id makes bind fail with
     * ClassCastException.
     */
    @NonNull
    public final LockUnlockStatusCardView statusCard;

    /**
     * A child FrameLayout found under status_detail_container, distinct from the root; contrast
     * contentFrame.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView primaryIcon;

    @NonNull
    public final AppCompatImageView secondaryIcon;

    /**
     * Nested binding built by HeaderBinding5.bind from the view found under
     * status_detail_section_one.
     */
    @NonNull
    public final HeaderBinding5 sectionOne;

    /**
     * Nested binding built by DetailBinding2.bind from the view found under
     * status_detail_section_two.
     */
    @NonNull
    public final DetailBinding2 sectionTwo;

    /**
     * Not a looked-up child: bind assigns the root itself here, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final ConstraintLayout detailsPanel;

    @NonNull
    public final AppCompatImageView statusIcon;

    /**
     * The lock and unlock icons are separate required views, not one view with two states.
     */
    @NonNull
    public final AppCompatImageView lockIcon;

    @NonNull
    public final AppCompatImageView unlockIcon;

    @NonNull
    public final AppCompatImageView doorIcon;

    @NonNull
    public final AppCompatImageView trunkIcon;

    @NonNull
    public final AppCompatImageView windowIcon;

    @NonNull
    public final AppCompatImageView alarmIcon;

    @NonNull
    public final AppCompatImageView hornIcon;

    @NonNull
    public final AppCompatImageView lightIcon;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * A reference into the inflated tree returned by the lookup, as with every field here.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MaterialTextView footerText;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final AppCompatImageView ivHvacState;

    @NonNull
    public final AppCompatImageView ivCarImage;

    /**
     * Each door has an open and a closed image as separate required views; both must exist for
     * bind to succeed.
     */
    @NonNull
    public final AppCompatImageView ivRearLeftDoorOpen;

    @NonNull
    public final AppCompatImageView ivRearLeftDoorClosed;

    @NonNull
    public final AppCompatImageView ivRearRightDoorOpen;

    @NonNull
    public final AppCompatImageView ivRearRightDoorClosed;

    @NonNull
    public final AppCompatImageView ivFrontLeftDoorOpen;

    @NonNull
    public final AppCompatImageView ivFrontLeftDoorClosed;

    @NonNull
    public final AppCompatImageView ivFrontRightDoorOpen;

    @NonNull
    public final AppCompatImageView ivFrontRightDoorClosed;

    @NonNull
    public final AppCompatImageView ivHatchDoor;

    @NonNull
    public final AppCompatImageView ivSheetCancel;

    /**
     * A FrameLayout found under vLockBox; like container, it is a child, not the root.
     */
    @NonNull
    public final FrameLayout vLockBox;

    @NonNull
    public final MaterialTextView tvTitle;

    @NonNull
    public final MaterialTextView tvRemoteState;

    @NonNull
    public final View vPad;

    /**
     * A second RecyclerView, separate from recyclerView; both are required.
     */
    @NonNull
    public final RecyclerView rvButtons;

    @NonNull
    public final AppCompatImageView btnMirror;

    /**
     * Must be a RelativeLayout or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout rlTrustOverlay;

    /**
     * Nested binding built by SettingsRowBinding.bind over the view found under vItmLockUnlock.
     */
    @NonNull
    public final SettingsRowBinding vItmLockUnlock;

    /**
     * Private, so instances come only from bind, which checks every argument before calling it.
     */
    private StatusDetailBinding(
            @NonNull FrameLayout root,
            @NonNull View headerView,
            @NonNull LockUnlockStatusCardView statusCard,
            @NonNull FrameLayout container,
            @NonNull AppCompatImageView primaryIcon,
            @NonNull AppCompatImageView secondaryIcon,
            @NonNull HeaderBinding5 sectionOne,
            @NonNull DetailBinding2 sectionTwo,
            @NonNull FrameLayout contentFrame,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView rightIcon,
            @NonNull ConstraintLayout detailsPanel,
            @NonNull AppCompatImageView statusIcon,
            @NonNull AppCompatImageView lockIcon,
            @NonNull AppCompatImageView unlockIcon,
            @NonNull AppCompatImageView doorIcon,
            @NonNull AppCompatImageView trunkIcon,
            @NonNull AppCompatImageView windowIcon,
            @NonNull AppCompatImageView alarmIcon,
            @NonNull AppCompatImageView hornIcon,
            @NonNull AppCompatImageView lightIcon,
            @NonNull MaterialTextView titleText,
            @NonNull ScrollView scrollView,
            @NonNull MaterialTextView footerText,
            @NonNull CoordinatorLayout coordinator, @NonNull AppCompatImageView ivHvacState, @NonNull AppCompatImageView ivCarImage, @NonNull AppCompatImageView ivRearLeftDoorOpen, @NonNull AppCompatImageView ivRearLeftDoorClosed, @NonNull AppCompatImageView ivRearRightDoorOpen, @NonNull AppCompatImageView ivRearRightDoorClosed, @NonNull AppCompatImageView ivFrontLeftDoorOpen, @NonNull AppCompatImageView ivFrontLeftDoorClosed, @NonNull AppCompatImageView ivFrontRightDoorOpen, @NonNull AppCompatImageView ivFrontRightDoorClosed, @NonNull AppCompatImageView ivHatchDoor, @NonNull AppCompatImageView ivSheetCancel, @NonNull FrameLayout vLockBox, @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvRemoteState, @NonNull View vPad, @NonNull RecyclerView rvButtons, @NonNull AppCompatImageView btnMirror, @NonNull RelativeLayout rlTrustOverlay, @NonNull SettingsRowBinding vItmLockUnlock) {
        // Plain assignments; bind must pass arguments in exactly this parameter order, since many
        // share a type and a swap would still compile.
        this.root = root;
        this.headerView = headerView;
        this.statusCard = statusCard;
        this.container = container;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.contentFrame = contentFrame;
        this.recyclerView = recyclerView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.detailsPanel = detailsPanel;
        this.statusIcon = statusIcon;
        this.lockIcon = lockIcon;
        this.unlockIcon = unlockIcon;
        this.doorIcon = doorIcon;
        this.trunkIcon = trunkIcon;
        this.windowIcon = windowIcon;
        this.alarmIcon = alarmIcon;
        this.hornIcon = hornIcon;
        this.lightIcon = lightIcon;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.coordinator = coordinator;
        this.ivHvacState = ivHvacState;
        this.ivCarImage = ivCarImage;
        this.ivRearLeftDoorOpen = ivRearLeftDoorOpen;
        this.ivRearLeftDoorClosed = ivRearLeftDoorClosed;
        this.ivRearRightDoorOpen = ivRearRightDoorOpen;
        this.ivRearRightDoorClosed = ivRearRightDoorClosed;
        this.ivFrontLeftDoorOpen = ivFrontLeftDoorOpen;
        this.ivFrontLeftDoorClosed = ivFrontLeftDoorClosed;
        this.ivFrontRightDoorOpen = ivFrontRightDoorOpen;
        this.ivFrontRightDoorClosed = ivFrontRightDoorClosed;
        this.ivHatchDoor = ivHatchDoor;
        this.ivSheetCancel = ivSheetCancel;
        this.vLockBox = vLockBox;
        this.tvTitle = tvTitle;
        this.tvRemoteState = tvRemoteState;
        this.vPad = vPad;
        this.rvButtons = rvButtons;
        this.btnMirror = btnMirror;
        this.rlTrustOverlay = rlTrustOverlay;
        this.vItmLockUnlock = vItmLockUnlock;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout root, which is also contentFrame.
        return root;
    }

    @NonNull
    public static StatusDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view detached; with no parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root itself for bind,
        // while parent still supplies that root's layout params.
        View root = inflater.inflate(R.layout.status_detail, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached when bind runs, so a bind failure leaves it in parent.
        return bind(root);
    }

    /**
     * Lookups start below the given view, so it must be the layout root that inflate produces; any
     * other view changes what is searched.
     */
    @NonNull
    public static StatusDetailBinding bind(@NonNull View root) {
        // Reassigned before every lookup, so after a break it holds the id of the lookup that
        // failed.
        int id;
        missingId: {
            id = R.id.status_detail_header;
            // findChildViewById searches below root, not root itself. Each lookup assigns to its
            // declared type, so a view of the wrong class fails with ClassCastException rather
            // than reaching the throw.
            View headerView = ViewBindings.findChildViewById(root, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.status_detail_status_card;
            LockUnlockStatusCardView statusCard = ViewBindings.findChildViewById(root, id);
            if (statusCard == null) {
                break missingId;
            }

            id = R.id.status_detail_container;
            // Finds a child FrameLayout by id; unlike contentFrame below, this can never be the
            // root, since the search does not match root itself.
            FrameLayout container = ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.status_detail_primary_icon;
            AppCompatImageView primaryIcon = ViewBindings.findChildViewById(root, id);
            if (primaryIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_secondary_icon;
            AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(root, id);
            if (secondaryIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_section_one;
            // Included layouts are looked up as plain Views first; the typed nested binding is
            // built only after the null check.
            View sectionOneView = ViewBindings.findChildViewById(root, id);
            if (sectionOneView == null) {
                break missingId;
            }
            // Built only after the view was found, so an absent include reports this layout's id;
            // checks inside the included view are left to HeaderBinding5.
            HeaderBinding5 sectionOne = HeaderBinding5.bind(sectionOneView);

            id = R.id.status_detail_section_two;
            View sectionTwoView = ViewBindings.findChildViewById(root, id);
            if (sectionTwoView == null) {
                break missingId;
            }
            // Same pattern as sectionOne, with checks inside the view left to DetailBinding2.
            DetailBinding2 sectionTwo = DetailBinding2.bind(sectionTwoView);

            // The cast comes after the first seven lookups. A root that is not a FrameLayout fails
            // with ClassCastException only if those seven children were all found; otherwise the
            // missing id is reported first.
            FrameLayout contentFrame = (FrameLayout) root;
            id = R.id.status_detail_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.status_detail_left_icon;
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(root, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_right_icon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(root, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_details_panel;
            ConstraintLayout detailsPanel = ViewBindings.findChildViewById(root, id);
            if (detailsPanel == null) {
                break missingId;
            }

            id = R.id.status_detail_status_icon;
            AppCompatImageView statusIcon = ViewBindings.findChildViewById(root, id);
            if (statusIcon == null) {
                break missingId;
            }

            // Each of these icon lookups follows the same break-on-null rule; their order here is
            // the order in which absences are detected.
            id = R.id.status_detail_lock_icon;
            AppCompatImageView lockIcon = ViewBindings.findChildViewById(root, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_unlock_icon;
            AppCompatImageView unlockIcon = ViewBindings.findChildViewById(root, id);
            if (unlockIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_door_icon;
            AppCompatImageView doorIcon = ViewBindings.findChildViewById(root, id);
            if (doorIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_trunk_icon;
            AppCompatImageView trunkIcon = ViewBindings.findChildViewById(root, id);
            if (trunkIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_window_icon;
            AppCompatImageView windowIcon = ViewBindings.findChildViewById(root, id);
            if (windowIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_alarm_icon;
            AppCompatImageView alarmIcon = ViewBindings.findChildViewById(root, id);
            if (alarmIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_horn_icon;
            AppCompatImageView hornIcon = ViewBindings.findChildViewById(root, id);
            if (hornIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_light_icon;
            AppCompatImageView lightIcon = ViewBindings.findChildViewById(root, id);
            if (lightIcon == null) {
                break missingId;
            }

            id = R.id.status_detail_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.status_detail_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(root, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.status_detail_footer_text;
            MaterialTextView footerText = ViewBindings.findChildViewById(root, id);
            if (footerText == null) {
                break missingId;
            }

            // The CoordinatorLayout is a child found by id, not the root, so it is searched like
            // any other view.
            id = R.id.status_detail_coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(root, id);
            if (coordinator == null) {
                break missingId;
            }

            // The remaining ids use bare names rather than status_detail_ prefixed ones. They
            // still must exist below this root, since the search stays inside root's tree.
            id = R.id.ivHvacState;
            AppCompatImageView ivHvacState = ViewBindings.findChildViewById(root, id);
            if (ivHvacState == null) {
                break missingId;
            }

            id = R.id.ivCarImage;
            AppCompatImageView ivCarImage = ViewBindings.findChildViewById(root, id);
            if (ivCarImage == null) {
                break missingId;
            }

            // Open and closed images for each door are separate required ids; a layout that drops
            // either image of a pair makes bind throw.
            id = R.id.ivRearLeftDoorOpen;
            AppCompatImageView ivRearLeftDoorOpen = ViewBindings.findChildViewById(root, id);
            if (ivRearLeftDoorOpen == null) {
                break missingId;
            }

            id = R.id.ivRearLeftDoorClosed;
            AppCompatImageView ivRearLeftDoorClosed = ViewBindings.findChildViewById(root, id);
            if (ivRearLeftDoorClosed == null) {
                break missingId;
            }

            id = R.id.ivRearRightDoorOpen;
            AppCompatImageView ivRearRightDoorOpen = ViewBindings.findChildViewById(root, id);
            if (ivRearRightDoorOpen == null) {
                break missingId;
            }

            id = R.id.ivRearRightDoorClosed;
            AppCompatImageView ivRearRightDoorClosed = ViewBindings.findChildViewById(root, id);
            if (ivRearRightDoorClosed == null) {
                break missingId;
            }

            id = R.id.ivFrontLeftDoorOpen;
            AppCompatImageView ivFrontLeftDoorOpen = ViewBindings.findChildViewById(root, id);
            if (ivFrontLeftDoorOpen == null) {
                break missingId;
            }

            id = R.id.ivFrontLeftDoorClosed;
            AppCompatImageView ivFrontLeftDoorClosed = ViewBindings.findChildViewById(root, id);
            if (ivFrontLeftDoorClosed == null) {
                break missingId;
            }

            id = R.id.ivFrontRightDoorOpen;
            AppCompatImageView ivFrontRightDoorOpen = ViewBindings.findChildViewById(root, id);
            if (ivFrontRightDoorOpen == null) {
                break missingId;
            }

            id = R.id.ivFrontRightDoorClosed;
            AppCompatImageView ivFrontRightDoorClosed = ViewBindings.findChildViewById(root, id);
            if (ivFrontRightDoorClosed == null) {
                break missingId;
            }

            id = R.id.ivHatchDoor;
            AppCompatImageView ivHatchDoor = ViewBindings.findChildViewById(root, id);
            if (ivHatchDoor == null) {
                break missingId;
            }

            id = R.id.ivSheetCancel;
            AppCompatImageView ivSheetCancel = ViewBindings.findChildViewById(root, id);
            if (ivSheetCancel == null) {
                break missingId;
            }

            id = R.id.vLockBox;
            FrameLayout vLockBox = ViewBindings.findChildViewById(root, id);
            if (vLockBox == null) {
                break missingId;
            }

            // tvTitle and titleText are separate ids and separate fields, both required.
            id = R.id.tvTitle;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvRemoteState;
            MaterialTextView tvRemoteState = ViewBindings.findChildViewById(root, id);
            if (tvRemoteState == null) {
                break missingId;
            }

            // Typed only as View, so any view class under this id is accepted.
            id = R.id.vPad;
            View vPad = ViewBindings.findChildViewById(root, id);
            if (vPad == null) {
                break missingId;
            }

            id = R.id.rvButtons;
            RecyclerView rvButtons = ViewBindings.findChildViewById(root, id);
            if (rvButtons == null) {
                break missingId;
            }

            id = R.id.btnMirror;
            AppCompatImageView btnMirror = ViewBindings.findChildViewById(root, id);
            if (btnMirror == null) {
                break missingId;
            }

            id = R.id.rlTrustOverlay;
            RelativeLayout rlTrustOverlay = ViewBindings.findChildViewById(root, id);
            if (rlTrustOverlay == null) {
                break missingId;
            }
            // Last required lookup in the chain.
            id = R.id.vItmLockUnlock;
            View vItmLockUnlockView = ViewBindings.findChildViewById(root, id);
            if (vItmLockUnlockView == null) {
                break missingId;
            }
            // Built only after the null check; any checks inside the row are left to
            // SettingsRowBinding.
            SettingsRowBinding vItmLockUnlock = SettingsRowBinding.bind(vItmLockUnlockView);

            // contentFrame, the cast root, fills both the root and contentFrame slots; every other
            // argument is the result of a successful lookup above.
            return new StatusDetailBinding(contentFrame, headerView, statusCard, container, primaryIcon, secondaryIcon, sectionOne, sectionTwo, contentFrame, recyclerView, leftIcon, rightIcon, detailsPanel, statusIcon, lockIcon, unlockIcon, doorIcon, trunkIcon, windowIcon, alarmIcon, hornIcon, lightIcon, titleText, scrollView, footerText, coordinator, ivHvacState, ivCarImage, ivRearLeftDoorOpen, ivRearLeftDoorClosed, ivRearRightDoorOpen, ivRearRightDoorClosed, ivFrontLeftDoorOpen, ivFrontLeftDoorClosed, ivFrontRightDoorOpen, ivFrontRightDoorClosed, ivHatchDoor, ivSheetCancel, vLockBox, tvTitle, tvRemoteState, vPad, rvButtons, btnMirror, rlTrustOverlay, vItmLockUnlock);
        }
        // Example: if ivHatchDoor is absent, every lookup before it succeeded, id holds
        // R.id.ivHatchDoor, and the message ends with that resource's name. The later lookups,
        // such as rvButtons, never run.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
