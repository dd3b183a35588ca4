/*
 * Wraps composable content in MaterialTheme with a color scheme picked once per composition. The
 * darkTheme flag, which follows the system setting by default, chooses dark or light. The
 * dynamicColor flag, together with the platform level, chooses between system-derived schemes and
 * the fixed ColorsKt colors.
 */
package ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * App-wide Compose theme (the Kotlin form of ThemeKt): dynamic colors from API 31, else the fixed
 * dark or light scheme whose primary, secondary and tertiary colors come from ColorsKt.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // The when takes the first branch that matches. On a device below API 31, dynamicColor
        // true falls through to the fixed schemes.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The context is read only in this branch, because only the dynamic schemes need one.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        // Only primary, secondary and tertiary are overridden; every other role keeps the defaults
        // of darkColorScheme or lightColorScheme.
        darkTheme -> darkColorScheme(
            primary = Color(ColorsKt.getDarkPrimary().toULong()),
            secondary = Color(ColorsKt.getDarkSecondary().toULong()),
            tertiary = Color(ColorsKt.getDarkTertiary().toULong())
        )
        else -> lightColorScheme(
            primary = Color(ColorsKt.getLightPrimary().toULong()),
            secondary = Color(ColorsKt.getLightSecondary().toULong()),
            tertiary = Color(ColorsKt.getLightTertiary().toULong())
        )
    }
    // Content below reads these colors through MaterialTheme.colorScheme.
    MaterialTheme(colorScheme = colorScheme, content = content)
}
