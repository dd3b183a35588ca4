package app.feature;

/**
 * The part of the dashboard contract that shows a feature's content: hide it, offer a retry, mark
 * the favourite.
 */
public interface FeatureView {

    void hideContent();

    void showRetry();

    void setFavorite(boolean isFavorite);
}
