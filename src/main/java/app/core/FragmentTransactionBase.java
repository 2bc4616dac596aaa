package app.core;

import android.support.v4.app.Fragment;

/**
 * Abstract fragment transaction whose operations each return the transaction so calls can be
 * chained before commit().
 */
public abstract class FragmentTransactionBase {

    public abstract FragmentTransactionCompat commit();

    public abstract FragmentTransactionCompat addFragment(int i, Fragment fragment, String str);

    public abstract FragmentTransactionCompat attachFragment(Fragment fragment);

    public abstract FragmentTransactionCompat addFragmentWithTag(Fragment fragment, String str);

    public abstract FragmentTransactionCompat setPrimaryFragment(MapFragment mapFragment);

    public abstract FragmentTransactionCompat addItem(SequenceItem item, String str);

    public abstract int getBackStackEntryCount();

    public abstract FragmentTransactionCompat hideFragment(Fragment fragment);

    public abstract int getTransitionId();

    public abstract FragmentTransactionCompat detachFragment(Fragment fragment);
}
