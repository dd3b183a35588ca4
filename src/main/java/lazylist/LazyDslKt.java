/*
 * Lays out a vertical lazy list. LazyColumn folds each argument's change state and each default
 * flag into one int, dirty. It then either keeps the given arguments or fills in defaults, and
 * passes the resolved values with repacked flags to q_2.a. Each of the nine arguments owns a
 * three-bit field of dirty, from 0xe for modifier up to 0xe000000 for content. Bit k of defaults
 * selects the default path for argument k+1. On both paths it registers an updater with the scope
 * from composerInner.l(), if there is one, so the call can be repeated with the resolved values.
 */
package lazylist;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class LazyDslKt {

    /**
     * changed may already hold any argument's field; such a field is kept as given and not
     * recomputed. defaults bits 1 to 256 cover modifier through content in parameter order.
     */
    public static final void LazyColumn(Modifier modifier, LazyListState state, androidx.compose.foundation.layout.PaddingValues contentPadding, boolean reverseLayout, androidx.compose.foundation.layout.Arrangement.Vertical verticalArrangement, androidx.compose.ui.Alignment.Horizontal horizontalAlignment, androidx.compose.foundation.gestures.FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content,
            Composer composer, int changed, int defaults) {
        int dirty = changed;

        Modifier modifierResolved;
        LazyListState lazyListState;
        androidx.compose.foundation.layout.PaddingValues contentPaddingResolved;
        boolean reverseLayoutResolved = false;
        androidx.compose.foundation.layout.Arrangement.Vertical verticalArrangementResolved;
        androidx.compose.ui.Alignment.Horizontal horizontalAlignmentResolved;
        androidx.compose.foundation.gestures.FlingBehavior flingBehaviorResolved;
        boolean userScrollEnabledResolved = false;
        Composer composerInner = composer.h(-740714857);
        int modifierDefault = defaults & 1;
        // A defaulted modifier gets 6, which sets both lower bits of its field. Otherwise, and
        // only when changed leaves the field at 0, the Q result picks 4 or 2.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = changed | (composerInner.Q(modifier) ? 4 : 2);
        }
        // state, arrangement and fling have no fixed marker: when defaulted, && skips Q and the
        // lower value (here 16) is used. Their field is cleared later once a default is resolved.
        if ((changed & 0x70) == 0) {
            dirty |= (defaults & 2) == 0 && composerInner.Q(state) ? 32 : 16;
        }
        int contentPaddingDefault = defaults & 4;
        if (contentPaddingDefault != 0) {
            dirty |= 384;
        } else if ((changed & 0x380) == 0) {
            dirty |= composerInner.Q(contentPadding) ? 256 : 128;
        }
        int reverseLayoutDefault = defaults & 8;
        if (reverseLayoutDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 0x1c00) == 0) {
            // The boolean arguments go through composerInner.a, and content goes through A, with
            // the same upper-or-lower choice as Q.
            dirty |= composerInner.a(reverseLayout) ? 2048 : 1024;
        }
        if ((changed & 57344) == 0) {
            int arrangementFlag;
            if ((defaults & 16) == 0 && composerInner.Q(verticalArrangement)) {
                arrangementFlag = 16384;
            } else {
                arrangementFlag = 8192;
            }
            dirty |= arrangementFlag;
        }
        int horizontalAlignmentDefault = defaults & 32;
        if (horizontalAlignmentDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 458752) == 0) {
            dirty |= composerInner.Q(horizontalAlignment) ? 131072 : 65536;
        }
        if ((changed & 3670016) == 0) {
            dirty |= (defaults & 64) == 0 && composerInner.Q(flingBehavior) ? 1048576 : 524288;
        }
        int userScrollEnabledDefault = defaults & 128;
        if (userScrollEnabledDefault != 0) {
            dirty |= 12582912;
        } else if ((changed & 29360128) == 0) {
            dirty |= composerInner.a(userScrollEnabled) ? 8388608 : 4194304;
        }
        if ((defaults & 256) != 0) {
            dirty |= 100663296;
        } else if ((changed & 234881024) == 0) {
            dirty |= composerInner.A(content) ? 67108864 : 33554432;
        }
        // Nothing changed and the composer may skip: keep the given arguments
        if ((dirty & 0xb6db6db) == 38347922 && composerInner.i()) {
            composerInner.H();
            modifierResolved = modifier;
            lazyListState = state;
            contentPaddingResolved = contentPadding;
            reverseLayoutResolved = reverseLayout;
            verticalArrangementResolved = verticalArrangement;
            horizontalAlignmentResolved = horizontalAlignment;
            flingBehaviorResolved = flingBehavior;
            userScrollEnabledResolved = userScrollEnabled;
        } else {
            composerInner.B();
            // Defaults are filled in when bit 0 of changed is clear or composerInner.J() returns
            // true. Otherwise the arguments are kept as given.
            if ((changed & 1) == 0 || composerInner.J()) {
                modifierResolved = modifierDefault != 0 ? Modifier.Companion : modifier;
                if ((defaults & 2) != 0) {
                    // defaults 3 makes rememberLazyListState use 0 for both index and offset. -113
                    // is ~0x70, which clears the state field because this value is produced here
                    // rather than passed in.
                    lazyListState = LazyListStateKt.rememberLazyListState(0, 0, composerInner, 0, 3);
                    dirty &= -113;
                } else {
                    lazyListState = state;
                }
                if (contentPaddingDefault != 0) {
                    contentPaddingResolved = androidx.compose.foundation.layout.PaddingKt.a(androidx.compose.ui.unit.Dp.k(0));
                } else {
                    contentPaddingResolved = contentPadding;
                }
                if (reverseLayoutDefault != 0) {
                    reverseLayoutResolved = false;
                } else {
                    reverseLayoutResolved = reverseLayout;
                }
                // This must come after reverseLayoutResolved is settled, because the default
                // depends on it: f() when not reversed, a() when reversed. -57345 is ~0xE000 and
                // clears the arrangement field.
                if ((defaults & 16) != 0) {
                    androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.a;
                    if (!reverseLayoutResolved) {
                        verticalArrangementResolved = arrangement.f();
                    } else {
                        verticalArrangementResolved = arrangement.a();
                    }
                    dirty &= -57345;
                } else {
                    verticalArrangementResolved = verticalArrangement;
                }
                if (horizontalAlignmentDefault != 0) {
                    horizontalAlignmentResolved = androidx.compose.ui.Alignment.a.g();
                } else {
                    horizontalAlignmentResolved = horizontalAlignment;
                }
                if ((defaults & 64) != 0) {
                    flingBehaviorResolved = androidx.compose.foundation.gestures.ScrollableDefaults.a.b(composerInner, 6);
                    // -3670017 is ~0x380000 and clears the fling field.
                    dirty &= -3670017;
                } else {
                    flingBehaviorResolved = flingBehavior;
                }
                if (userScrollEnabledDefault != 0) {
                    userScrollEnabledResolved = true;
                } else {
                    userScrollEnabledResolved = userScrollEnabled;
                }
            } else {
                composerInner.H();
                // The same three fields are cleared on this path too, so dirty looks the same
                // whichever branch handled the defaults.
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 16) != 0) {
                    dirty &= -57345;
                }
                if ((defaults & 64) != 0) {
                    dirty &= -3670017;
                }
                modifierResolved = modifier;
                lazyListState = state;
                contentPaddingResolved = contentPadding;
                verticalArrangementResolved = verticalArrangement;
                horizontalAlignmentResolved = horizontalAlignment;
                flingBehaviorResolved = flingBehavior;
                reverseLayoutResolved = reverseLayout;
                userScrollEnabledResolved = userScrollEnabled;
            }
            composerInner.s();
            // ComposerKt.Q here and ComposerKt.P after the call are each guarded by
            // ComposerKt.H().
            if (ComposerKt.H()) {
                ComposerKt.Q(-740714857, dirty, -1, "androidx.compose.foundation.lazy.LazyColumn (LazyDsl.kt:359)");
            }
            // modifier, state, padding and reverse keep their positions. Fling moves from 0x380000
            // to 0x70000 and user scroll from 0x1c00000 to 0x380000 through this shift. Horizontal
            // alignment moves from 0x70000 to 0xe000000 (<< 9) and vertical arrangement from
            // 0xe000 to 0x70000000 (<< 15). Content goes from 0xe000000 to 0x380 in the second
            // flag word (>> 18). Changing which argument goes where means moving these masks too.
            int shifted = dirty >> 3;
            q_2.a(modifierResolved, lazyListState, contentPaddingResolved, reverseLayoutResolved, true, flingBehaviorResolved, userScrollEnabledResolved, 0, horizontalAlignmentResolved, verticalArrangementResolved, null, null, content, composerInner,
                    dirty & 0xe | 0x6000 | dirty & 0x70 | dirty & 0x380 | dirty & 0x1c00 | 0x70000 & shifted | shifted & 0x380000
                    | dirty << 9 & 0xe000000 | dirty << 15 & 0x70000000, dirty >> 18 & 0x380, 3200);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
        ScopeUpdateScope composerUpdateScope = composerInner.l();
        if (composerUpdateScope != null) {
            // These final copies are needed because the resolved locals are reassigned, and a
            // local class may capture only effectively final variables.
            final Modifier finalModifier = modifierResolved;
            final LazyListState finalState = lazyListState;
            final androidx.compose.foundation.layout.PaddingValues finalContentPadding = contentPaddingResolved;
            final boolean finalReverseLayout = reverseLayoutResolved;
            final androidx.compose.foundation.layout.Arrangement.Vertical finalVerticalArrangement = verticalArrangementResolved;
            final androidx.compose.ui.Alignment.Horizontal finalHorizontalAlignment = horizontalAlignmentResolved;
            final androidx.compose.foundation.gestures.FlingBehavior finalFlingBehavior = flingBehaviorResolved;
            final boolean finalUserScrollEnabled = userScrollEnabledResolved;
            final class UpdaterLazyColumn extends Lambda implements Function2 {
                UpdaterLazyColumn() {
                    super(2);
                }

                public final void update(Composer updatedComposer, int updatedChanged) {
                    // The repeat call uses the resolved values with the original content and
                    // defaults. changed is passed with bit 0 set, through RecomposeScopeImplKt.a.
                    LazyDslKt.LazyColumn(finalModifier, finalState, finalContentPadding, finalReverseLayout, finalVerticalArrangement, finalHorizontalAlignment, finalFlingBehavior, finalUserScrollEnabled, content, updatedComposer, RecomposeScopeImplKt.a(changed | 1), defaults);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    // The first argument is cast to Composer and the second is unboxed through
                    // Number, matching the arity 2 given to Lambda.
                    update((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            UpdaterLazyColumn updater = new UpdaterLazyColumn();
            composerUpdateScope.a(updater);
        }
    }
}
