package app.core;

import android.support.v4.internal.view.SupportMenu;
import android.view.SubMenu;

/**
 * A {@link SubMenu} that is also a {@link SupportMenu}.
 */
public interface AppSubMenu extends SupportMenu, SubMenu {}
