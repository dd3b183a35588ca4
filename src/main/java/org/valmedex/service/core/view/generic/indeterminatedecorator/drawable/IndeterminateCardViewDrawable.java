package org.valmedex.service.core.view.generic.indeterminatedecorator.drawable;

import resources.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

/**
 * Drawable responsible for the drawing on the canvas of the decorated view:
 * the indeterminate progress line and its animations.
 * */
public class IndeterminateCardViewDrawable extends IndeterminateDrawable {

  private static final String TAG = "IndeterminateCardViewDrawable";
  // Color
  private Paint whitePaint;

  // Sizes
  private int movingBarLeftMargin;
  private int movingBarRightMargin;

  /**
   * Sizes are fixed at construction. The paints use barHeight, so initializeSize must run before
   * initPaints.
   */
  public IndeterminateCardViewDrawable(View view, int width, int height) {
    this.decoratedView = view;
    this.ctx = view.getContext();

    initializeSize(width, height);
    initPaints();
  }

  private void initPaints() {
    //Moving Bar
    this.indeterminatePaint = new Paint();
    this.indeterminatePaint.setStrokeWidth(barHeight);
    this.indeterminatePaint.setStyle(Paint.Style.FILL);
    this.indeterminatePaint.setAntiAlias(true);

    //Background Bar
    indeterminatePaintBackgroundBar = new Paint();
    indeterminatePaintBackgroundBar.setColor(ContextCompat.getColor(ctx,R.color.barBackground));
    indeterminatePaintBackgroundBar.setStrokeWidth(barHeight);
    indeterminatePaintBackgroundBar.setStyle(Paint.Style.FILL);
    indeterminatePaintBackgroundBar.setAntiAlias(true);

    //whitePaint
    whitePaint = new Paint();
    whitePaint.setColor(ContextCompat.getColor(ctx,R.color.white));
    whitePaint.setStrokeWidth(barHeight);
    whitePaint.setStyle(Paint.Style.FILL);
    whitePaint.setAntiAlias(true);
  }

  private void initializeSize(int width, int height) {
    this.width = width;
    this.height = height;

    // Margins of the moving bar
    movingBarLeftMargin = (int) ctx.getResources().getDimension(R.dimen.movingBarLeftMargin);
    movingBarRightMargin = (int) ctx.getResources().getDimension(R.dimen.movingBarRightMargin);

    // The bar is a third of the width: a width of 900 px gives a 300 px bar.
    barLenght = width / 3;

    // The background line runs from the left margin to width minus the right margin.
    minWeight = movingBarLeftMargin;
    maxWeight = width - movingBarRightMargin;

    barHeight = (int) ctx.getResources().getDimension(R.dimen.barHeight);

    // The bar is vertically centered in the view
    barVerticalTopPosition = barVerticalBottomPosition = height / 2;
  }

