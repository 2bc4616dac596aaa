package app.core;

import java.util.ArrayList;

final class ArrayListThreadLocal extends ThreadLocal {

    /**
     * Each thread gets its own ArrayList, created the first time that thread calls get().
     */
    protected final Object initialValue() {
        return new ArrayList();
    }
}
