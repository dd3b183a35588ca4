/*
 * Paints soft shadows as gradients that fade from an inner color to a transparent outer color.
 * drawEdge fills a straight strip with a vertical linear gradient, drawCorner fills an arc with a
 * radial gradient, and getCenterPaint gives a solid fill in the inner color. setShadowColors
 * derives all three colors from one base color. The static color and position arrays are
 * overwritten on every draw call and shared by all instances, so draws must not overlap across
 * threads.
 */
package ui.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
    private static final int[] edgeColors = new int[3];
    /**
     * Fixed stops for drawEdge: outer at 0, middle at .5 and inner at 1.
     */
    private static final float[] edgePositions = {0f, .5f, 1f};
    private static final int[] cornerColors = new int[4];
    /**
     * drawCorner rewrites indices 1 and 2 from the radius ratio; indices 0 and 3 stay 0 and 1.
     */
    private static final float[] cornerPositions = {0f, 0f, .5f, 1f};
    private final Path cornerPath = new Path();
    private final Paint clearPaint;
    private final Paint centerPaint;
    private final Paint cornerPaint;
    private final Paint edgePaint;
    private int innerColor;
    private int middleColor;
    private int outerColor;

    public ShadowRenderer() {
        // setShadowColors replaces the alpha, so only the RGB channels of this default matter.
        this(-16777216);
    }

    public ShadowRenderer(int shadowColor) {
        this.clearPaint = new Paint();
        this.centerPaint = new Paint();
        // centerPaint must already exist here, because setShadowColors sets its color.
        this.setShadowColors(shadowColor);
        // Color 0 has zero alpha, so this paint is fully transparent.
        this.clearPaint.setColor(0);
        // The edge paint copies this paint's flags and fill style.
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }

    /**
     * This method changes the caller's cornerRect. A negative sweep reverses the gradient so it
     * runs outer to inner, and draws without clipping. A positive sweep first records the arc's
     * wedge as a path, then grows the rect by shadowRadius on every side, so the shadow lies
     * outside the wedge.
     */
    public void drawCorner(Canvas canvas, Matrix transform, RectF cornerRect, int shadowRadius, float startAngle, float sweepAngle) {
        boolean count = sweepAngle < 0.0F;
        Path path = this.cornerPath;
        if (count) {
            int[] radius = cornerColors;
            radius[0] = 0;
            radius[1] = this.outerColor;
            radius[2] = this.middleColor;
            radius[3] = this.innerColor;
        } else {
            path.rewind();
            path.moveTo(cornerRect.centerX(), cornerRect.centerY());
            path.arcTo(cornerRect, startAngle, sweepAngle);
            path.close();
            cornerRect.inset((float) (-shadowRadius), (float) (-shadowRadius));
            int[] r = cornerColors;
            r[0] = 0;
            r[1] = this.innerColor;
            r[2] = this.middleColor;
            r[3] = this.outerColor;
        }

        float radius_shadow = cornerRect.width() / 2.0F;
        // A rect with zero or negative width draws nothing.
        if (radius_shadow > 0.0F) {
            // The solid part ends at this fraction of the radius. Example: a width of 40 after the
            // inset gives a radius of 20; with shadowRadius 8 the ratio is 1 - 8/20 = 0.6, the
            // middle stop is 0.2 + 0.6 = 0.8, and the positions become {0, 0.6, 0.8, 1}.
            float innerRadiusRatioShadow = 1.0F - (float) shadowRadius / radius_shadow;
            cornerPositions[1] = innerRadiusRatioShadow;
            cornerPositions[2] = ((1.0F - innerRadiusRatioShadow) / 2.0F + innerRadiusRatioShadow);
            RadialGradient gradient = new RadialGradient(cornerRect.centerX(), cornerRect.centerY(), radius_shadow, cornerColors, cornerPositions, Shader.TileMode.CLAMP);
            this.cornerPaint.setShader(gradient);
            canvas.save();
            canvas.concat(transform);
            // Scaling y by height/width makes the circular gradient fit rects that are not square.
            canvas.scale(1.0F, cornerRect.height() / cornerRect.width());
            if (!count) {
                // Clipping out the wedge keeps the gradient off the shape's own corner.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, this.clearPaint);
            }

            canvas.drawArc(cornerRect, startAngle, sweepAngle, true, this.cornerPaint);
            canvas.restore();
        }
    }

    /**
     * Grows the caller's bounds upward by cornerSize: with top 10, bottom 20 and cornerSize 4,
     * bottom becomes 24 and the offset gives 6..20. The gradient runs from outer at the top to
     * inner at the bottom.
     */
    public void drawEdge(Canvas canvas, Matrix transform, RectF bounds, int cornerSize) {
        bounds.bottom += (float) cornerSize;
        bounds.offset(0.0F, (float) (-cornerSize));
        int[] colors = edgeColors;
        colors[0] = this.outerColor;
        colors[1] = this.middleColor;
        colors[2] = this.innerColor;
        Shader shader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, colors, edgePositions, Shader.TileMode.CLAMP);
        this.edgePaint.setShader(shader);
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, this.edgePaint);
        canvas.restore();
    }

    public Paint getCenterPaint() {
        return this.centerPaint;
    }

    /**
     * Alphas out of 255: 68 is about 27%, 20 about 8%, and 0 is transparent. The gradients read
     * these fields on their next draw call.
     */
    public void setShadowColors(int color) {
        this.innerColor = ColorUtils.setAlphaComponent(color, 68);
        this.middleColor = ColorUtils.setAlphaComponent(color, 20);
        this.outerColor = ColorUtils.setAlphaComponent(color, 0);
        this.centerPaint.setColor(this.innerColor);
    }
}
