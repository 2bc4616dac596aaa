package app.core;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

    final MenuPanel panel;
    final MenuItemImpl item;

    /**
     * One menu item is built up front from the panel's title and reused for every click.
     */
    MenuItemClickListener(MenuPanel panel) {
        this.panel = panel;
        this.item = new MenuItemImpl(this.panel.view.getContext(), this.panel.title);
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while the panel is disabled or has no callback.
        if (this.panel.callback != null && this.panel.enabled) {
            this.panel.callback.onMenuItemSelected(0, this.item);
        }
    }
}
