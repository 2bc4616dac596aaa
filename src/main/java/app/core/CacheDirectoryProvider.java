/*
 * Supplies the directory in which cached files are kept.
 */
package app.core;

import java.io.File;

public interface CacheDirectoryProvider {
    File getCacheDirectory();
}
