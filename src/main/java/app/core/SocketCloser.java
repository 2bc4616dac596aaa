/*
 * Okio timeout that closes its socket when the timeout fires, which makes blocked reads or writes
 * on that socket fail.
 */
package app.core;

import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.AsyncTimeout;

final class SocketCloser extends AsyncTimeout {
    private Socket socket;

    SocketCloser(Socket socket) {
        this.socket = socket;
    }

    @Override
    protected final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            // A failed close is only logged, so timedOut never throws.
            Logger.getLogger("okio.Okio").log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        }

    }
}
