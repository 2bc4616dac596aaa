package app.core;

import java.io.OutputStream;

import okio.Buffer;

/**
 * An {@link OutputStream} based on {@link Buffer}.
 *
 */
final class BufferOutputStream extends OutputStream {

    /**
     * Every write goes straight into this buffer. The stream has no buffering or state of its own.
     */
    private Buffer buffer;

    /**
     * Constructor.
     *
     * @param b the buffer to write to.
     */
    BufferOutputStream(final Buffer b) {
        super();
        this.buffer = b;
    }

    @Override
    public final void write(final int b) {
        // Only the low 8 bits of the int are kept, as the OutputStream contract requires.
        this.buffer.writeByte((byte) b);
    }

    @Override
    public final void write(final byte[] data, final int offset, final int count) {
        this.buffer.write(data, offset, count);
    }

    /**
     * Nothing is held back, so flush and close do nothing and the stream can still be used after
     * close.
     */
    @Override
    public final void flush() {
        // Nothing to do; writing is immediate
    }

    @Override
    public final void close() {
        // Nothing to do; writing is immediate
    }

    @Override
    public final String toString() {
        return this.buffer + ".outputStream()";
    }

}