  private void launchEndingAnimation() {
    // The bar's span at the moment of cancel, split into 200 parts. For example, a 300 px bar
    // gives a delta of 1.5.
    delta = (movingBarEndX - movingBarStartX) / 200.0F;

    animEnding = getEndingAnimator();
    animEnding.setDuration(ctx.getResources().getInteger(R.integer.endingAnimationDuration));
    animEnding.setInterpolator(new DecelerateInterpolator());

    animEnding.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        animating = true;

        setAlpha(255);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        animating = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        animating = false;

        setAlpha(0);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        animating = false;

        setAlpha(0);
      }
    });

    animEnding.start();
  }

  @Keep
  private void setEnding(int x) {
    // Number of steps the delta is divided into
    int totalDistance = 100 * 2;

    // Redraw region before updating the position of the bar
    Rect prevRect = new Rect((int) movingBarStartX, barVerticalBottomPosition - barHeight, (int) movingBarEndX,
        barVerticalBottomPosition);

    // Each call moves both ends inward by x*delta/200 from their current position, so the steps
    // grow with x. With delta 1.5 and x 100, each end moves 0.75 px.
    movingBarStartX = movingBarStartX + x * delta / totalDistance;
    movingBarEndX = movingBarEndX - x * delta / totalDistance;

    // Get the union of previous and current position of the bar to not miss a part
    // of it if the view is big enough with a part only refresh
    Rect nextRect = new Rect((int) movingBarStartX, barVerticalBottomPosition - barHeight, (int) movingBarEndX,
        barVerticalBottomPosition);
    prevRect.union(nextRect);

    //for the transparency of the bar upon loading
    int transparency = 255 - (x * 255 / (100));
    setAlpha(transparency);

    decoratedView.invalidate(prevRect);
  }

  @Keep
  private void setMoving(int x) {
    // Redraw region before updating the position of the bar
    Rect prevRect = new Rect((int) movingBarStartX, barVerticalBottomPosition - barHeight, (int) movingBarEndX,
        barVerticalBottomPosition);

    // The bar trails x. At x 0 it lies entirely left of the view, and at width+barLenght it starts
    // at width. For width 900 and x 450 it spans 150 to 450.
    movingBarStartX = x - barLenght;
    movingBarEndX = Math.min(movingBarStartX + barLenght, width);

    // Get the union of previous and current position of the bar to not miss a part
    // of it if the view is big enough with a part only refresh
    Rect nextRect = new Rect((int) movingBarStartX, barVerticalBottomPosition - barHeight, (int) movingBarEndX,
        barVerticalBottomPosition);
    prevRect.union(nextRect);

    // The gradient is rebuilt on every frame so the highlight stays centred on the bar's current
    // span.
    int[] colors = new int[]{ContextCompat.getColor(ctx,R.color.barBackground), ContextCompat.getColor(ctx,R.color.barHighlight),
        ContextCompat.getColor(ctx,R.color.barBackground)};
    LinearGradient shader = new LinearGradient(movingBarStartX, 0, movingBarEndX, 0, colors, null,
        Shader.TileMode.MIRROR);
    indeterminatePaint.setShader(shader);
    decoratedView.invalidate(prevRect);
  }

  @Override
  public void draw(Canvas canvas) {
    // Nothing is drawn unless an animation is active.
    if (animating) {
      float x1, y1, x2, y2;

      // Background line
      x1 = minWeight;
      y1 = barVerticalTopPosition;
      x2 = maxWeight;
      y2 = barVerticalTopPosition;

      canvas.drawLine(x1, y1, x2, y2, indeterminatePaintBackgroundBar);

      // Moving bar
      x1 = movingBarStartX;
      y1 = barVerticalTopPosition;
      x2 = movingBarEndX;
      y2 = barVerticalTopPosition;

      canvas.drawLine(x1, y1, x2, y2, indeterminatePaint);

      // White bars over the left and right margins
      x1 = 0;
      y1 = barVerticalTopPosition;
      x2 = movingBarLeftMargin;
      y2 = barVerticalTopPosition;

      canvas.drawLine(x1, y1, x2, y2, whitePaint);

      x1 = maxWeight;
      y1 = barVerticalTopPosition;
      x2 = width;
      y2 = barVerticalTopPosition;

      canvas.drawLine(x1, y1, x2, y2, whitePaint);
    }
  }

  ObjectAnimator getEndingAnimator() {
    return ObjectAnimator.ofInt(this, "ending", 0, 100);
  }

  ObjectAnimator getMovingAnimator() {
    // The animation runs one bar length past width, so the bar leaves the view completely.
    return ObjectAnimator.ofInt(this, "moving", 0, width + barLenght);
  }

  @Override
  protected void initializeMovingAnimation() {
    animMoving = getMovingAnimator();
    animMoving.setDuration(ctx.getResources().getInteger(R.integer.movingAnimationDuration));
    // It repeats forever and stops only through cancel, and the cancel listener then starts the
    // ending animation.
    animMoving.setRepeatMode(ValueAnimator.RESTART);
    animMoving.setRepeatCount(ValueAnimator.INFINITE);
    animMoving.setInterpolator(new LinearInterpolator());

    animMoving.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        animating = true;

        setAlpha(255);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        animating = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        animating = false;

        setAlpha(0);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        animating = false;
        setAlpha(0);

        launchEndingAnimation();
      }
    });
  }
}
