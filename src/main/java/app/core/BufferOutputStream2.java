package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream view over a BufferedSinkImpl. Bytes land in its buffer, and complete segments are
 * emitted after each write.
 */
final class BufferOutputStream2 extends OutputStream {

    BufferOutputStream2(BufferedSinkImpl bufferedSinkImpl) {
        super();
        owner = bufferedSinkImpl;
    }


    private BufferedSinkImpl owner;

    @Override
    public final void write(int b) throws IOException {
        // Writes after close fail with IOException.
        if (owner.closed) {
            throw new IOException("closed");
        }
        owner.buffer.writeByte((byte) b);
        owner.emitCompleteSegments();
    }


    @Override
    public final void write(byte[] data, int offset, int byteCount) throws IOException {
        if (owner.closed) {
            throw new IOException("closed");
        }
        owner.buffer.write(data, offset, byteCount);
        owner.emitCompleteSegments();
    }

    @Override
    public final void flush() throws IOException {
        // A flush after close is skipped silently instead of throwing.
        if (!owner.closed) {
            owner.flush();
        }
    }

    @Override
    public final void close() {
        // Closing this stream closes the owning sink.
        owner.close();
    }

    @Override
    public final String toString() {
        return owner + ".outputStream()";
    }
}
