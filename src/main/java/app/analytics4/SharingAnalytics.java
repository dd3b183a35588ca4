/*
 * Turns each sharing, invitation and role action into one analytics event on the shared tracker,
 * with the event kind set by which tracker method is called: button tap, link tap or system
 * dialog. Every method passes a callback that writes a single key and value into the event's
 * bundle, so the key names the control and the value names the outcome or context. Values are
 * fixed strings, caller text passed unchanged, or a prefix joined to a screen key or role name.
 * The class keeps no state beyond its single instance.
 */
package app.analytics4;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics events for the user sharing, invitation and role selection flows.
 */
public final class SharingAnalytics {

    /**
     * The only instance, since the constructor is private; every method is called through it.
     */
    public static final SharingAnalytics INSTANCE = new SharingAnalytics();

    private SharingAnalytics() {
    }

    /**
     * Logged as a link tap with a fixed value, so every call records the same key and value pair.
     */
    public final void logAboutServiceTap() {
        AnalyticsTracker.INSTANCE.logLinkTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "about_service", "acme_drive_service");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Shares the key "next" with logAcceptTermsTap and logIviAccepted; only the value tells these
     * three steps apart, so changing one of those values changes how the events can be separated.
     */
    public final void logAcceptPincodeTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "next", "accept_pincode");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logAcceptTermsTap() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "next", "accept_terms");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logUserSaved() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "save", "user_saved");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The value is built inside the callback, so screen.getKey() runs only when the tracker
     * invokes it and a null screen throws then, not at this call; a screen keyed "sharing" gives
     * "screen_sharing".
     */
    public final void logAddUserTap(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "add_user", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Logged as a system-dialog event, with the caller's type string stored unchanged as the
     * value, so the recorded outcome is whatever the caller passes.
     */
    public final void logCancelSharingConfirmation(final String type) {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "cancel_sharing_confirmation", type);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Unlike logAddUserTap, this screen-based action is recorded as a link tap rather than a
     * button tap, under the same "screen_" plus key value pattern.
     */
    public final void logCancelSharing(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logLinkTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "cancel_sharing", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Fixed pair under the key "close"; repeated calls log identical events.
     */
    public final void logCloseRoleSelection() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "close", "close_role_selection");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * A system-dialog event keyed "decline_invitation", separate from logDeclineInvite, which logs
     * a button tap under "decline_invite"; the two keys record different controls.
     */
    public final void logDeclineInvitation(final String type) {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "decline_invitation", type);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logDeleteSharedRoleConfirmation(final String type) {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete_shared_role_confirmation", type);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same "screen_" plus key pattern as logAddUserTap, with getKey() evaluated only when the
     * tracker runs the callback.
     */
    public final void logDeleteSharedRole(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "delete_shared_role", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Paired with logDeclineInvite: each has its own key and fixed value, so the accept and
     * decline taps stay distinct.
     */
    public final void logAcceptInvite() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "accept_invite", "invitation_accepted");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logDeclineInvite() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "decline_invite", "invitation_declined");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Stores the owner's user name itself as the value, so this event carries caller-supplied text
     * under "invitation_item" rather than a fixed label.
     */
    public final void logInvitationItem(final String ownerUserName) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "invitation_item", ownerUserName);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Third user of the key "next"; the value "ivi_accepted" is all that separates it from the
     * pincode and terms steps.
     */
    public final void logIviAccepted() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "next", "ivi_accepted");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Like the other confirmation methods, passes the caller's type string through unchanged as a
     * system-dialog value.
     */
    public final void logRemoveUserConfirmation(final String type) {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remove_user_confirmation", type);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Screen-based button tap; the screen key is read inside the callback, as in logAddUserTap.
     */
    public final void logRemoveUser(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remove_user", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same screen pattern, so the value names the screen the resend was tapped on.
     */
    public final void logResendPin(final AnalyticsScreen screen) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "resend_pin", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Java string concatenation turns a null roleName into "role_null" instead of throwing; a role
     * named "driver" gives "role_driver".
     */
    public final void logRoleSelection(final String roleName) {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "role_selection", "role_" + roleName);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Link tap with a fixed value, recorded identically on every call.
     */
    public final void logTermsDetails() {
        AnalyticsTracker.INSTANCE.logLinkTapEvent(new Function1<Bundle, Unit>() {
            public final Unit invoke(Bundle bundle) {
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "terms_details", "terms_and_conditions");
                return Unit.INSTANCE;
            }
        });
    }
}
