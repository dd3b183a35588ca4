/*
 * Sink that drains a Buffer's segments into a java.io.OutputStream, checking the Timeout before
 * each chunk. flush and close pass straight to the stream. Any Throwable from write, flush or
 * close is rethrown unchanged through sneakyThrow without a throws clause.
 */
package okio;

import java.io.OutputStream;

final class OutputStreamSink implements Sink {
    private final OutputStream out;
    private final Timeout timeout;

    public OutputStreamSink(OutputStream out, Timeout timeout) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeout, "timeout");
        this.out = out;
        this.timeout = timeout;
    }

    public void write(Buffer source, long byteCount) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
            b_2.b(source.l0(), 0L, byteCount);
            while (byteCount > 0) {
                this.timeout.throwIfReached();
                Segment segment = source.a;
                kotlin.jvm.internal.Intrinsics.checkNotNull(segment);
                // The cast is exact because the minimum cannot exceed the segment's index
                // difference, which is already an int. With byteCount 10 and a head segment whose
                // indices differ by 4, this pass writes 4 and leaves 6 for the next head.
                int toWrite = (int) Math.min(byteCount, (long) (segment.c - segment.b));
                this.out.write(segment.a, segment.b, toWrite);
                segment.b += toWrite;
                long written = (long) toWrite;
                byteCount -= written;
                source.j0(source.l0() - written);
                // When the two indices meet, the segment is used up, so the head moves on and the
                // old segment goes to SegmentPool.recycle.
                if (segment.b == segment.c) {
                    source.a = segment.b();
                    SegmentPool.recycle(segment);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void flush() {
        try {
            this.out.flush();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void close() {
        try {
            this.out.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Timeout timeout() {
        return this.timeout;
    }

    public String toString() {
        return "sink(" + this.out + ')';
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
