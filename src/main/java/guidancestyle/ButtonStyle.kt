/*
 * Defines the values the guidance's buttons draw with and a composition local that hands them down
 * the tree. primaryButtonStyle reads each value from resources, so it must run inside a
 * composition. A reader of LocalButtonStyle with no provider above it fails.
 */
package guidancestyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import resources.R

/** The colours, corners and text of the guidance's buttons. */
data class ButtonStyle(
    val backgroundColor: Color,
    val manageBackgroundColor: Color,
    val textColor: Color,
    val cornerRadius: Dp,
    val textStyle: TextStyle
)

/**
 * The default throws, so a ButtonStyle must be provided above every reader.
 */
val LocalButtonStyle = staticCompositionLocalOf<ButtonStyle> { error("No ButtonStyle provided") }

@Composable
fun primaryButtonStyle() = ButtonStyle(
    backgroundColor = colorResource(R.color.primaryColor),
    manageBackgroundColor = colorResource(R.color.guidance_manage_background),
    textColor = colorResource(R.color.contentColor),
    cornerRadius = dimensionResource(R.dimen.cornerRadius),
    textStyle = TextStyle(
        fontSize = dimensionResource(R.dimen.textSize).value.sp,
        lineHeight = dimensionResource(R.dimen.lineHeight).value.sp
    )
)
