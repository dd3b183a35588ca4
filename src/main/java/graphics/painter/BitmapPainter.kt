/*
 * Draws a rectangle of an ImageBitmap, given by srcOffset and srcSize, stretched to the current
 * draw size. Alpha, colour filter and filter quality are held in mutable fields. The region is
 * checked once at construction, and its size becomes intrinsicSize. The Painter base class feeds
 * alpha and colour filter through applyAlpha and applyColorFilter, while filterQuality changes
 * only through setFilterQuality.
 */
package graphics.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

/**
 * A [Painter] implementation for [ImageBitmap].
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    private var alpha: Float = 1.0f

    private var colorFilter: ColorFilter? = null

    private var filterQuality: FilterQuality = DrawScope.DefaultFilterQuality

    /**
     * Initialised after image and the region, so validateSize can read them; an invalid region
     * throws IllegalArgumentException from the constructor.
     */
    private val validatedSize: IntSize = validateSize(srcOffset, srcSize)

    /**
     * Returning true tells Painter that onDraw applies the alpha itself, so no extra layer is
     * needed; the same holds for the colour filter below.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Alpha and colour filter are left out, and hashCode uses the same four fields, so equal
     * painters hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    override fun DrawScope.onDraw() {
        // The draw size is rounded, e.g. 99.6 by 49.4 becomes 100 by 49, and the source region is
        // scaled to fill it.
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(
                size.width.roundToInt(),
                size.height.roundToInt()
            ),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    fun setFilterQuality(filterQuality: FilterQuality) {
        this.filterQuality = filterQuality
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, " +
                "srcOffset=$srcOffset, " +
                "srcSize=$srcSize, " +
                "filterQuality=$filterQuality)"
    }

    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // For example, with a 200 by 100 image, a srcSize of 250 by 50 fails because its width
        // exceeds the image width.
        require(
            srcOffset.x >= 0 &&
                    srcOffset.y >= 0 &&
                    srcSize.width >= 0 &&
                    srcSize.height >= 0 &&
                    srcSize.width <= image.width &&
                    srcSize.height <= image.height
        )
        return srcSize
    }
}
