package app.mls.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A script list view that gives out the RecyclerView it scrolls.
 */
public interface IRefreshRecyclerView {
    RecyclerView getRecyclerView();
}
