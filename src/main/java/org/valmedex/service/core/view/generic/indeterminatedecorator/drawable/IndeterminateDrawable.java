/*
 * A base drawable for an indeterminate progress line over a decorated view. Its sizes, positions,
 * paints, animators and the animating flag are package-private fields that a subclass fills in and
 * draws from. setIndeterminate builds the moving animator through the subclass's
 * initializeMovingAnimation and starts it, unless an animation is already marked running.
 * setDeterminate and onStop cancel whichever animator is currently running. Alpha and color filter
 * calls are ignored, and the drawable reports itself as translucent.
 */
package org.valmedex.service.core.view.generic.indeterminatedecorator.drawable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Base drawable for an indeterminate progress line drawn over a decorated view,
 * and its animations.
 * */
public abstract class IndeterminateDrawable extends Drawable implements IndeterminateDrawableIntf {

  // Sizes
  int width;
  int height;
  int barHeight;

  // Animations
  ObjectAnimator animMoving;
  ObjectAnimator animEnding;

  // Positions
  int barVerticalTopPosition;
  int barVerticalBottomPosition;

  int minWeight;
  int maxWeight;

  float movingBarStartX = 0;
  float movingBarEndX = 0;
  float delta;
  int barLenght = 0;

  /**
   * Set and cleared by the subclass's animator listeners. It keeps startAnimation from starting a
   * second moving animation.
   */
  boolean animating = false;

  // Color
  Paint indeterminatePaint;
  Paint indeterminatePaintBackgroundBar;

  Context ctx;
  View decoratedView;

  /**
   * A fresh moving animator is built on every start, replacing any previous one.
   */
  private void startAnimation() {
    if (!animating) {
      initializeMovingAnimation();

      animMoving.start();
    }
  }

  private void stopAnimation() {
    if (animMoving != null && animMoving.isRunning()) {
      animMoving.cancel();
    }

    if (animEnding != null && animEnding.isRunning()) {
      animEnding.cancel();
    }
  }

  protected abstract void initializeMovingAnimation();

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void onStop() {
    if (animMoving != null && animMoving.isRunning()) {
      animMoving.cancel();
    }

    if (animEnding != null && animEnding.isRunning()) {
      animEnding.cancel();
    }
  }

  @Override
  public void setDeterminate() {
    stopAnimation();
  }

  @Override
  public void setIndeterminate() {
    startAnimation();
  }
}
