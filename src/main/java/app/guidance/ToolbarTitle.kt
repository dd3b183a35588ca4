/*
 * Layout settings for a toolbar title: numeric title, alignment, offsets.
 */
package app.guidance

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

data class ToolbarTitle(val title: Int, val alignment: Alignment, val offsetX: Dp, val offsetY: Dp);
