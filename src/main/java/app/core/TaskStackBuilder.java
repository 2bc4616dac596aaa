/*
 * Collects intents describing an activity back stack and turns them into a PendingIntent.
 * addParentStack follows the parent activities declared for a component through NavUtils and keeps
 * the list ordered from root to top. The static block picks impl once from the platform version.
 * From Honeycomb on, the whole stack is launched with getActivities, with task flags on the first
 * intent; on older versions only the top intent is launched.
 */
package app.core;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    /**
     * Ordered root first: index 0 is the bottom of the stack and the last element is the activity
     * on top.
     */
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public interface TaskStackBuilderImpl {
        PendingIntent makePendingIntent(Context context, Intent[] intents, int requestCode, int flags, Bundle options);
    }

    public interface SupportParentProvider {
        Intent getSupportParentActivityIntent();
    }

    static class TaskStackBuilderApi11 implements TaskStackBuilderImpl {
        TaskStackBuilderApi11() {
        }

        @Override
        public PendingIntent makePendingIntent(Context context, Intent[] intents, int requestCode, int flags, Bundle options) {
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_TASK_ON_HOME
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            return PendingIntent.getActivities(context, requestCode, intents, flags);
        }
    }

    static final class TaskStackBuilderBase implements TaskStackBuilderImpl {
        TaskStackBuilderBase() {
        }

        @Override
        public final PendingIntent makePendingIntent(Context context, Intent[] intents, int requestCode, int flags, Bundle options) {
            // Only the last, top-most intent is used, since this path launches a single activity;
            // copying keeps the caller's intent unchanged.
            Intent intent = new Intent(intents[intents.length - 1]);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return PendingIntent.getActivity(context, requestCode, intent, flags);
        }
    }

    /**
     * Set once in the static block below and then shared by every builder.
     */
    public static TaskStackBuilderImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new TaskStackBuilderApi11();
        } else {
            impl = new TaskStackBuilderBase();
        }
    }

    private TaskStackBuilder(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
    }

    public static TaskStackBuilder create(ContextWrapper contextWrapper) {
        return new TaskStackBuilder(contextWrapper);
    }

    public final TaskStackBuilder addParentStack(ComponentName componentName) {
        // The insertion index is fixed at the size before the call, so each newly found ancestor
        // pushes the ones found earlier to the right. Example: with [X] and component C whose
        // parent is B and grandparent A, B goes in at 1 giving [X,B], then A at 1 giving [X,A,B].
        // C itself is not added.
        int size = this.intents.size();
        try {
            Intent parentActivityIntent = NavUtils.getParentActivityIntent(this.context, componentName);
            while (parentActivityIntent != null) {
                this.intents.add(size, parentActivityIntent);
                parentActivityIntent = NavUtils.getParentActivityIntent(this.context, parentActivityIntent.getComponent());
            }
            return this;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component is rethrown as an unchecked IllegalArgumentException, so
            // callers need no checked exception handling.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final Iterator<Intent> iterator() {
        return this.intents.iterator();
    }
}
