/*
 * Defines Compose text styles as extension functions on Typography that read colours, sizes and
 * fonts from resources, so they can only be called during composition.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import resources.R

/**
 * The app's text styles for Compose screens, read from the colour and dimension resources during
 * composition. The H4 and H5 headlines build on the base headline.
 */
@Composable
fun Typography.toolbarStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.primaryText),
    fontSize = dimensionResource(R.dimen.toolbarTextSize).value.sp,
    fontFamily = FontFamily(Font(R.font.app_font)),
    textAlign = TextAlign.Start,
    lineHeight = 20.8.sp
)

/**
 * The base headline sets colour, default font, alignment and line height but leaves the font size
 * unspecified, so text styled with it alone gets its size from elsewhere.
 */
@Composable
fun Typography.headLine(): TextStyle = TextStyle(
    color = colorResource(R.color.primaryText),
    fontFamily = FontFamily.Default,
    textAlign = TextAlign.Start,
    lineHeight = dimensionResource(R.dimen.headlineLineHeight).value.sp
)

/**
 * Builds on MaterialTheme.typography instead of the receiver, so the base is the same whichever
 * Typography it is called on; only the size and line height change.
 */
@Composable
fun Typography.headLineH4MediumEmphasis(): TextStyle = MaterialTheme.typography.headLine().copy(
    fontSize = dimensionResource(R.dimen.headlineH4TextSize).value.sp,
    lineHeight = dimensionResource(R.dimen.headlineSmallLineHeight).value.sp
)

/**
 * Same size and line height as H4, but in the secondary text colour instead of the base's primary
 * one.
 */
@Composable
fun Typography.headLineH5MediumEmphasis(): TextStyle = MaterialTheme.typography.headLine().copy(
    color = colorResource(R.color.secondaryText),
    fontSize = dimensionResource(R.dimen.headlineH5TextSize).value.sp,
    lineHeight = dimensionResource(R.dimen.headlineSmallLineHeight).value.sp
)

/**
 * Also builds on the base headline, but with a fixed 12sp size on a 16sp line, so it ignores
 * dimension resource overrides.
 */
@Composable
fun Typography.ncCaption(): TextStyle = MaterialTheme.typography.headLine().copy(
    color = colorResource(R.color.secondaryText),
    fontSize = 12.sp,
    lineHeight = 16.sp
)
