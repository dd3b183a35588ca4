/*
 * Lets a caller switch a view into or out of an indeterminate state.
 */
package app.dashboard.view;

public interface IndeterminateStateView {
   void setIndeterminateState(boolean indeterminate);
}
