/*
 * Turns app interactions into analytics events. Each public method hands AnalyticsTracker.INSTANCE
 * a Function1 that fills the event's Bundle, using logButtonTapEvent, logEvent with an explicit
 * event name, or logSystemDialogEvent. Methods that take a screen build their text from "screen_"
 * plus AnalyticsScreen.getKey(), so one event name covers many screens. Several methods share an
 * event name or key and differ only in the key or value they write, so renaming any string here
 * changes how events group downstream. The class keeps no state besides its singleton, so calls
 * need no particular order.
 */
package app.analytics;

import android.os.Bundle;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless holder of logging helpers; its only field is the singleton below, so concurrent
 * callers share nothing mutable here.
 */
public final class EventTracker {
    /**
     * Created eagerly during class initialisation, so callers never see INSTANCE as null.
     */
    public static final EventTracker INSTANCE = new EventTracker();

    public final void logStoreScreenTap(final AnalyticsScreen screen) {
        // Rejects a null screen before the tracker is called, so no half-built event is handed on.
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Unlike most screen methods, the screen goes into the key and the value is fixed: a
        // screen with key "home" yields the entry "screen_home" = "store", so each screen produces
        // a distinct key.
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                // The string only names the receiver in the exception thrown if the tracker passes
                // a null bundle; it is never written to the event.
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "screen_" + screen.getKey(), "store");
                // Unit.INSTANCE satisfies the Function1<Bundle, Unit> contract; the return value
                // carries no data.
                return Unit.INSTANCE;
            }
        });
    }

    public final void logNissanChargePopup(final String itemValue) {
        Intrinsics.checkNotNullParameter(itemValue, "itemValue");
        // Both charge-popup methods log the same event name, "system_dialog", and differ only in
        // the key they write, so the popup entry and its button entry are told apart by key alone.
        AnalyticsTracker.INSTANCE.logEvent("system_dialog", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // itemValue is captured as a final local, so the value passed to this call is what
                // lands in the bundle whenever the tracker invokes the function.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "nissan_charge_popup", itemValue);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logNissanChargePopupButtons(final String itemValue) {
        Intrinsics.checkNotNullParameter(itemValue, "itemValue");
        AnalyticsTracker.INSTANCE.logEvent("system_dialog", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "nissan_charge_popup_buttons", itemValue);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logSystemDialogCancel() {
        // Goes through logSystemDialogEvent instead of naming an event, so the event name is
        // whatever that tracker method supplies; the single entry is "cancel" = "cancel".
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "cancel", "cancel");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logSystemDialogGo() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
                // Key and value are both the capitalised "Go", so any downstream match must use
                // that exact case.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "Go", "Go");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logButtonClickScreen(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Same logging call as the store tap, but with the fixed key "button_click" and the screen
        // as value: key "home" gives "button_click" = "screen_home".
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "button_click", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRemoteChargeStart() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // Remote-command taps all share the key "remote_action"; only the value tells the
                // commands apart, here "charge_start".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "charge_start");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRemoteDoorLock() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // Lock and unlock differ only in this value, "remote_door_lock" versus
                // "remote_door_unlock".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "remote_door_lock");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRemoteDoorUnlock() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "remote_door_unlock");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logErrorViewScreen(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Three methods log "error_view" and separate the error kind by key: "view_error" here,
        // "view_no_internet" and "view_no_vehicle" below, each with the screen as value.
        AnalyticsTracker.INSTANCE.logEvent("error_view", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_error", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logLanveVik() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // Records the value "horn_lights" under the shared "remote_action" key.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "horn_lights");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logHvacOff() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // The climate pair writes "hvac_off" here and "hvac_on" in the next method, both
                // under "remote_action".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "hvac_off");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logHvacOn() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "hvac_on");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logLights() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // Lights alone are logged as "lights", a value distinct from the "horn_lights"
                // entry above.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "lights");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logNoInternetViewScreen(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Same event name as logErrorViewScreen, so only the "view_no_internet" key marks this
        // case.
        AnalyticsTracker.INSTANCE.logEvent("error_view", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_no_internet", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logNoVehicleViewScreen(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("error_view", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // Same event name again; the "view_no_vehicle" key is what separates it from the
                // other two error views.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_no_vehicle", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logOpenCard(final String cardType) {
        Intrinsics.checkNotNullParameter(cardType, "cardType");
        AnalyticsTracker.INSTANCE.logEvent("open_card", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // Here the value is prefixed, not the key: cardType "intro" gives "card_type" =
                // "card_type_intro", and an empty cardType still logs "card_type_".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "card_type", "card_type_" + cardType);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logOutOfServiceIcon(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("out_of_service_icon_shown", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // The event name says the icon was shown; the entry records on which screen, e.g.
                // "out_of_service_icon" = "screen_home".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "out_of_service_icon", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logPrivacyRefresh() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // Fixed entry "privacy_on" = "button_Refresh"; no screen information is recorded
                // for this tap.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "privacy_on", "button_Refresh");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logPrivacyViewScreen(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("privacy_view", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // Screen view counterpart of the privacy refresh tap, under its own event name
                // "privacy_view".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_privacy_on", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logPullDownRefreshScreen(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Marks the start of a pull-down refresh; completion is logged separately by
        // logRefreshCompleteScreen under "refresh_complete".
        AnalyticsTracker.INSTANCE.logEvent("pull_down_refresh", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "refresh", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logCardClose(final int cardPosition) {
        // The close, finish and next card buttons pass "tap_button" to logEvent directly rather
        // than using logButtonTapEvent, and are told apart by key.
        AnalyticsTracker.INSTANCE.logEvent("tap_button", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // cardPosition is appended as decimal text with no range check: 2 gives
                // "card_position_2", and -1 gives "card_position_-1".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "close", "card_position_" + cardPosition);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logFinishTap() {
        AnalyticsTracker.INSTANCE.logEvent("tap_button", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // Carries no parameters; key and value are both the literal "finish".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "finish", "finish");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logCardNext(final String cardType) {
        Intrinsics.checkNotNullParameter(cardType, "cardType");
        AnalyticsTracker.INSTANCE.logEvent("tap_button", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // Same prefixing as logOpenCard: cardType "intro" gives "next" =
                // "card_type_intro".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "next", "card_type_" + cardType);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRefreshCompleteScreen(final AnalyticsScreen screen, final long durationMillis) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("refresh_complete", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // The only entry written as a number, under a screen-derived key: screen "home"
                // with 1500 gives "screen_home" = 1500. durationMillis is a primitive and cannot
                // be null here, and no conversion or range check is applied, so a negative value
                // is passed on as is.
                AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "screen_" + screen.getKey(), durationMillis);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logDoorLockCancel() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
                // The door-lock dialog uses "remote_door_lock" as a key, the same text
                // logRemoteDoorLock uses as a value, but through logSystemDialogEvent.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_door_lock", "cancel");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logDoorLockContinue() {
        AnalyticsTracker.INSTANCE.logSystemDialogEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logSystemDialogEvent");
                // Pairs with logDoorLockCancel; only the value changes, "continue" versus
                // "cancel".
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_door_lock", "continue");
                return Unit.INSTANCE;
            }
        });
    }

    public final void logRemoteEngine() {
        AnalyticsTracker.INSTANCE.logButtonTapEvent(new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logButtonTapEvent");
                // Records "remote_engine" under the shared "remote_action" key.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_action", "remote_engine");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * None of the four parameters is null-checked here, so how a null model name, code or variant
     * is stored depends on putTruncatedString.
     */
    public final void logSelectVehicle(final String modelName, final String modelCode, final Boolean isNavi, final String variant) {
        AnalyticsTracker.INSTANCE.logEvent("select_vehicle", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                // All four entries go into one bundle under distinct keys, so the write order does
                // not change the result.
                analyticsTracker.putTruncatedString(bundle, "model_name", modelName);
                // String.valueOf resolves to the Object overload for a Boolean, so TRUE gives
                // "true", FALSE gives "false", and null gives the text "null" instead of throwing.
                analyticsTracker.putTruncatedString(bundle, "is_navi", String.valueOf(isNavi));
                analyticsTracker.putTruncatedString(bundle, "variant", variant);
                analyticsTracker.putTruncatedString(bundle, "model_code", modelCode);
                return Unit.INSTANCE;
            }
        });
    }

    public final void logServiceDeactivatedView(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Two service-status views share the event "service_status_view" and differ only by key:
        // "view_service_deactivated" here, "view_service_empty" in the next method.
        AnalyticsTracker.INSTANCE.logEvent("service_status_view", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_service_deactivated", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    public final void logServiceEmptyView(final AnalyticsScreen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        AnalyticsTracker.INSTANCE.logEvent("service_status_view", new Function1<Bundle, Unit>() {
            @Override
            public final Unit invoke(Bundle bundle) {
                Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
                // Same event and value shape as logServiceDeactivatedView; the
                // "view_service_empty" key is what separates the two.
                AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "view_service_empty", "screen_" + screen.getKey());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Private, so INSTANCE stays the only instance and callers cannot build another.
     */
    private EventTracker() {
    }
}
