/*
 * Switch whose thumb can be replaced by a spinning progress icon while an operation runs.
 * setState(1) calls startProgress, which paints a tinted progress bitmap over the current thumb,
 * wraps the result in a ProgressDrawable and starts its rotation. Any other state calls
 * stopProgress, which restores a plain thumb for the current checked state. Clicks are disabled
 * while progress shows and restored from the checkable flag afterwards. The window attach and
 * detach hooks restart and stop the rotation, so it does not run while the view is off screen.
 */
package org.valmedex.service.core.view.generic.switchprogress;

import resources.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.valmedex.service.nci.garritix.NCIApplication;

public class IndeterminateSwitchMaterial extends SwitchMaterial {

    /**
     * State sets applied to freshly built thumb drawables; the negated attribute marks the
     * unchecked state.
     */
    private final int[] checkedState = { android.R.attr.state_checked };
    private final int[] uncheckedState = { -android.R.attr.state_checked };
    private ProgressDrawable progressDrawable;
    private int checkedColor;
    private int uncheckedColor;
    private int progressColor;
    /**
     * Only consulted by stopProgress, to decide whether the switch becomes clickable again.
     */
    private boolean checkable = true;

    public IndeterminateSwitchMaterial(@NonNull Context context) {
        super(context);
        initDefaults();
    }

    public IndeterminateSwitchMaterial(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public IndeterminateSwitchMaterial(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private Drawable createThumbDrawable(Context context, boolean on) {
        Drawable drawable = getThumbIcon(context);
        drawable.setState(on ? checkedState : uncheckedState);
        return drawable;
    }

    // FE0 vehicles use their own thumb drawable
    private Drawable getThumbIcon(Context context){
        if(NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2() != null && (NCIApplication.getInstance2().getCurrentVehicle2().isCurrentVehicle("FE0") || NCIApplication.getInstance2().getCurrentVehicle2().isCurrentVehicle("FE0-24"))){
            return ContextCompat.getDrawable(context,R.drawable.switchThumbFe0);
        }
        return ContextCompat.getDrawable(context,R.drawable.switchThumb);
    }

    private void initDefaults() {
        checkedColor = Color.WHITE;
        uncheckedColor = Color.GRAY;
        // progressColor holds a drawable resource id, not a color; startProgress passes it to
        // createTintedBitmap as the icon to load.
        progressColor = R.drawable.progressIcon;
    }

    private void stopProgress() {
        // Runs even when no progress is showing, so setState(0) also re-applies the checkable
        // flag.
        setClickable(isCheckable());
        if (getThumbDrawable() instanceof ProgressDrawable) {
            ((ProgressDrawable)getThumbDrawable()).stopAnimation();
            // A new thumb is built because the ProgressDrawable wraps a bitmap snapshot rather
            // than the original thumb drawable.
            setThumbDrawable(createThumbDrawable(getContext(), isChecked()));
        }
    }

    private void startProgress() {
        // Keeps repeated setState(1) calls from painting a second icon onto a thumb that is
        // already spinning.
        if(isProgressRunning()) {
            return;
        }

        setClickable(false);
        Bitmap base = ProgressDrawable.toBitmap(getThumbDrawable());
        // The icon is tinted white when checked and gray when unchecked, using the values from
        // initDefaults.
        Bitmap progress = ProgressDrawable.createTintedBitmap(progressColor, isChecked() ? checkedColor : uncheckedColor);
        Canvas canvas = new Canvas(base);
        // Centers the icon on the thumb. For example, a 48x48 thumb and a 24x24 icon place the
        // icon at offset 12, 12.
        canvas.drawBitmap(progress, (canvas.getWidth() - progress.getWidth()) / 2f,
                (canvas.getHeight() - progress.getHeight()) / 2f, new Paint());
        progressDrawable = new ProgressDrawable(getResources(),
                new BitmapDrawable(getContext().getResources(), base));
        setThumbDrawable(progressDrawable);
        progressDrawable.startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getThumbDrawable() instanceof ProgressDrawable
                && !((ProgressDrawable) getThumbDrawable()).isAnimating()) {
            ((ProgressDrawable) getThumbDrawable()).startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getThumbDrawable() instanceof ProgressDrawable) {
            ((ProgressDrawable) getThumbDrawable()).stopAnimation();
        }
        super.onDetachedFromWindow();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setState(int state) {
        if(state == 1) {
            startProgress();
        } else {
            stopProgress();
        }
    }

    public boolean isProgressRunning() {
        return getThumbDrawable() instanceof ProgressDrawable &&
                ((ProgressDrawable)getThumbDrawable()).isAnimating();
    }

    public boolean isCheckable() {
        return checkable;
    }
}
