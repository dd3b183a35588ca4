package lockstatusview;

/**
 * A status card whose text can be reset to its initial state.
 */
public interface RefreshableCardView {
    void refreshStatusText();
}
