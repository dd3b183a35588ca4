/*
 * Gives typed access to the views of the main content layout, whose root is a FrameLayout: plain
 * child views are kept as fields, and five included sub-layouts are kept as their own binding
 * objects. inflate creates the main_content layout and hands its root to bind. bind resolves
 * thirty-three children in a fixed order, builds each nested binding as soon as its container view
 * is found, and calls the private constructor only after every lookup has succeeded. The first
 * lookup that returns null stops the chain and ends in a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.nci.vehicle.quickstartguide.SpotlightView;

import resources.R;

public final class MainContentBinding implements ViewBinding {
    public final LinearLayout actionRow;
    public final AppCompatImageView badgeImage;
    public final ConstraintLayout bodyLayout;
    public final LinearLayout contentContainer;
    public final ViewPager2 contentPager;
    public final ConstraintLayout contentRow;
    /**
     * This field is typed only as View, so a view of any class with the main_content_divider id
     * satisfies the lookup; bind never checks its concrete type.
     */
    public final View divider;
    /**
     * This is a nested binding, not a view, built by SettingsRowBinding.bind from the view under
     * main_content_settings_row; its own fields reach the children of that included layout.
     */
    public final SettingsRowBinding divider1Binding;
    /**
     * Nested binding built by PanelLayoutBinding.bind from the view under main_content_dress_pan.
     */
    public final PanelLayoutBinding dressPan;
    public final AppCompatImageView dressStartImage;
    public final AppMaterialButton emergencySettingButton;
    public final AppCompatImageView endImage;
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView iconImage;
    public final ImageView infoImage;
    public final FrameLayout leftContainer;
    public final MotionLayout mainMotionLayout;
    /**
     * Nested binding built by ListBinding2.bind from the view under main_content_main_side.
     */
    public final ListBinding2 mainSide;
    /**
     * Nested binding built by MainScreenBinding.bind from the view under main_content_menu. It is
     * separate from menuListView, which is the RecyclerView found under main_content_menu_list.
     */
    public final MainScreenBinding menu;
    public final RecyclerView menuListView;
    /**
     * Nested binding built by BottomNavBinding.bind from the view under main_content_navigation;
     * it is the first of the nested bindings that bind creates.
     */
    public final BottomNavBinding navigationBinding;
    public final CoordinatorLayout navigationCoordinatorLayout;
    /**
     * This is the same object as rootView, because bind passes the root FrameLayout for both
     * slots. Views added here therefore become direct children of the binding root.
     */
    public final FrameLayout overlayContainer;
    public final FragmentContainerView primaryFragmentContainer;
    public final ImageView progressImage;
    /**
     * This is the ProgressBar under main_content_progressbar; progressImage is a different view,
     * the ImageView under main_content_progress_image.
     */
    public final ProgressBar progressbar;
    public final FrameLayout rightContainer;
    private final FrameLayout rootView;
    public final NestedScrollView settingsScrollView;
    public final SpotlightView spotlightView;
    public final FrameLayout subContainer;
    public final MaterialTextView titleText;
    public final MaterialTextView tvAutoEco;
    public final AppCompatTextView tvManualNeatMode;
    public final ConstraintLayout welcomeLayout;

    /**
     * Every argument is positional, and many share a type, such as the several AppCompatImageView,
     * FrameLayout and ConstraintLayout parameters. Swapping two arguments of the same type still
     * compiles and silently gives fields the wrong views, so the call at the end of bind must
     * follow this exact order.
     */
    private MainContentBinding(FrameLayout rootView,
                               AppCompatImageView iconImage,
                               View divider,
                               ConstraintLayout welcomeLayout,
                               ConstraintLayout headerLayout,
                               ConstraintLayout bodyLayout,
                               LinearLayout actionRow,
                               MaterialTextView titleText,
                               AppMaterialButton emergencySettingButton,
                               FragmentContainerView primaryFragmentContainer,
                               FrameLayout leftContainer,
                               BottomNavBinding navigationBinding,
                               SettingsRowBinding divider1Binding,
                               PanelLayoutBinding dressPan,
                               ListBinding2 mainSide,
                               MainScreenBinding menu,
                               ImageView progressImage,
                               ImageView infoImage,
                               AppCompatImageView badgeImage,
                               ProgressBar progressbar,
                               AppCompatImageView dressStartImage,
                               AppCompatImageView endImage,
                               FrameLayout overlayContainer,
                               ConstraintLayout contentRow,
                               RecyclerView menuListView,
                               NestedScrollView settingsScrollView,
                               SpotlightView spotlightView,
                               FrameLayout subContainer,
                               FrameLayout rightContainer,
                               LinearLayout contentContainer,
                               MotionLayout mainMotionLayout,
                               MaterialTextView tvAutoEco,
                               AppCompatTextView tvManualNeatMode,
                               CoordinatorLayout navigationCoordinatorLayout,
                               ViewPager2 contentPager) {
        // These are only reference copies and no view is touched, so once bind has found
        // everything the constructor has nothing left that can fail.
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.divider = divider;
        this.welcomeLayout = welcomeLayout;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.actionRow = actionRow;
        this.titleText = titleText;
        this.emergencySettingButton = emergencySettingButton;
        this.primaryFragmentContainer = primaryFragmentContainer;
        this.leftContainer = leftContainer;
        this.navigationBinding = navigationBinding;
        this.divider1Binding = divider1Binding;
        this.dressPan = dressPan;
        this.mainSide = mainSide;
        this.menu = menu;
        this.progressImage = progressImage;
        this.infoImage = infoImage;
        this.badgeImage = badgeImage;
        this.progressbar = progressbar;
        this.dressStartImage = dressStartImage;
        this.endImage = endImage;
        this.overlayContainer = overlayContainer;
        this.contentRow = contentRow;
        this.menuListView = menuListView;
        this.settingsScrollView = settingsScrollView;
        this.spotlightView = spotlightView;
        this.subContainer = subContainer;
        this.rightContainer = rightContainer;
        this.contentContainer = contentContainer;
        this.mainMotionLayout = mainMotionLayout;
        this.tvAutoEco = tvAutoEco;
        this.tvManualNeatMode = tvManualNeatMode;
        this.navigationCoordinatorLayout = navigationCoordinatorLayout;
        this.contentPager = contentPager;
    }

    @Override
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed as the first constructor argument, which bind always
        // takes from the root it was given.
        return rootView;
    }

    public static MainContentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // attached nowhere; to appear on screen, getRoot() has to be added to a view tree.
        return inflate(inflater, null, false);
    }

    public static MainContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layout = R.layout.main_content;
        // Inflating against parent with attachToRoot false lets the root take layout parameters
        // generated by parent, while the adding is left to the step below; parent may be null when
        // attachToParent is false.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent. The root is added before bind runs, so
            // if bind then throws, the root stays attached to parent and no binding is returned.
            parent.addView(root);
        }
        return bind(root);
    }

    // Looks up every required child; the id of the first missing one is reported in the exception.
    public static MainContentBinding bind(View rootView) {
        // id is reassigned just before each lookup. When a lookup returns null, control falls
        // through every enclosing if to the throw, with id still naming the view that was not
        // found.
        int id = R.id.main_content_icon;
        // findChildViewById searches the views beneath rootView and returns null when none carries
        // the id. A rootView that is not a ViewGroup has no children, so this first lookup fails
        // and main_content_icon is reported.
        AppCompatImageView pt_back_to_back_arrow = ViewBindings.findChildViewById(rootView, id);
        if (pt_back_to_back_arrow != null) {
            id = R.id.main_content_divider;
            View pt_back_arrow_top_divider = ViewBindings.findChildViewById(rootView, id);
            if (pt_back_arrow_top_divider != null) {
                id = R.id.main_content_welcome;
                // The result is cast to the local variable's type at the assignment. A view with
                // this id but of another class therefore throws ClassCastException here instead of
                // producing the missing-id exception, and the same holds for every typed lookup in
                // this method.
                ConstraintLayout act_auth_parent_view = ViewBindings.findChildViewById(rootView, id);
                if (act_auth_parent_view != null) {
                    id = R.id.main_content_header;
                    ConstraintLayout prelaunch_screen = ViewBindings.findChildViewById(rootView, id);
                    if (prelaunch_screen != null) {
                        id = R.id.main_content_body;
                        ConstraintLayout splPaymentAuth = ViewBindings.findChildViewById(rootView, id);
                        if (splPaymentAuth != null) {
                            id = R.id.main_content_action_row;
                            LinearLayout ll_parent = ViewBindings.findChildViewById(rootView,id);
                            if (ll_parent != null) {
                                id = R.id.main_content_title;
                                MaterialTextView tv_error_title = ViewBindings.findChildViewById(rootView,id);
                                if (tv_error_title != null) {
                                    id = R.id.main_content_emergency_setting;
                                    AppMaterialButton btn_add_payment = ViewBindings.findChildViewById(rootView,id);
                                    if (btn_add_payment != null) {
                                        id = R.id.main_content_fragment_container;
                                        // The fragment container is required like any other child,
                                        // and the view under this id must be a
                                        // FragmentContainerView or the assignment throws
                                        // ClassCastException.
                                        FragmentContainerView flFragContainer = ViewBindings.findChildViewById(rootView,id);
                                        if (flFragContainer != null) {
                                            id = R.id.main_content_left_container;
                                            FrameLayout fl_vehicle_image = ViewBindings.findChildViewById(rootView, id);
                                            if (fl_vehicle_image != null) {
                                                id = R.id.main_content_navigation;
                                                // This view is found as a plain View because it only
                                                // contains an included layout; its children are
                                                // resolved by BottomNavBinding.bind on the next
                                                // line, not by this method.
                                                View toolbarWithBack = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbarWithBack != null) {
                                                    // The nested binding is built straight away, before
                                                    // settings_row is looked up. An exception thrown
                                                    // inside BottomNavBinding.bind leaves this method as
                                                    // it is, and no later id is checked.
                                                    BottomNavBinding header_layout = BottomNavBinding.bind(toolbarWithBack);
                                                    id = R.id.main_content_settings_row;
                                                    View warningLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (warningLayout != null) {
                                                        // This follows the same pattern as the navigation
                                                        // view: each nested binding is built where its
                                                        // container is found. Their failures therefore
                                                        // surface in lookup order, interleaved with this
                                                        // method's own checks.
                                                        SettingsRowBinding bannerViewAuth = SettingsRowBinding.bind(warningLayout);
                                                        id = R.id.main_content_dress_pan;
                                                        View otpPinViewAuth = ViewBindings.findChildViewById(rootView, id);
                                                        if (otpPinViewAuth != null) {
                                                            // A failure here comes from PanelLayoutBinding.bind,
                                                            // after navigation and settings_row have already
                                                            // been bound successfully.
                                                            PanelLayoutBinding base_auth_periodic_otp_view = PanelLayoutBinding.bind(otpPinViewAuth);
                                                            id = R.id.main_content_main_side;
                                                            View termsAndConditionLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (termsAndConditionLayout != null) {
                                                                // This is built only after three earlier nested
                                                                // bindings have succeeded. If anything later fails,
                                                                // those bindings are simply dropped, since only
                                                                // local variables hold them.
                                                                ListBinding2 terms_and_condition_layout = ListBinding2.bind(termsAndConditionLayout);
                                                                id = R.id.main_content_menu;
                                                                View boarding_layout = ViewBindings.findChildViewById(rootView, id);
                                                                if (boarding_layout != null) {
                                                                    // This is the last nested binding; every lookup from
                                                                    // here to the constructor call targets a plain view
                                                                    // again.
                                                                    MainScreenBinding boardingBinding = MainScreenBinding.bind(boarding_layout);
                                                                    id = R.id.main_content_progress_image;
                                                                    // Declared as ImageView, so an AppCompatImageView
                                                                    // with this id also satisfies the lookup, since it
                                                                    // extends ImageView.
                                                                    ImageView iv_loading = ViewBindings.findChildViewById(rootView, id);
                                                                    if (iv_loading != null) {
                                                                        id = R.id.main_content_info_image;
                                                                        ImageView iv_question_mark = ViewBindings.findChildViewById(rootView, id);
                                                                        if (iv_question_mark != null) {
                                                                            id = R.id.main_content_badge;
                                                                            AppCompatImageView ic_mark_new_image = ViewBindings.findChildViewById(rootView, id);
                                                                            if (ic_mark_new_image != null) {
                                                                                id = R.id.main_content_progressbar;
                                                                                // This is distinct from the ImageView found under
                                                                                // main_content_progress_image, and both are
                                                                                // required.
                                                                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                                                if (progressBar != null) {
                                                                                    id = R.id.main_content_dress_start;
                                                                                    AppCompatImageView tcrDressLeft = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tcrDressLeft != null) {
                                                                                        id = R.id.main_content_end_image;
                                                                                        AppCompatImageView tcrDressRight = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tcrDressRight != null) {
                                                                                            // The root view is both the binding root and the overlay container.
                                                                                            FrameLayout dialogLayout = (FrameLayout) rootView;
                                                                                            // The cast above comes after twenty-one successful
                                                                                            // lookups. A root that is not a FrameLayout
                                                                                            // therefore gets through all of them and only then
                                                                                            // throws ClassCastException, never the missing-id
                                                                                            // exception.
                                                                                            id = R.id.main_content_row;
                                                                                            ConstraintLayout item_parent = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (item_parent != null) {
                                                                                                id = R.id.main_content_menu_list;
                                                                                                // Only the RecyclerView is fetched; nothing here
                                                                                                // sets an adapter or a layout manager on it.
                                                                                                RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (chatList != null) {
                                                                                                    id = R.id.main_content_settings_scroll;
                                                                                                    NestedScrollView nested_scroll_view = ViewBindings.findChildViewById(rootView,id);
                                                                                                    if (nested_scroll_view != null) {
                                                                                                        id = R.id.main_content_spotlight;
                                                                                                        // The SpotlightView is taken as found; bind neither
                                                                                                        // shows nor positions it.
                                                                                                        SpotlightView navHeader = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (navHeader != null) {
                                                                                                            id = R.id.main_content_sub_container;
                                                                                                            FrameLayout ll_menu_container = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (ll_menu_container != null) {
                                                                                                                id = R.id.main_content_right_container;
                                                                                                                // subContainer, rightContainer and contentContainer
                                                                                                                // are looked up in that order. The first two must be
                                                                                                                // FrameLayouts and the third a LinearLayout, or the
                                                                                                                // assignment throws ClassCastException.
                                                                                                                FrameLayout ll_main_container = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (ll_main_container != null) {
                                                                                                                    id = R.id.main_content_container;
                                                                                                                    LinearLayout ll_parent_view = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (ll_parent_view != null) {
                                                                                                                        id = R.id.main_content_motion_layout;
                                                                                                                        // The MotionLayout is looked up like any other view;
                                                                                                                        // bind does not start or configure a transition on
                                                                                                                        // it.
                                                                                                                        MotionLayout main_motion_layout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (main_motion_layout != null) {
                                                                                                                            id = R.id.main_content_auto_eco;
                                                                                                                            // The two mode labels use different text view
                                                                                                                            // classes, MaterialTextView here and
                                                                                                                            // AppCompatTextView next, so each id must carry its
                                                                                                                            // matching class.
                                                                                                                            MaterialTextView tv_auto_eco = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tv_auto_eco != null) {
                                                                                                                                id = R.id.main_content_manual_neat_mode;
                                                                                                                                AppCompatTextView tv_manual_neat_mode = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tv_manual_neat_mode != null) {
                                                                                                                                    id = R.id.main_content_coordinator;
                                                                                                                                    // Like every child, this is searched for beneath the
                                                                                                                                    // root at any depth, so it need not be a direct
                                                                                                                                    // child of rootView.
                                                                                                                                    CoordinatorLayout navigation_coordinator_layout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (navigation_coordinator_layout != null) {
                                                                                                                                        id = R.id.main_content_pager;
                                                                                                                                        // ViewPager2 is the last lookup, so it is reported
                                                                                                                                        // only when all thirty-two earlier views are
                                                                                                                                        // present.
                                                                                                                                        ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (viewpager != null) {
                                                                                                                                            // The arguments follow the constructor's order.
                                                                                                                                            // dialogLayout fills both the first slot (rootView)
                                                                                                                                            // and the overlayContainer slot, and the five nested
                                                                                                                                            // bindings sit directly after the left container.
                                                                                                                                            return new MainContentBinding(dialogLayout, pt_back_to_back_arrow, pt_back_arrow_top_divider, act_auth_parent_view, prelaunch_screen, splPaymentAuth, ll_parent, tv_error_title, btn_add_payment, flFragContainer, fl_vehicle_image, header_layout, bannerViewAuth, base_auth_periodic_otp_view, terms_and_condition_layout, boardingBinding, iv_loading, iv_question_mark, ic_mark_new_image, progressBar, tcrDressLeft, tcrDressRight, dialogLayout, item_parent, chatList, nested_scroll_view, navHeader, ll_menu_container, ll_main_container, ll_parent_view, main_motion_layout, tv_auto_eco, tv_manual_neat_mode, navigation_coordinator_layout, viewpager);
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
        // This is reached only when some lookup returned null. For example, if every view up to
        // main_content_badge is found but main_content_progressbar is absent, id was last set to
        // R.id.main_content_progressbar, so the message ends in id/main_content_progressbar.
        // Lookups after that point never run, so a layout lacking several views reports only the
        // earliest in this order.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException if id is not in rootView's resources;
        // otherwise the absent view surfaces as a NullPointerException carrying its full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
