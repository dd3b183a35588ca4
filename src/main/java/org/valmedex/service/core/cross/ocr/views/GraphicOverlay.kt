/*
 * Custom view that paints a list of Graphic items over its content. On each onDraw it holds a
 * shared lock, updates the width and height scale factors as the view size divided by the source
 * image size, and then asks every Graphic to draw itself on the canvas.
 */
package org.valmedex.service.core.cross.ocr.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class GraphicOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val lock = Any()
    private var widthScale = 1.0f
    private var heightScale = 1.0f

    private var imageWidth = 0
    private var imageHeight = 0

    // The set of Graphic objects in current overlay
    private val graphics: MutableList<Graphic> = ArrayList()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        synchronized(lock) {
            // Zero image dimensions skip the update, so the scales keep their last values, which
            // start at 1.0. For example, a 1080-pixel-wide view over a 540-pixel-wide image gives
            // widthScale 2.0.
            if (imageWidth != 0 && imageHeight != 0) {
                widthScale = width.toFloat() / imageWidth.toFloat()
                heightScale = height.toFloat() / imageHeight.toFloat()
            }

            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

    // An item drawn on top of the overlay
    abstract class Graphic {
        abstract fun draw(canvas: Canvas)
    }

}
