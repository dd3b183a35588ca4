/*
 * Drawable wrapper that rotates its wrapped drawable around the center of its bounds, plus static
 * helpers that render drawables to bitmaps and tint them. An ObjectAnimator feeds setRotation
 * angles from 0 to 360; setRotation stores the angle and invalidates, and draw applies that angle
 * before drawing the wrapped content.
 */
package org.valmedex.service.core.view.generic.switchprogress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import androidx.core.graphics.drawable.DrawableCompat;

import android.graphics.drawable.DrawableWrapper;

import androidx.core.content.ContextCompat;

import app.base.BaseApplication;

public class ProgressDrawable extends DrawableWrapper {

    private final Rect bounds = new Rect();
    private final long duration;

    private ObjectAnimator animator;
    private float rotation;

    public ProgressDrawable(Resources resources, @NonNull Drawable drawable) {
        super(drawable);
        // One full turn takes four times the platform long animation time. If that resource were
        // 500 ms, one rotation would take 2000 ms.
        duration = resources.getInteger(
                android.R.integer.config_longAnimTime) * 4L;
    }

    public final static @NonNull Bitmap toBitmap(@NonNull Drawable drawable) {
        // A bitmap-backed drawable hands back its own bitmap instead of being redrawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable)drawable).getBitmap() != null) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, such as plain colors, are rendered into a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final static @NonNull Bitmap createTintedBitmap(int resId, @ColorInt int tintColor) {
        return toBitmap(tintDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(), resId), tintColor));
    }

    public final static @NonNull Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int tintColor) {
        // wrap may return a different object, so the tint must be applied to the returned
        // drawable.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, tintColor);
        // SRC_IN keeps the drawable's alpha shape and replaces every visible pixel with the tint
        // color.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        copyBounds(bounds);
        canvas.save();
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        super.draw(canvas);
        canvas.restore();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        // A running animator is ended and restarted from 0. The animator itself is created only on
        // the first call.
        if(animator != null && animator.isRunning()) {
            animator.end();
        } else if(animator == null) {
            // drives setRotation through the "rotation" property
            animator = ObjectAnimator.ofFloat(this,
                    "rotation", 0f, 360f);
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(duration);
        animator.start();
    }

    public void stopAnimation() {
        if(animator != null) {
            // end() jumps to the final value 360, which setRotation folds to 0, so the content is
            // left upright.
            animator.end();
        }
    }

    /**
     * Keep prevents shrinking from removing or renaming this setter, because the animator looks it
     * up by name at run time.
     */
    @Keep
    public void setRotation(float rotation) {
        this.rotation = rotation % 360f;
        invalidateSelf();
    }
}
