/*
 * Wraps composable content in a Material theme. On API 31 and later, when dynamicColor is on, the
 * colors come from the system. Otherwise they come from two fixed schemes built at class load from
 * ColorsKt. AppTheme follows the Compose compiler's calling convention: the changed and defaults
 * bit masks say which arguments differ from the last composition and which take default values,
 * and the body is skipped when nothing changed. Afterwards it registers a restart lambda so the
 * runtime can re-run it with the same arguments.
 */
package ui.theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import foundation.DarkThemeChecker;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import material3.ColorScheme;
import material3.ColorSchemeKt;
import material3.DynamicColorSchemes;
import material3.MaterialThemeKt;

import runtime.ChangedFlags;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.ScopeUpdateScope;

public abstract class ThemeKt {
    private static final ColorScheme darkColors;
    private static final ColorScheme lightColors;

    static {
        // Only primary, secondary and tertiary are supplied. -546 is the complement of 545 = 1 +
        // 32 + 512, which clears the default bits for arguments 0, 5 and 9 and lets the library
        // fill every other 0L slot, along with the second mask of 15.
        ColorScheme darkScheme = ColorSchemeKt.darkColorScheme(ColorsKt.getDarkPrimary(), 0L, 0L, 0L, 0L, ColorsKt.getDarkSecondary(), 0L, 0L, 0L,
            ColorsKt.getDarkTertiary(), 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15, null);
        darkColors = darkScheme;
        ColorScheme lightScheme = ColorSchemeKt.lightColorScheme(ColorsKt.getLightPrimary(), 0L, 0L, 0L, 0L, ColorsKt.getLightSecondary(), 0L, 0L, 0L,
            ColorsKt.getLightTertiary(), 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15, null);
        lightColors = lightScheme;
    }

    public static final void AppTheme(boolean darkTheme, boolean dynamicColor, final Function2<Composer, Integer, Unit> content, Composer composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(content, "content");
        // The same group key, 1044697627, identifies this call for tracing below.
        Composer restartComposer = composer.startRestartGroup(1044697627);
        int dirty;
        // Bits 1–3 of changed hold darkTheme's state. If the caller left them unset, the value is
        // compared with the stored one: 4 means it differs and 2 means it is the same. A defaulted
        // darkTheme is marked 2 because its value is computed later.
        if ((changed & 14) == 0) {
            int darkFlag;
            if ((defaults & 1) == 0 && restartComposer.changed(darkTheme)) {
                darkFlag = 4;
            } else {
                darkFlag = 2;
            }

            dirty = darkFlag | changed;
        } else {
            dirty = changed;
        }

        // dynamicColor occupies bits 4–6 and content occupies bits 7–9. A defaulted argument is
        // marked 48 or 384 instead of being compared.
        int dynamicDefault = defaults & 2;
        if (dynamicDefault != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            int dynamicFlag;
            if (restartComposer.changed(dynamicColor)) {
                dynamicFlag = 32;
            } else {
                dynamicFlag = 16;
            }

            dirty |= dynamicFlag;
        }

        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            int contentFlag;
            if (restartComposer.changedInstance(content)) {
                contentFlag = 256;
            } else {
                contentFlag = 128;
            }

            dirty |= contentFlag;
        }

        // The body is skipped only if the masked flags equal 146, which is 2 + 16 + 128: the
        // "same" code in the darkTheme, dynamicColor and content slots, with the force bit 1
        // clear. The composer must also be skipping.
        if ((dirty & 731) != 146 || !restartComposer.getSkipping()) {
            restartComposer.startDefaults();
            // Defaults are computed on a fresh call or when the runtime marks them invalid.
            // Otherwise the stored arguments stand. In either case, -15 is ~14 and clears
            // darkTheme's bits 1–3, so a defaulted value is not treated as caller-compared.
            if ((changed & 1) == 0 || restartComposer.getDefaultsInvalid()) {
                if ((defaults & 1) != 0) {
                    darkTheme = DarkThemeChecker.isDarkTheme(restartComposer, 0);
                    dirty &= -15;
                }

                if (dynamicDefault != 0) {
                    dynamicColor = true;
                }
            } else {
                restartComposer.skipToGroupEnd();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
            }

            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1044697627, dirty, -1, "org.valmedex.service.nci.viewpdf.ui.theme.NissanConnectIceAndroidTheme (Theme.kt:32)");
            }

            restartComposer.startReplaceableGroup(1267363485);
            ColorScheme colorScheme;
            // Below API 31, dynamicColor is ignored. For example, with darkTheme and dynamicColor
            // both true on API 30, darkColors is chosen.
            if (dynamicColor && Build.VERSION.SDK_INT >= 31) {
                Context context = (Context) restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                if (darkTheme) {
                    colorScheme = DynamicColorSchemes.dynamicDark(context);
                } else {
                    colorScheme = DynamicColorSchemes.dynamicLight(context);
                }
            } else if (darkTheme) {
                colorScheme = darkColors;
            } else {
                colorScheme = lightColors;
            }

            restartComposer.endReplaceableGroup();
            // (dirty << 3) & 7168 moves content's flags from bits 7–9 to bits 10–12, the slot of
            // materialTheme's fourth argument. 0x180 sets flags in the third argument's slot. The
            // final 2 marks the second argument, passed as null, as defaulted.
            MaterialThemeKt.materialTheme(colorScheme, null, TypographyKt.getTypography(), content, restartComposer, (dirty << 3 & 7168) | 0x180, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }

        // The values, possibly filled from defaults, are captured so the restart lambda passes
        // them back explicitly.
        final boolean darkThemeValue = darkTheme;
        final boolean dynamicColorValue = dynamicColor;
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Re-invokes the theme with the captured arguments when the scope restarts
            final class RestartLambda extends Lambda implements Function2 {
                RestartLambda() {
                    super(2);
                }

                public final void invoke(Composer restartedComposer, int changedFlags) {
                    // Bit 1 is added to changed before the restart call. Since (changed & 1) is
                    // then non-zero, defaults are not recomputed unless the runtime reports them
                    // invalid.
                    ThemeKt.AppTheme(darkThemeValue, dynamicColorValue, content, restartedComposer, ChangedFlags.updateChangedFlags(changed | 1), defaults);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new RestartLambda());
        }
    }
}
