/*
 * An abstract image view that shows one of four animated vector drawables and starts it. The
 * choice depends on the int state and a progress mode. While the view is being built, each
 * drawable is read from a style attribute, and the subclass supplies a default resource id for any
 * that is missing. setState selects the drawable through updateDrawable, which compares it against
 * the last one shown. It only swaps and starts when the selection changed. In progress mode the
 * drawable registers a callback that restarts it each time it ends.
 */
package org.valmedex.service.core.view.generic.animator;

import org.greenrobot.eventbus.EventBus;
import resources.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public abstract class StateChangeAnimator extends AppCompatImageView {

  private AnimatedVectorDrawableCompat startToEndAvd = null;
  private AnimatedVectorDrawableCompat endToStartAvd = null;
  private AnimatedVectorDrawableCompat startToEndProgressAvd = null;
  private AnimatedVectorDrawableCompat endToStartProgressAvd = null;
  private int progressMode;
  /**
   * Identity of the drawable last passed to setImageDrawable. It starts as a plain Object
   * sentinel, so the first update never matches and always shows a drawable.
   */
  private Object currentDrawableKey = null;
  private AnimatedVectorDrawableCompat currentDrawable = null;
  /**
   * A value of 0 selects the end-to-start drawables. Any other value selects the start-to-end
   * ones.
   */
  private int state = 0;

  public StateChangeAnimator(Context context){
    this(context,null);
  }

  public StateChangeAnimator(Context context, AttributeSet attrs){
    this(context, attrs,0);
  }

  public StateChangeAnimator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readStyleAttributes(context, attrs, defStyleAttr);
  }

  /**
   * The drawable overloads reject null with a localized message. The resource-id overloads assign
   * whatever loadAvd returns.
   */
  public void setEndToStartAvd(AnimatedVectorDrawableCompat vectorDrawable){
    if (vectorDrawable == null){
      throw new IllegalArgumentException(getResources().getString(R.string.nullDrawableError));
    } else {
      endToStartAvd = vectorDrawable;
    }
  }

  public void setEndToStartAvd(int drawableID){
    endToStartAvd = loadAvd(drawableID);
  }

  public void setEndToStartProgressAvd(AnimatedVectorDrawableCompat vectorDrawable){
    if (vectorDrawable == null){
      throw new IllegalArgumentException(getResources().getString(R.string.nullDrawableError));
    } else {
      endToStartProgressAvd = vectorDrawable;
    }
  }

  public void setEndToStartProgressAvd(int drawableID){
    endToStartProgressAvd = loadAvd(drawableID);
  }

  public void setStartToEndAvd(AnimatedVectorDrawableCompat vectorDrawable){
    if (vectorDrawable == null){
      throw new IllegalArgumentException(getResources().getString(R.string.nullDrawableError));
    } else {
      startToEndAvd = vectorDrawable;
    }
  }

  public void setStartToEndAvd(int drawableID){
    startToEndAvd = loadAvd(drawableID);
  }

  public void setStartToEndProgressAvd(AnimatedVectorDrawableCompat vectorDrawable){
    if (vectorDrawable == null){
      throw new IllegalArgumentException(getResources().getString(R.string.nullDrawableError));
    } else {
      startToEndProgressAvd = vectorDrawable;
    }
  }

  public void setStartToEndProgressAvd(int drawableID){
    startToEndProgressAvd = loadAvd(drawableID);
  }

  /**
   * Inflates the animated vector from a resource id, using this view's context.
   */
  private AnimatedVectorDrawableCompat loadAvd(int resId){
    return AnimatedVectorDrawableCompat.create(getContext(),resId);
  }

  private void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {
    // defStyleRes is 0, so the values come from the XML attributes, the defStyleAttr theme
    // attribute, or the subclass defaults below.
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.stateChangeAnimator, defStyle, 0);

    // The abstract default getters run from the constructor, before any subclass constructor body.
    // Their implementations must not depend on subclass fields.
    setStartToEndAvd(attributes.getResourceId(R.styleable.stateChangeAnimator_startToEndAvd,getDefaultStartToEndAvdResID()));
    setEndToStartAvd(attributes.getResourceId(R.styleable.stateChangeAnimator_endToStartAvd,getDefaultEndToStartAvdResID()));
    setStartToEndProgressAvd(attributes.getResourceId(R.styleable.stateChangeAnimator_startToEndProgressAvd,getDefaultStartToEndProgressAvdResID()));
    setEndToStartProgressAvd(attributes.getResourceId(R.styleable.stateChangeAnimator_endToStartProgressAvd,getDefaultEndToStartProgressAvdResID()));

    // The TypedArray must be recycled after all four ids are read; it cannot be used afterwards.
    attributes.recycle();

    currentDrawableKey = new Object();
  }

  public int getState(){
    return state;
  }

  /**
   * Always leaves progress mode off before choosing the drawable.
   */
  public void setState(int state) {
    this.state = state;
    progressMode = 0;
    updateDrawable();
  }

    private void updateDrawable() {
        if (progressMode == 0) {
            // For example, setState(0) shows endToStartAvd, and setState(1) shows startToEndAvd.
            currentDrawable = (state == 0) ? endToStartAvd : startToEndAvd;
        } else {
            currentDrawable = (state == 0) ? startToEndProgressAvd : endToStartProgressAvd;
        }

        // Calling setState again with the same value keeps the same drawable. The comparison
        // matches, so the animation is not restarted.
        if (!currentDrawableKey.equals(currentDrawable)) {
            currentDrawableKey = currentDrawable;
            setImageDrawable(currentDrawable);
            currentDrawable.start();
            if (progressMode == 1) {
                startProgressRestart();
            } else {
                stopCurrentAnimation();
            }
        }
    }

  /**
   * Uses reference equality against the two progress drawables.
   */
  private boolean isShowingProgress() {
    return currentDrawableKey == startToEndProgressAvd || currentDrawableKey == endToStartProgressAvd;
  }

  // Restarts the progress animation each time it ends, as long as progress mode is on
  private void startProgressRestart() {
    // On each end, a Runnable is posted as an event to the default EventBus. When run, it restarts
    // the drawable only if progress mode is still 1.
    currentDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
      @Override
      public void onAnimationEnd(Drawable drawable) {
        EventBus.getDefault().post(new Runnable() {
          @Override
          public void run() {
            if (progressMode == 1) {
              currentDrawable.start();
            }
          }
        });
      }
    });
  }

  /**
   * Acts only when the current key is a progress drawable. Stopping it and clearing its callbacks
   * also removes the restart callback registered above.
   */
  private void stopCurrentAnimation() {
    if (currentDrawable != null && isShowingProgress()) {
        currentDrawable.stop();
        currentDrawable.clearAnimationCallbacks();
    }
  }

  /**
   * Resource ids used when the matching style attribute is absent. They are called during
   * construction.
   */
  public abstract int getDefaultStartToEndAvdResID();

  public abstract int getDefaultEndToStartAvdResID();

  public abstract int getDefaultStartToEndProgressAvdResID();

  public abstract int getDefaultEndToStartProgressAvdResID();

}
