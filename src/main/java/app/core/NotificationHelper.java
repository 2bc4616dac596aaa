/*
 * Wraps the support library's notification builder, big-text style, wearable extender and action
 * in types of its own. The builder overrides its chained setters with covariant return types, so a
 * chain keeps the Builder type and can call setTitle or setText at any point.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * The app's notifications: the support library's NotificationCompat, with setTitle and setText for
 * the content title and text, and the builder's chained setters returning this builder.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    /**
     * Each override only calls the parent setter and returns this. Without them, a setter
     * inherited from the parent would return NotificationCompat.Builder and cut setTitle and
     * setText off from the rest of the chain.
     */
    public static class Builder extends NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Same as setContentTitle, which is overridden below to return this Builder.
         */
        public Builder setTitle(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public Builder setText(CharSequence text) {
            setContentText(text);
            return this;
        }

        @Override
        public Builder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        @Override
        public Builder setVibrate(long[] pattern) {
            super.setVibrate(pattern);
            return this;
        }

        @Override
        public Builder setStyle(NotificationCompat.Style style) {
            super.setStyle(style);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }
    }

    public static class BigTextStyle extends NotificationCompat.BigTextStyle {
    }

    /**
     * The support library's wearable extender (a final class), wrapped.
     */
    public static class WearableExtender implements NotificationCompat.Extender {
        /**
         * One extender per wrapper: addAction fills it, and extend applies it to a builder.
         */
        private final NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();

        public WearableExtender addAction(NotificationCompat.Action action) {
            extender.addAction(action);
            return this;
        }

        @Override
        public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
            // Returns what the wrapped extender returns, so extending and chaining work as they do
            // with the library's extender.
            return extender.extend(builder);
        }
    }

    public static class Action extends NotificationCompat.Action {
        public Action(int icon, CharSequence title, PendingIntent intent) {
            super(icon, title, intent);
        }
    }
}
