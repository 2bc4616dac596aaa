package app.core;

import android.support.v7.widget.SearchView;
import android.view.View;

public final class SearchViewClickListener implements View.OnClickListener
{
    final SearchView searchView;

    public SearchViewClickListener(SearchView searchView)
    {
        this.searchView = searchView;
    }

    /**
     * Matching is by view identity and each branch returns, so one click triggers at most one
     * action. A view matching none is ignored.
     */
    @Override
    public final void onClick(View view)
    {
        if (view == SearchView.ᐝ(searchView))
        {
            SearchView.ʻ(searchView);
            return;
        }
        if (view == SearchView.ʼ(searchView))
        {
            SearchView.ʽ(searchView);
            return;
        }
        if (view == SearchView.ͺ(searchView))
        {
            SearchView.ι(searchView);
            return;
        }
        else if (view == SearchView.ʾ(searchView))
        {
            SearchView.ʿ(searchView);
            return;
        }
        else if (view == SearchView.ˈ(searchView))
        {
            SearchView.ˉ(searchView);
            return;
        }
    }
}
