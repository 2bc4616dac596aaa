package app.core;

import android.database.Cursor;
import android.support.v7.widget.SearchView;

/**
 * Clears the suggestions cursor, but only when the adapter is a SearchSuggestionsAdapter.
 */
public final class SearchViewClearRunnable implements Runnable
{
  final SearchView searchView;
  
  public SearchViewClearRunnable(SearchView searchView)
  {
    this.searchView = searchView;
  }
  
  public final void run()
  {
    if ((SearchView.ˋ(this.searchView) != null) && ((SearchView.ˋ(this.searchView) instanceof SearchSuggestionsAdapter))) {
      SearchView.ˋ(this.searchView).ˊ((Cursor) null);
    }
  }
}
