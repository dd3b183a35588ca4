package ui.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Subclasses supply onLoadMore. Each trigger raises the page index and sets loading, which stays
 * set until the item count grows past previousTotal.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // Threshold given to the constructor; the default stays when it is not positive.
    private int visibleThreshold = 5;
    // The current page index
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // The starting page index
    private int startingPage = 0;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Only true while the user drags, so onScrolled ignores settling and idle callbacks.
     */
    Boolean scrolling = false;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        if(visibleThreshold > 0){
            this.visibleThreshold = visibleThreshold;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // 1 is RecyclerView's dragging scroll state
        this.scrolling = scrollState == 1;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (scrolling) {
            int lastVisibleItemPosition = 0;
            int totalItemCount = layoutManager.getItemCount();

            RecyclerView.LayoutManager manager = layoutManager;
            if (manager instanceof StaggeredGridLayoutManager) { //check for staggered grid view
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions((int[]) null);
                lastVisibleItemPosition = findMax(lastVisibleItemPositions);
            } else if (manager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            }

            // If the total item count dropped below the previous one, assume the
            // list is invalidated and should be reset back to initial state
            if (totalItemCount < previousTotal) {
                this.currentPage = this.startingPage;
                this.previousTotal = totalItemCount;
                // An emptied list keeps waiting: loading stays true until the count rises above
                // zero again.
                if (totalItemCount == 0) {
                    this.loading = true;
                }
            }

            // If it's still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update the total item count.
            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }

            // If it isn't currently loading and the end of the list has been reached,
            // we execute onLoadMore to fetch more data.
            // Fires once lastVisibleItemPosition plus visibleThreshold reaches the total. Example:
            // position 17, visibleThreshold 3 and 20 items gives 20 >= 20, so it fires.
            if (!loading && (lastVisibleItemPosition + visibleThreshold) >= totalItemCount) {
                currentPage++;
                onLoadMore(currentPage, totalItemCount, view);
                // Blocks further triggers until a later scroll sees more items than previousTotal.
                loading = true;
            }
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    // this just finds the max from an array of ints, is used for staggered grid view
    public int findMax(int[] lastVisibleItemPositions) {
        // An empty array returns 0. Otherwise the first element seeds the maximum, so negative
        // positions are kept as they are. A null array throws.
        int max = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                max = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > max) {
                max = lastVisibleItemPositions[i];
            }
        }
        return max;
    }
}
