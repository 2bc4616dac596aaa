/*
 * Converts an array of support-library RemoteInput objects into platform RemoteInput objects, one
 * to one and in the same order. Each copy carries over the result key, label, choices, free-form
 * flag and extras. A null array gives null, and an empty array gives an empty result.
 */
package app.core;

import android.app.RemoteInput;

class RemoteInputConverter {

    static RemoteInput[] toRemoteInputs(android.support.v4.app.RemoteInput[] compatInputs) {
        if (compatInputs == null) {
            return null;
        }
        RemoteInput[] remoteInputs = new RemoteInput[compatInputs.length];
        for (int i = 0; i < compatInputs.length; i++) {
            android.support.v4.app.RemoteInput compatInput = compatInputs[i];
            // The result key goes into the builder constructor; the other properties are set
            // through the builder before build.
            RemoteInput.Builder builder = new RemoteInput.Builder(compatInput.getResultKey())
                    .setLabel(compatInput.getLabel())
                    .setChoices(compatInput.getChoices())
                    .setAllowFreeFormInput(compatInput.getAllowFreeFormInput())
                    .addExtras(compatInput.getExtras());
            remoteInputs[i] = builder.build();
        }
        return remoteInputs;
    }
}
