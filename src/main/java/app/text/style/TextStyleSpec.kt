/*
 * Holds a fixed set of text styling values and gives them value-based equality, so two specs built
 * from the same values compare equal and hash alike. Alignment, direction and font style go
 * through helper functions for both comparison and hashing. Every other field uses its own equals
 * and hashCode.
 */
package app.text.style

import graphics.IntValueUtil
import graphics.TextAlignUtil
import graphics.TextDirectionUtil
import graphics.Color

class TextStyleSpec(
    val fontFamily: String,
    val fontFeatures: List<String>,
    val fontStyle: Int,
    val color: Color?,
    val fontSize: Float,
    val shadowColor: Color?,
    val letterSpacing: Float,
    val baselineShift: Float,
    val textAlign: Int,
    val textDirection: Int,
    val lineHeight: Float,
    val textIndent: Float,
    val paddingStart: Float,
    val paddingEnd: Float
) : TextStyleBase() {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            // This requires the exact same runtime class, so an instance of a subclass never
            // equals a plain TextStyleSpec, even with identical fields.
            other == null || TextStyleSpec::class.java != other::class.java -> return false
            else -> {
                other as TextStyleSpec
                if (fontFamily != other.fontFamily) return false
                if (color != other.color) return false
                if (fontSize != other.fontSize) return false
                if (shadowColor != other.shadowColor) return false
                if (letterSpacing != other.letterSpacing) return false
                if (baselineShift != other.baselineShift) return false
                // These three int fields are compared through the equalsValue helpers, and
                // hashCode uses the matching hashValue helpers; each pair must stay consistent so
                // that equal specs give equal hashes.
                if (!TextAlignUtil.equalsValue(textAlign, other.textAlign)) return false
                if (!TextDirectionUtil.equalsValue(textDirection, other.textDirection)) return false
                if (lineHeight != other.lineHeight) return false
                if (textIndent != other.textIndent) return false
                if (paddingStart != other.paddingStart) return false
                if (paddingEnd != other.paddingEnd) return false
                if (!IntValueUtil.equalsValue(fontStyle, other.fontStyle)) return false
                if (fontFeatures != other.fontFeatures) return false
                return true
            }
        }
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, and an absent color contributes 0. Any field
        // added to equals must also be mixed in here.
        var result: Int = fontFamily.hashCode()
        result = 31 * result + fontFeatures.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + (shadowColor?.hashCode() ?: 0)
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + baselineShift.hashCode()
        result = 31 * result + TextAlignUtil.hashValue(textAlign)
        result = 31 * result + TextDirectionUtil.hashValue(textDirection)
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + textIndent.hashCode()
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        result = 31 * result + IntValueUtil.hashValue(fontStyle)
        return result
    }
}
