package card;

/**
 * The model of a dashboard card or card-like page: the card asks it to reload its data.
 */
public interface CardContract {
    void startRefresh();
}
