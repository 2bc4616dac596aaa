/*
 * Wraps the framework MediaController behind static helpers that take and return plain Object
 * handles and cast inside each call. A caller creates a controller from a session token, then
 * reads metadata, playback state or transport controls from it, and drives play and pause through
 * the transport-controls handle. Framework events reach the app through CallbackBridge, which
 * relays each one to a ControllerListener.
 */
package app.core;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

class MediaControllerCompat
{
    /**
     * Receives the four events relayed by CallbackBridge; state and metadata arrive as Object but
     * are the framework PlaybackState and MediaMetadata.
     */
    public interface ControllerListener
    {
        void onSessionDestroyed2();
        void onSessionEvent2(String event, Bundle extras);
        void onPlaybackStateChanged2(Object state);
        void onMetadataChanged2(Object metadata);
    }

    /**
     * The token must be a MediaSession.Token; any other object throws ClassCastException here
     * rather than at a later call.
     */
    public static Object newMediaController(Context context, Object sessionToken)
    {
        return new MediaController(context, (MediaSession.Token) sessionToken);
    }

    public static Object getMetadata2(Object controller)
    {
        return ((MediaController) controller).getMetadata();
    }

    public static Object getPlaybackState2(Object controller)
    {
        return ((MediaController) controller).getPlaybackState();
    }

    public static Object getTransportControls2(Object controller)
    {
        return ((MediaController) controller).getTransportControls();
    }

    public static void unregisterCallback2(Object controller, Object callback)
    {
        ((MediaController) controller).unregisterCallback((MediaController.Callback) callback);
    }

    /**
     * Pass the object returned by createCallback; events are delivered through the given Handler,
     * and unregisterCallback2 needs that same object to stop them.
     */
    public static void registerCallback2(Object controller, Object callback, Handler handler)
    {
        ((MediaController) controller).registerCallback((MediaController.Callback) callback, handler);
    }

    public static class TransportControlsCompat
    {
        public static void play2(Object controlsObj)
        {
            ((MediaController.TransportControls) controlsObj).play();
        }

        public static void pause2(Object controlsObj)
        {
            ((MediaController.TransportControls) controlsObj).pause();
        }
    }

    /**
     * Returns a new bridge on each call, so the caller must keep one instance for both registering
     * and unregistering.
     */
    public static Object createCallback(ControllerListener listener)
    {
        return new CallbackBridge<>(listener);
    }

    // Forwards framework MediaController callbacks to a ControllerListener.
    static class CallbackBridge<T extends ControllerListener> extends MediaController.Callback
    {
        protected final T delegate;

        public CallbackBridge(T listener)
        {
            this.delegate = listener;
        }

        @Override
        public void onSessionDestroyed()
        {
            delegate.onSessionDestroyed2();
        }

        @Override
        public void onSessionEvent(String event, Bundle extras)
        {
            delegate.onSessionEvent2(event, extras);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state)
        {
            delegate.onPlaybackStateChanged2(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata)
        {
            delegate.onMetadataChanged2(metadata);
        }
    }
}
