package com.raltazo.kids.gallery;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled near its end. Page 1 is loaded before the
 * listener is set, so the first call asks for page 2. No further page is asked for until the
 * list has grown, so a page that adds nothing (the album's end) stops the requests.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /**
     * How many items may remain below the visible ones when the next page is asked for.
     */
    private int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    private boolean loading = false;

    /**
     * Loads the given page. Returns true while that page is being loaded.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading && totalItemCount > previousTotalItemCount) {
            // The page asked for has arrived.
            loading = false;
            currentPage++;
        }
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
