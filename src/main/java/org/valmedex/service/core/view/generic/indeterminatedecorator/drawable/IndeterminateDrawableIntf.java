package org.valmedex.service.core.view.generic.indeterminatedecorator.drawable;

/**
 * Controls the animation of an {@link IndeterminateDrawable}.
 * */
public interface IndeterminateDrawableIntf {
  /**
   * setIndeterminate starts the bar animation, while setDeterminate and onStop cancel it.
   */
  void onStop();

  void setIndeterminate();

  void setDeterminate();
}
