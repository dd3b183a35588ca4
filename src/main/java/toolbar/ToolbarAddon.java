package toolbar;

import androidx.appcompat.widget.Toolbar;

import app.addon.ActivityEventListener;

/**
 * Addon that sets up the screen's toolbar as its action bar; the screen reaches the toolbar
 * through getToolbar() once its content view is set.
 */
public interface ToolbarAddon extends ActivityEventListener {

    Toolbar getToolbar();
}
