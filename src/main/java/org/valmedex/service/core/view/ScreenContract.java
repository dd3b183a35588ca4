package org.valmedex.service.core.view;

/**
 * Marks a screen (activity, view group or view) that a {@link
 * org.valmedex.service.core.viewmodel.CoreViewModel} is attached to. Each screen's own contract
 * extends it with the callbacks its view model calls.
 */
public interface ScreenContract {
}
