/*
 * Callback interface declaring one no-argument method, onDeterminated.
 */
package org.valmedex.service.core.view.generic.indeterminatedecorator.drawable;

public interface IndeterminateDrawableCallBackIntf {
  void onDeterminated();
}
