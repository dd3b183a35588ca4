/*
 * A WebView subclass whose three constructors pass their arguments straight to WebView and store
 * the context in a field. Its attach hook only calls the base class, so attaching behaves exactly
 * as in WebView.
 */
package org.valmedex.service.nci.garritix.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SecuredWebview extends WebView {

  private final Context context;

  public SecuredWebview(final Context context) {
    super(context);
    this.context = context;
  }

  public SecuredWebview(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public SecuredWebview(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }
}
