/*
 * Abstract set of fragment operations. Every mutating method, commit included, is declared to
 * return FragmentTransactionBase, which allows calls to be chained. getBackStackEntryCount and
 * getTransitionId return plain ints instead, and subclasses supply all of the behaviour.
 */
package app.core;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionBase {

    public abstract FragmentTransactionBase commit();

    public abstract FragmentTransactionBase addFragment(int i, Fragment fragment, String str);

    public abstract FragmentTransactionBase attachFragment(Fragment fragment);

    public abstract FragmentTransactionBase addFragmentWithTag(Fragment fragment, String str);

    public abstract FragmentTransactionBase setPrimaryFragment(MapFragment mapFragment);

    public abstract FragmentTransactionBase addItem(SequenceItem item, String str);

    public abstract int getBackStackEntryCount();

    public abstract FragmentTransactionBase hideFragment(Fragment fragment);

    public abstract int getTransitionId();

    public abstract FragmentTransactionBase detachFragment(Fragment fragment);
}
