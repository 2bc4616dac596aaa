package app.core;

import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;

public final class SearchViewKeyListener implements View.OnKeyListener
{
    final SearchView searchView;

    public SearchViewKeyListener(SearchView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Returning false lets the key go on to default handling.
        if (SearchView.ˌ(searchView) == null) {
            return false;
        }
        // -1 means no row in the suggestion popup is selected. With a selected row, the key goes
        // to the suggestion handling.
        if ((SearchView.ˈ(searchView).isPopupShowing()) && (SearchView.ˈ(searchView).getListSelection() != -1)) {
            return SearchView.ˊ(searchView, keyCode, event);
        }
        // Submits on Enter (66) release (action 1) with no modifiers, cancelling any pending long
        // press.
        if ((!SearchView.SearchAutoComplete.ˊ(SearchView.ˈ(searchView))) && (KeyEventCompat.metaStateHasNoModifiers(event)) && (event.getAction() == 1) && (keyCode == 66))
        {
            v.cancelLongPress();

            SearchView.ˊ(searchView, SearchView.ˈ(searchView).getText().toString());
            return true;
        }
        return false;
    }
}
