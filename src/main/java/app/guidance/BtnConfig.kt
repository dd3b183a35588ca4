/*
 * Layout settings for a button: access level, alignment and offsets.
 */
package app.guidance

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

data class BtnConfig(val type: AccessLevel, val alignment: Alignment, val offsetX: Dp, val offsetY: Dp);
