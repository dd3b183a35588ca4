/*
 * Source element that also exposes the current AppState through getState.
 */
package app.state;

import appstate.AppState;

import source.SourceElement;

public interface StateProvider extends SourceElement {
    AppState getState();
}
