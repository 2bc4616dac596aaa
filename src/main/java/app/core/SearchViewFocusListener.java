package app.core;

import android.support.v7.widget.SearchView;
import android.view.View;

public final class SearchViewFocusListener implements View.OnFocusChangeListener
{
    final SearchView searchView;

    /**
     * Constructs thie custom listener class.
     *
     * @param aSearchView searchview on which this listener is constructed
     */
    public SearchViewFocusListener(SearchView aSearchView)
    {
        this.searchView = aSearchView;
    }


    // Public Interface View.OnFocusChangeListener

    @Override
    public final void onFocusChange(View view, boolean queryTextFocused)
    {
        // Forwards the focus change to the listener returned by SearchView.ˎ, passing the search
        // view rather than the focused child as source; skipped when none.
        if (SearchView.ˎ(searchView) != null)
        {
            SearchView.ˎ(searchView).onFocusChange(searchView, queryTextFocused);
        }
    }
}
