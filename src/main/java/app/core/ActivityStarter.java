/*
 * Static helper that hands an array of intents to the context's startActivities.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

class ActivityStarter {

    static void startActivities(Context context, Intent[] intents) {
        context.startActivities(intents);
    }
}
