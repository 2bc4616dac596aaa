package app.core;

import android.view.SubMenu;

/**
 * A {@link SubMenu} that is also a {@link MenuContainer}.
 */
public interface AppSubMenu extends MenuContainer, SubMenu {}
