package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource implements Source {
    private Timeout timeout;
    private InputStream in;

    InputStreamSource(Timeout timeout, InputStream in) {
        this.timeout = timeout;
        this.in = in;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount < 0L) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        } else {
            // The timeout is checked before each blocking read.
            this.timeout.throwIfReached();
            Segment segment = sink.writableSegment(1);
            int toRead = (int) Math.min(byteCount, (long) (2048 - segment.pos));
            int bytesRead;
            // At end of stream it returns -1 and leaves the sink unchanged.
            if ((bytesRead = this.in.read(segment.data, segment.pos, toRead)) == -1) {
                return -1L;
            } else {
                segment.pos += bytesRead;
                sink.size += (long) bytesRead;
                return (long) bytesRead;
            }
        }
    }

    @Override
    public final void close() throws IOException {
        this.in.close();
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return "source(" + this.in + ")";
    }
}
