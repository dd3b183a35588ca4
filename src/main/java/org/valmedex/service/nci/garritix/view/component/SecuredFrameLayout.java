/*
 * Marks the hosting activity's window with FLAG_SECURE once this layout is attached. Android then
 * blanks that window in the recent apps screen and blocks screenshots and screen recording of it.
 * All three constructors keep the context they receive, and that context is what gets cast to an
 * Activity.
 */
package org.valmedex.service.nci.garritix.view.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SecuredFrameLayout extends FrameLayout {

  private final Context context;

  public SecuredFrameLayout(final Context context) {
    super(context);
    this.context = context;
  }

  public SecuredFrameLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public SecuredFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  /** Hides the content in the recent apps menu */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Only a null context is skipped. Any non-null context must be an Activity, or the cast throws
    // ClassCastException. The flags are set on the whole window, not just this view.
    if (context != null) {
      ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
  }
}
