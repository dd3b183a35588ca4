/*
 * Keeps zoom and pan state for a view: a base matrix, the content rectangle inside the view, scale
 * limits and edge padding. constrainMatrix clamps a matrix's scale into the current minimum and
 * maximum and its translation to the content size plus padding, and records the results in the
 * scale and translate fields. applyMatrix and translateTo change the base matrix only through that
 * clamp. The scale limit setters clamp the base matrix again right away, so the stored state
 * always respects the latest limits.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ZoomState {

    private float paddingY = 0.0F;
    protected RectF contentRect = new RectF();
    /**
     * Only scratch space for matrix values. constrainMatrix uses matrixValues the same way, so
     * overlapping calls on one instance would share that buffer.
     */
    protected float[] scratchValues;
    protected Matrix tempMatrix;
    private float maxScaleY;
    protected final float[] matrixValues;
    protected float viewWidth = 0.0F;
    private float minScaleX;
    private float minScaleY;
    private float translateY;
    private float scaleX;
    private float scaleY;
    private float translateX;
    private float maxScaleX;
    protected float viewHeight = 0.0F;
    private float paddingX = 0.0F;
    protected final Matrix baseMatrix = new Matrix();

    public ZoomState() {
        scratchValues = new float[9];
        tempMatrix = new Matrix();
        matrixValues = new float[9];
        maxScaleY = Float.MAX_VALUE;
        maxScaleX = Float.MAX_VALUE;
        minScaleX = minScaleY = 1.0F;
        translateX = translateY = 0.0F;
        scaleX = scaleY = 1.0F;
    }

    public boolean canZoomInX() {
        return scaleX < maxScaleX;
    }

    public boolean canZoomInY() {
        return scaleY < maxScaleY;
    }

    public boolean canZoomOutX() {
        return scaleX > minScaleX;
    }

    public boolean canZoomOutY() {
        return scaleY > minScaleY;
    }

    public void constrainMatrix(Matrix matrix, RectF constraint) {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        // The local scale shadows the field, and the field gets the clamped value. For example,
        // with limits of 1 and 4, a raw scale of 5 is stored as 4.
        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);

        float contentWidth = 0;
        float contentHeight = 0;
        if (constraint != null) {
            contentWidth = constraint.width();
            contentHeight = constraint.height();
        }
        // Allowed X range is from -width*(scale-1)-padding up to padding. For example, width 500,
        // scale 2 and padding 0 allow -500 to 0, so -600 becomes -500. A null constraint gives
        // width 0, which allows only -padding to padding.
        this.translateX =  Math.min(Math.max(transX, (-contentWidth * (this.scaleX - 1)) - paddingX), paddingX);
        // Allowed Y range is from -padding up to height*(scale-1)+padding. For example, height
        // 400, scale 2 and padding 0 allow 0 to 400.
        this.translateY =  Math.max(Math.min(transY, (contentHeight * (this.scaleY - 1)) + paddingY), -paddingY);

        // Only these four entries are written back. Skew and perspective values pass through as
        // they were read.
        matrixValues[Matrix.MTRANS_X] = this.translateX;
        matrixValues[Matrix.MSCALE_X] = this.scaleX;
        matrixValues[Matrix.MTRANS_Y] = this.translateY;
        matrixValues[Matrix.MSCALE_Y] = this.scaleY;
        matrix.setValues(matrixValues);
    }

    public float getBottomGap() {
        return viewHeight - contentRect.bottom;
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public float getContentHeight() {
        return contentRect.height();
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentWidth() {
        return contentRect.width();
    }

    /**
     * Returns the live rectangle, not a copy, so changes by a caller alter this state.
     */
    public RectF getContentRect() {
        return contentRect;
    }

    public FeatureFlags getCenter() {
        return FeatureFlags.of(contentRect.centerX(), contentRect.centerY());
    }

    public float getLeftBound() {
        return contentRect.left;
    }

    /**
     * Returns the live base matrix itself, so a caller that edits it skips the clamping.
     */
    public Matrix getMatrix() {
        return baseMatrix;
    }

    public float getRightGap() {
        return viewWidth - contentRect.right;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTopBound() {
        return contentRect.top;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public boolean hasNoPadding() {
        return paddingX <= 0.0F && paddingY <= 0.0F;
    }

    public boolean isHorizontalInBounds(float bounds) {
        return isLeftInBounds(bounds) && isRightInBounds(bounds);
    }

    public boolean isBottomInBounds(float bounds) {
        // Bounds are cut toward zero to two decimals before comparing. For example, 123.456
        // becomes 123.45.
        return contentRect.bottom >= (int)(bounds * 100.0F) / 100.0F;
    }

    public boolean isInBounds(float x, float y) {
        return isHorizontalInBounds(x) && isVerticalInBounds(y);
    }

    public boolean isLeftInBounds(float bounds) {
        // Allows one unit of slack, so a left edge of bounds plus 1 still counts as in bounds.
        return contentRect.left <= 1.0F + bounds;
    }

    public boolean isMinScaleFixed() {
        return isMinScaleXFixed() && isMinScaleYFixed();
    }

    public boolean isMinScaleXFixed() {
        // The setters keep the minimum at 1 or above, so this holds only when the minimum is
        // exactly 1 and the scale sits at or below it.
        return scaleX <= minScaleX && minScaleX <= 1.0F;
    }

    public boolean isMinScaleYFixed() {
        return scaleY <= minScaleY && minScaleY <= 1.0F;
    }

    public boolean isRightInBounds(float bounds) {
        // Same two-decimal cut as the bottom check, with one unit of slack below.
        return contentRect.right >= (int)(bounds * 100.0F) / 100.0F - 1.0F;
    }

    public boolean isTopInBounds(float bounds) {
        return contentRect.top <= bounds;
    }

    public boolean isVerticalInBounds(float f1) {
        return isTopInBounds(f1) && isBottomInBounds(f1);
    }

    public Matrix applyMatrix(Matrix matrix, View view, boolean invalidate) {
        baseMatrix.set(matrix);
        // The copy is clamped first and then written back to the caller's matrix, so the caller
        // always gets the constrained result.
        constrainMatrix(baseMatrix, contentRect);
        if (invalidate) {
            view.invalidate();
        }
        matrix.set(baseMatrix);
        return matrix;
    }

    public void setContentRect(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
        // The arguments are insets from each view edge. For example, view width 1000 and right
        // inset 50 put the right edge at 950.
        contentRect.set(paddingLeft, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom);
    }

    public void setMaxScaleX(float maxScaleX) {
        // Zero means no upper limit, so it is stored as Float.MAX_VALUE.
        if (maxScaleX == 0.0F)
            maxScaleX = Float.MAX_VALUE;
        this.maxScaleX = maxScaleX;
        constrainMatrix(baseMatrix, contentRect);
    }

    public void setMaxScaleY(float maxScaleY) {
        if (maxScaleY == 0.0F)
            maxScaleY = Float.MAX_VALUE;
        this.maxScaleY = maxScaleY;
        constrainMatrix(baseMatrix, contentRect);
    }

    public void setMinScaleX(float minScaleX) {
        // Values below 1 are raised to 1, so the content can never be shrunk below its base size.
        if (minScaleX < 1.0F)
            minScaleX = 1.0F;
        this.minScaleX = minScaleX;
        constrainMatrix(baseMatrix, contentRect);
    }

    public void setMinScaleY(float minScaleY) {
        if (minScaleY < 1.0F)
            minScaleY = 1.0F;
        this.minScaleY = minScaleY;
        constrainMatrix(baseMatrix, contentRect);
    }

    public void setPaddingX(float paddingX) {
        // The value is converted by toPixels before it is stored. Padding does not re-clamp the
        // base matrix until the next constrain.
        this.paddingX = ScheduleViewModel.toPixels(paddingX);
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = ScheduleViewModel.toPixels(paddingY);
    }

    public void scaleMatrix(float scaleX, float scaleY, float focusX, float focusY, Matrix details) {

        // Fills the caller's matrix with the base matrix scaled about the focus point. Neither the
        // base matrix nor the clamp is applied or changed here.
        details.reset();
        details.set(baseMatrix);
        details.postScale(scaleX, scaleY, focusX, focusY);
    }

    public void setViewSize(float width, float height) {
        // The insets are read before the size changes, so the content keeps its margins. For
        // example, a gap of 50 at width 1000 stays 50 at width 800, moving the right edge from 950
        // to 750.
        float paddingLeft = getContentLeft();
        float paddingTop = getContentTop();
        float paddingRight = getRightGap();
        float paddingBottom = getBottomGap();
        viewHeight = height;
        viewWidth = width;
        setContentRect(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void translateTo(float[] translate, View view) {
        tempMatrix.reset();
        tempMatrix.set(baseMatrix);
        // The shift moves the given point to the content's top-left corner. For example, a content
        // left of 20 and a point x of 120 shift by -100 before clamping. The array must hold at
        // least two values.
        float transX = -(translate[0] - getContentLeft());
        float transY = -(translate[1] - getContentTop());
        tempMatrix.postTranslate(transX, transY);
        applyMatrix(tempMatrix, view, true);
    }
}
