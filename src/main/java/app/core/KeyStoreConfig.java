/*
 * Supplies a key store stream and its password, the pin strings and the time the pins were
 * created.
 */
package app.core;

import java.io.InputStream;

public interface KeyStoreConfig {
    InputStream getKeyStoreStream();

    String getKeyStorePassword();

    String[] getPins();

    long getPinCreationTimeInMillis();
}
