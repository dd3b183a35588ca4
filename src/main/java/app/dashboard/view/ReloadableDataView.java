package app.dashboard.view;

/**
 * A DataView that can also be told to reload its data.
 */
public interface ReloadableDataView extends DataView {
   void reload();
}
