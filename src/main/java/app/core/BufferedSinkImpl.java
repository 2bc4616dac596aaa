package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects writes in a Buffer and passes only complete segments to the wrapped sink. Partial tail
 * bytes stay buffered until flush or close.
 */
public final class BufferedSinkImpl implements BufferedSink {
    public final Buffer buffer;
    boolean closed;

    private Sink sink;

    /**
     * A null sink is rejected, so every later call can use it without a check.
     */
    private BufferedSinkImpl(Sink sink, Buffer buffer) {
        if (sink == null) {
            throw new IllegalArgumentException("sink == null");
        } else {
            this.buffer = buffer;
            this.sink = sink;
        }
    }

    public BufferedSinkImpl(Sink sink) {
        this(sink, new Buffer());
    }

    @Override
    public final Buffer buffer() {
        return this.buffer;
    }

    /**
     * Like every write method, this throws IllegalStateException once the sink is closed.
     */
    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            this.buffer.write(source, byteCount);
            this.emitCompleteSegments();
        }
    }

    @Override
    public final BufferedSink write(ByteString byteString) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            if (byteString == null) {
                throw new IllegalArgumentException("byteString == null");
            }
            this.buffer.write(byteString.data, 0, byteString.data.length);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public final BufferedSink writeUtf8(String string) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            if (string == null) {
                throw new IllegalArgumentException("string == null");
            }
            this.buffer.writeString(string, Util.UTF_8);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public final BufferedSink write(byte[] source) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            if (source == null) {
                throw new IllegalArgumentException("source == null");
            }
            this.buffer.write(source, 0, source.length);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public final BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            this.buffer.write(source, offset, byteCount);
            return this.emitCompleteSegments();
        }
    }

    /**
     * Reads 2048 bytes at a time until the source returns -1, emitting complete segments after
     * each read. Returns the total bytes read, 0 for an empty source.
     */
    @Override
    public final long readAll(Source source) throws IOException {
        if (source == null) {
            throw new IllegalArgumentException("source == null");
        } else {
            long total = 0L;

            long read;
            while((read = source.read(this.buffer, 2048L)) != -1L) {
                total += read;
                this.emitCompleteSegments();
            }

            return total;
        }
    }

    @Override
    public final BufferedSink writeByte(int b) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            this.buffer.writeByte(b);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public final BufferedSink writeShort(int s) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            this.buffer.writeShort(s);
            return this.emitCompleteSegments();
        }
    }

    @Override
    public final BufferedSink writeInt(int i) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            this.buffer.writeInt(i);
            return this.emitCompleteSegments();
        }
    }

    /**
     * Writes only the bytes that completeSegmentByteCount reports; nothing is written when it is
     * 0.
     */
    @Override
    public final BufferedSink emitCompleteSegments() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            long byteCount;
            if ((byteCount = this.buffer.completeSegmentByteCount()) > 0L) {
                this.sink.write(this.buffer, byteCount);
            }

            return this;
        }
    }

    @Override
    public final OutputStream outputStream() {
        return new BufferOutputStream2(this);
    }

    /**
     * Unlike emitCompleteSegments, this writes every buffered byte, including a partial segment,
     * before flushing the sink.
     */
    @Override
    public final void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else {
            if (this.buffer.size > 0L) {
                this.sink.write(this.buffer, this.buffer.size);
            }

            this.sink.flush();
        }
    }

    /**
     * A second call does nothing. The sink is closed even if writing the remaining bytes failed,
     * and only the first throwable is rethrown.
     */
    @Override
    public final void close() {
        if (!this.closed) {
            Throwable thrown = null;

            try {
                if (this.buffer.size > 0L) {
                    this.sink.write(this.buffer, this.buffer.size);
                }
            } catch (Throwable e) {
                thrown = e;
            }

            try {
                this.sink.close();
            } catch (Throwable e) {
                if (thrown == null) {
                    thrown = e;
                }
            }

            // Marked closed before any rethrow, so a failed close is not retried.
            this.closed = true;
            if (thrown != null) {
                Util.sneakyRethrow(thrown);
            }
        }

    }

    /**
     * Shares the wrapped sink's timeout instead of keeping its own.
     */
    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }
}
