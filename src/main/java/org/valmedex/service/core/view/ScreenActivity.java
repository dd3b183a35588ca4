package org.valmedex.service.core.view;

/**
 * An addon activity that is itself the screen its view models attach to: the view model addons
 * hand the activity to {@link org.valmedex.service.core.viewmodel.CoreViewModel#onViewCreated}.
 */
public abstract class ScreenActivity extends AddonActivity implements ScreenContract {
}
