/*
 * Full-screen overlay for OCR scanning that darkens everything outside a rounded scan window and
 * strokes corner brackets just outside it. onDraw rebuilds the window shape from the display size
 * on every pass. It fills and clips to the area outside the window, paints the overlay colour
 * there, and then strokes the brackets from buildCornerPath with outlinePaint. Every constructor
 * calls initPaints, which creates the paints and the reusable mask path once.
 */
package org.valmedex.service.core.view.viewgroup;

import resources.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class OcrBackgroundView extends View {
    private Paint borderPaint;
    private Paint guidePaint;
    private Path maskPath;
    private Paint outlinePaint;

    public OcrBackgroundView(Context context) {
        super(context);
        initPaints();
    }

    public OcrBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    public OcrBackgroundView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints();
    }

    /**
     * Draws four L-shaped brackets on the box (left, top, right, bottom) with arms of length
     * armLength. Each moveTo starts a new corner, so the corners stay unconnected
     */
    private Path buildCornerPath(int left, int top, int right, int bottom, int armLength) {
        // f2 and f7 are where the top and bottom vertical arms end, so the arms overlap once
        // armLength exceeds half the box height or width.
        Path path = new Path();
        float f = left;
        float f2 = top + armLength;
        path.moveTo(f, f2);
        float f3 = top;
        path.lineTo(f, f3);
        float f4 = armLength + left;
        path.lineTo(f4, f3);
        float f5 = right - armLength;
        path.moveTo(f5, f3);
        float f6 = right;
        path.lineTo(f6, f3);
        path.lineTo(f6, f2);
        float f7 = bottom - armLength;
        path.moveTo(f, f7);
        float f8 = bottom;
        path.lineTo(f, f8);
        path.lineTo(f4, f8);
        path.moveTo(f5, f8);
        path.lineTo(f6, f8);
        path.lineTo(f6, f7);
        return path;
    }

    private void initPaints() {
        this.maskPath = new Path();
        this.borderPaint = new Paint();
        this.borderPaint.setColor(-16776961);
        this.borderPaint.setStrokeWidth(10.0F);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.guidePaint = new Paint();
        this.guidePaint.setColor(-7829368);
        this.guidePaint.setStrokeWidth(5.0F);
        this.outlinePaint = new Paint(Paint.DITHER_FLAG);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(5.0F);
        this.outlinePaint.setColor(-1);
        this.outlinePaint.setStrokeJoin(Paint.Join.MITER);
    }

    protected int getDisplayHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    protected int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reused across draws, so it must be cleared first or each frame would add
        // another rectangle to it.
        this.maskPath.reset();
        // Sizes come from the display, not the view bounds, so the window only lines up when the
        // view spans the screen. For a 1080 by 2400 display the centre is 540, 1200 and the half
        // width is 1080 / 2.2 truncated to 490. The offsets are 800 and 160, giving a window from
        // 50, 400 to 1030, 1040.
        int centerX = getDisplayWidth() / 2;
        int centerY = getDisplayHeight() / 2;
        int halfWindowWidth = (int) (((double) getDisplayWidth()) / 2.2d);
        int windowTopOffset = getDisplayHeight() / 3;
        int windowBottomOffset = getDisplayHeight() / 15;
        // Everything outside the rounded scan window is filled, the window itself stays clear
        this.maskPath.addRoundRect((float) (centerX - halfWindowWidth), (float) (centerY - windowTopOffset), (float) (centerX + halfWindowWidth), (float) (centerY - windowBottomOffset), 10.0F, 10.0F, Path.Direction.CW);
        this.maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(this.maskPath, this.guidePaint);
        // The clip stays in force for the rest of the draw, so the overlay colour and the brackets
        // below land only outside the window.
        canvas.clipPath(this.maskPath);
        canvas.drawColor(getResources().getColor(R.color.ocr_background_overlay));
        // Brackets sit 10 pixels outside the window with 50 pixel arms. In the example above the
        // box runs from 40, 390 to 1070, 1050, and the 5 pixel stroke keeps the lines clear of the
        // window.
        canvas.drawPath(buildCornerPath((centerX - halfWindowWidth) - 10, (centerY - windowTopOffset) - 10, (centerX + halfWindowWidth) + 10, (centerY - windowBottomOffset) + 10, 50), this.outlinePaint);
    }
}
