/*
 * Binds a settings row whose ConstraintLayout root holds text views, nested layouts, icons,
 * switches and a set of lock and climate controls. All twenty-two looked-up child views and the
 * root are exposed as final fields. bind checks the children in two phases. Fourteen go through
 * nested null checks that share one id variable. Eight more go through flat checks that each throw
 * at once with their own id. In either phase the first missing view stops binding, and its
 * resource name appears in a NullPointerException.
 */
package app.ui.binding;

import android.widget.CheckBox;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class SettingsRowBinding implements ViewBinding {
    public final SwitchCompat switch1;
    public final SwitchCompat switch2;
    public final MaterialTextView text4;
    public final MaterialTextView text5;
    public final MaterialTextView text6;
    /**
     * Returned by getRoot; bind passes the same root view in the container slot as well.
     */
    private final ConstraintLayout root;
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon2;
    public final AppCompatImageView icon3;
    /**
     * Same object as root, not a separate child: bind casts the root view and passes it twice.
     */
    public final ConstraintLayout container;
    /**
     * A nested ConstraintLayout child looked up by settingsRowContainer2, unlike container, which
     * is the root.
     */
    public final ConstraintLayout container2;
    public final MaterialTextView text1;
    public final MaterialTextView text2;
    public final MaterialTextView text3;
    /**
     * Both platform layouts are required children. A view that has either id but a different class
     * makes bind fail with a ClassCastException rather than the missing-view message.
     */
    public final LinearLayout linearLayout;
    public final RelativeLayout relativeLayout;

    /**
     * This field and the seven annotated fields below are filled from the flat checks at the end
     * of bind, which throw before construction if any view is missing, so the annotation holds for
     * every instance bind returns.
     */
    @NonNull
    public final ConstraintLayout lockUnlock;

    @NonNull
    public final SwitchCompat swLock;

    @NonNull
    public final MaterialTextView txStartIndication;

    @NonNull
    public final MaterialTextView txStopIndication;

    @NonNull
    public final MaterialTextView tvStartClimate;

    @NonNull
    public final MaterialTextView tvHours;

    @NonNull
    public final MaterialTextView tvDuration;

    @NonNull
    public final CheckBox cbConfirm;

    /**
     * Private, so instances come only from bind. The first sixteen parameters follow a different
     * order from the field declarations, and the last eight follow the order of the flat checks in
     * bind.
     */
    private SettingsRowBinding(final ConstraintLayout root, final MaterialTextView text1, final MaterialTextView text2,
                               final ConstraintLayout container, final MaterialTextView text3,
                               final ConstraintLayout container2, final LinearLayout linearLayout,
                               final RelativeLayout relativeLayout, final AppCompatImageView icon1,
                               final AppCompatImageView icon2, final AppCompatImageView icon3,
                               final SwitchCompat switch1, final SwitchCompat switch2, final MaterialTextView text4,
                               final MaterialTextView text5, final MaterialTextView text6, @NonNull ConstraintLayout lockUnlock, @NonNull SwitchCompat swLock, @NonNull MaterialTextView txStartIndication, @NonNull MaterialTextView txStopIndication, @NonNull MaterialTextView tvStartClimate, @NonNull MaterialTextView tvHours, @NonNull MaterialTextView tvDuration, @NonNull CheckBox cbConfirm) {
        this.root = root;
        this.text1 = text1;
        this.text2 = text2;
        this.container = container;
        this.text3 = text3;
        this.container2 = container2;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.lockUnlock = lockUnlock;
        this.swLock = swLock;
        this.txStartIndication = txStartIndication;
        this.txStopIndication = txStopIndication;
        this.tvStartClimate = tvStartClimate;
        this.tvHours = tvHours;
        this.tvDuration = tvDuration;
        this.cbConfirm = cbConfirm;
    }

    /**
     * The first fourteen lookups share one id, reassigned before each lookup, so the final throw
     * names whichever view was missing first. For example, with settingsRowText1 and
     * settingsRowText2 present but settingsRowText3 absent, id holds settingsRowText3 when control
     * falls out of the nested ifs, and nothing after it is looked up.
     */
    public static SettingsRowBinding bind(final View rootView) {
        int id = R.id.settingsRowText1;
        final MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 != null) {
            id = R.id.settingsRowText2;
            final MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 != null) {
                // The cast happens only after text1 and text2 are found, so if either is missing,
                // a root that is not a ConstraintLayout is still reported as a missing view rather
                // than with a ClassCastException.
                final ConstraintLayout container = (ConstraintLayout) rootView;
                id = R.id.settingsRowText3;
                final MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
                if (text3 != null) {
                    id = R.id.settingsRowContainer2;
                    final ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
                    if (container2 != null) {
                        id = R.id.settingsRowLinearLayout;
                        final LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout != null) {
                            id = R.id.settingsRowRelativeLayout;
                            final RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
                            if (relativeLayout != null) {
                                id = R.id.settingsRowIcon1;
                                final AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
                                if (icon1 != null) {
                                    id = R.id.settingsRowIcon2;
                                    final AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                                    if (icon2 != null) {
                                        id = R.id.settingsRowIcon3;
                                        final AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                                        if (icon3 != null) {
                                            id = R.id.settingsRowSwitch1;
                                            final SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
                                            if (switch1 != null) {
                                                id = R.id.settingsRowSwitch2;
                                                final SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
                                                if (switch2 != null) {
                                                    id = R.id.settingsRowText4;
                                                    final MaterialTextView text4 = ViewBindings.findChildViewById(rootView, id);
                                                    if (text4 != null) {
                                                        id = R.id.settingsRowText5;
                                                        final MaterialTextView text5 = ViewBindings.findChildViewById(rootView, id);
                                                        if (text5 != null) {
                                                            id = R.id.settingsRowText6;
                                                            final MaterialTextView text6 = ViewBindings.findChildViewById(rootView, id);
                                                            if (text6 != null) {
                                                                // From here each view has its own id variable and
                                                                // throws on the spot instead of falling through to
                                                                // the shared throw at the end. These checks run only
                                                                // after all fourteen nested ones have passed, so a
                                                                // row missing both settingsRowText1 and lockUnlock
                                                                // reports settingsRowText1.
                                                                int lockUnlockId = R.id.lockUnlock;
                                                                ConstraintLayout lockUnlock = ViewBindings.findChildViewById(rootView, lockUnlockId);
                                                                if (lockUnlock == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(lockUnlockId));
                                                                }
                                                                int swLockId = R.id.swLock;
                                                                SwitchCompat swLock = ViewBindings.findChildViewById(rootView, swLockId);
                                                                if (swLock == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(swLockId));
                                                                }
                                                                int txStartIndicationId = R.id.txStartIndication;
                                                                MaterialTextView txStartIndication = ViewBindings.findChildViewById(rootView, txStartIndicationId);
                                                                if (txStartIndication == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(txStartIndicationId));
                                                                }
                                                                int txStopIndicationId = R.id.txStopIndication;
                                                                MaterialTextView txStopIndication = ViewBindings.findChildViewById(rootView, txStopIndicationId);
                                                                if (txStopIndication == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(txStopIndicationId));
                                                                }
                                                                int tvStartClimateId = R.id.tvStartClimate;
                                                                MaterialTextView tvStartClimate = ViewBindings.findChildViewById(rootView, tvStartClimateId);
                                                                if (tvStartClimate == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tvStartClimateId));
                                                                }
                                                                int tvHoursId = R.id.tvHours;
                                                                MaterialTextView tvHours = ViewBindings.findChildViewById(rootView, tvHoursId);
                                                                if (tvHours == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tvHoursId));
                                                                }
                                                                int tvDurationId = R.id.tvDuration;
                                                                MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, tvDurationId);
                                                                if (tvDuration == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tvDurationId));
                                                                }
                                                                // Last of the flat checks; once it passes, every
                                                                // field of the binding has a non-null view.
                                                                int cbConfirmId = R.id.cbConfirm;
                                                                CheckBox cbConfirm = ViewBindings.findChildViewById(rootView, cbConfirmId);
                                                                if (cbConfirm == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(cbConfirmId));
                                                                }
                                                                // container fills both the root and the container
                                                                // parameters; the eight flat-checked views follow
                                                                // text6 in the same order as their checks.
                                                                return new SettingsRowBinding(container, text1, text2,
                                                                        container,
                                                                        text3,
                                                                        container2,
                                                                        linearLayout,
                                                                        relativeLayout,
                                                                        icon1,
                                                                        icon2,
                                                                        icon3,
                                                                        switch1,
                                                                        switch2,
                                                                        text4,
                                                                        text5,
                                                                        text6, lockUnlock, swLock, txStartIndication, txStopIndication, tvStartClimate, tvHours, tvDuration, cbConfirm);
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
        // Reached only when one of the fourteen nested checks fails; failures among the last eight
        // have already thrown above with their own id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root view given to bind, typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
