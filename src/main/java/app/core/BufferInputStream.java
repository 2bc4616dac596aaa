package app.core;

import java.io.InputStream;

import okio.Buffer;

/**
 * An {@link InputStream} based on {@link Buffer}.
 *
 */
final class BufferInputStream extends InputStream {

    private Buffer buffer;

    /**
     * Constructor.
     *
     * @param b the buffer to read and remove from.
     */
    BufferInputStream(final Buffer b) {
        super();
        this.buffer = b;
    }

    @Override
    public final int read() {
        // The buffer's size is checked first, so an empty buffer reports end of stream as -1
        // instead of calling readByte.
        if (this.buffer.size() > 0L) {
            // The mask turns signed bytes such as -1 into 255, so a real 0xFF byte is never
            // mistaken for end of stream.
            return this.buffer.readByte() & 0xFF;
        } else {
            return -1;
        }
    }

    @Override
    public final int read(final byte[] data, final int offset, final int count) {
        return this.buffer.read(data, offset, count);
    }

    @Override
    public final int available() {
        // Clamped because the buffer size is a long while available() returns an int.
        return (int) Math.min(this.buffer.size(), Integer.MAX_VALUE);
    }

    @Override
    public final void close() {
        // Nothing to do
    }

    @Override
    public final String toString() {
        return this.buffer + ".inputStream()";
    }

}
