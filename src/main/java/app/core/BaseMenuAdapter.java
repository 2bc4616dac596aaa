/*
 * Turns a support-library MenuBuilder into views: a container inflated from one layout holds one
 * child per included visible item, and each child comes from a second layout and is filled by the
 * subclass through bindItemView. Calls must come in order: initForMenu supplies the menu, then
 * getMenuView inflates the container once and fills it, and later calls to updateMenuView bring
 * the children back in line with the menu. Children that already implement ItemView are rebound in
 * place, while other children are replaced. Close and submenu events go to the public callback
 * when one is set.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.MenuView.ItemView;
import android.support.v7.view.menu.SubMenuBuilder;

import java.util.ArrayList;

public abstract class BaseMenuAdapter implements MenuPresenter {
    /**
     * May stay null; in that case close events are dropped and submenu opens are reported as
     * unhandled.
     */
    public MenuPresenter.Callback callback;
    private LayoutInflater inflater;
    protected MenuBuilder menu;
    protected Context menuContext;
    private int menuLayoutId;
    public int selectedPosition;
    protected Context baseContext;
    private LayoutInflater menuInflater;
    protected MenuView menuView;
    private int itemLayoutId;

    /**
     * The inflater built from this context, not the one from initForMenu, inflates both the
     * container and the item views.
     */
    public BaseMenuAdapter(Context context, int menuLayoutId, int itemLayoutId) {
        this.baseContext = context;
        this.inflater = LayoutInflater.from(context);
        this.menuLayoutId = menuLayoutId;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        this.menuContext = context;
        this.menuInflater = LayoutInflater.from(this.menuContext);
        this.menu = menu;
    }

    /**
     * The container is inflated only on the first call, and later calls return the cached view.
     * initForMenu must run first so that initialize and the first fill see the menu.
     */
    public MenuView getMenuView(ViewGroup viewGroup) {
        if (this.menuView == null) {
            this.menuView = (MenuView) this.inflater.inflate(this.menuLayoutId, viewGroup, false);
            this.menuView.initialize(this.menu);
            updateMenuView(true);
        }
        return this.menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // Ends as the number of children kept for items. It stays 0 when there is no menu, so the
        // loop below removes every child.
        int i = 0;
        ViewGroup viewGroup = (ViewGroup) this.menuView;
        if (viewGroup != null) {
            if (this.menu != null) {
                this.menu.onItemsChanged(true);
                ArrayList<MenuItemImpl> visibleItems = this.menu.getVisibleItems();
                int size = visibleItems.size();
                // The next child slot, which advances only for items that pass shouldIncludeItem.
                // For example, visible items A, B and C with B excluded put A at slot 0 and C at
                // slot 1.
                int i2 = 0;
                for (int i3 = 0; i3 < size; i3++) {
                    MenuItemImpl menuItemImpl = visibleItems.get(i3);
                    if (shouldIncludeItem(menuItemImpl)) {
                        View childAt = viewGroup.getChildAt(i2);
                        MenuItemImpl itemData = childAt instanceof ItemView ? ((ItemView) childAt).getItemData() : null;
                        View itemView = getItemView(menuItemImpl, childAt, viewGroup);
                        // The view in this slot showed a different item before, so its pressed
                        // state and drawable animations are reset rather than carried over to the
                        // new item.
                        if (menuItemImpl != itemData) {
                            itemView.setPressed(false);
                            itemView.jumpDrawablesToCurrentState();
                        }
                        // A new view is detached from any other parent first, because addView
                        // rejects a child that already has one. The old child it displaces shifts
                        // right, ends up past the last slot and is removed by the trailing loop.
                        if (itemView != childAt) {
                            ViewGroup viewGroup2 = (ViewGroup) itemView.getParent();
                            if (viewGroup2 != null) {
                                viewGroup2.removeView(itemView);
                            }
                            ((ViewGroup) this.menuView).addView(itemView, i2);
                        }
                        i2++;
                    }
                }
                i = i2;
            }
            // Drop the leftover children; a child that removeChildAt keeps is skipped
            while (i < viewGroup.getChildCount()) {
                if (!removeChildAt(viewGroup, i)) {
                    i++;
                }
            }
        }
    }

    /**
     * Returns whether the child at that index was removed. The default implementation always
     * removes it.
     */
    public boolean removeChildAt(ViewGroup viewGroup, int i) {
        viewGroup.removeViewAt(i);
        return true;
    }

    /**
     * Reuses the given view when it already implements ItemView and otherwise inflates the item
     * layout; in either case the subclass binds the item before the view is returned.
     */
    public View getItemView(MenuItemImpl menuItemImpl, View view, ViewGroup viewGroup) {
        ItemView itemView;
        if (view instanceof ItemView) {
            itemView = (ItemView) view;
        } else {
            itemView = (ItemView) this.inflater.inflate(this.itemLayoutId, viewGroup, false);
        }
        bindItemView(menuItemImpl, itemView);
        return (View) itemView;
    }

    /**
     * Hook for subclasses to hide items; by default every visible item is shown.
     */
    public boolean shouldIncludeItem(MenuItemImpl menuItemImpl) {
        return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        if (this.callback != null) {
            this.callback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        if (this.callback != null) {
            return this.callback.onOpenSubMenu(subMenuBuilder);
        }
        return false;
    }

    public boolean collapseItemView() {
        return false;
    }

    /**
     * Expanding and collapsing action views is not supported: both checks return false, and they
     * are final.
     */
    public final boolean canExpandItem(MenuItemImpl menuItemImpl) {
        return false;
    }

    public final boolean canCollapseItem(MenuItemImpl menuItemImpl) {
        return false;
    }

    public abstract void bindItemView(MenuItemImpl menuItemImpl, ItemView itemView);
}
