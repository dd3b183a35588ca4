/*
 * BufferedSink that stages writes in its own Buffer and then pushes bytes on to the wrapped Sink.
 * Each write overload and a1, C, F0, w0 and L0 append to buffer and return N(), which forwards the
 * count buffer.f() reports. z() forwards the count from buffer.l0() instead, and flush forwards
 * that same count before flushing the sink. Once closed is set, the write overloads, flush, z and
 * N throw IllegalStateException.
 */
package okio;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    /**
     * Staging area owned by this sink; bytes sit here until N, z, flush or close pass them to
     * sink.
     */
    public final Buffer buffer = new Buffer();
    /**
     * Set only by close, even when close then throws; isOpen reports its negation.
     */
    public boolean closed;
    public final Sink sink;

    public RealBufferedSink(Sink sink) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
    }

    public Buffer c() {
        return this.buffer;
    }

    public void write(Buffer source, long byteCount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            N();
            return;
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink write(ByteString byteString) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(byteString, "byteString");
        if (!this.closed) {
            this.buffer.write(byteString);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink write(byte[] source) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            this.buffer.write(source);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink write(byte[] source, int offset, int byteCount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            this.buffer.write(source, offset, byteCount);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public int write(ByteBuffer source) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            // The result of buffer.write is kept and returned after N runs, so the caller gets the
            // buffer's count rather than anything from sink.
            int write = this.buffer.write(source);
            N();
            return write;
        }
        throw new IllegalStateException("closed".toString());
    }

    public long writeAll(Source source) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        long total = 0;
        while (true) {
            // Each pass asks source for at most 8192 bytes into buffer and calls N before the next
            // read, and a return of -1 ends the loop. A source yielding 8192, then 100, then -1
            // makes the method return 8292.
            long read = source.read(this.buffer, 8192);
            if (read == -1) {
                return total;
            }
            total += read;
            N();
        }
    }

    public BufferedSink a1(long value) {
        if (!this.closed) {
            this.buffer.a1(value);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink C(int value) {
        if (!this.closed) {
            this.buffer.C(value);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink writeUtf8(String string) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "string");
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink F0(int value) {
        if (!this.closed) {
            this.buffer.F0(value);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "string");
        if (!this.closed) {
            this.buffer.writeUtf8(string, beginIndex, endIndex);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink w0(long value) {
        if (!this.closed) {
            this.buffer.w0(value);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    public BufferedSink L0(int value) {
        if (!this.closed) {
            this.buffer.L0(value);
            return N();
        }
        throw new IllegalStateException("closed".toString());
    }

    /**
     * Forwards the count buffer.l0() reports to sink in one call, where N uses buffer.f(). No
     * flush of sink follows.
     */
    public BufferedSink z() {
        if (!this.closed) {
            long size = this.buffer.l0();
            if (size > 0) {
                this.sink.write(this.buffer, size);
            }
            return this;
        }
        throw new IllegalStateException("closed".toString());
    }

    /**
     * Every append path ends here. A count of zero or less skips the call to sink, and the method
     * returns this for chaining.
     */
    public BufferedSink N() {
        if (!this.closed) {
            long byteCount = this.buffer.f();
            if (byteCount > 0) {
                this.sink.write(this.buffer, byteCount);
            }
            return this;
        }
        throw new IllegalStateException("closed".toString());
    }

    /**
     * The buffer.l0() count is written to sink before sink.flush, so the flush covers those bytes.
     */
    public void flush() {
        if (!this.closed) {
            if (this.buffer.l0() > 0) {
                Sink target = this.sink;
                Buffer pending = this.buffer;
                target.write(pending, pending.l0());
            }
            this.sink.flush();
            return;
        }
        throw new IllegalStateException("closed".toString());
    }

    /**
     * sink.close runs even when the final write fails, so the wrapped sink is not left open. The
     * first error wins: if both the write and the close fail, the write's error is the one thrown.
     */
    public void close() {
        try {
            if (!this.closed) {
                Throwable error = null;
                try {
                    if (this.buffer.l0() > 0) {
                        Sink target = this.sink;
                        Buffer pending = this.buffer;
                        target.write(pending, pending.l0());
                    }
                } catch (Throwable writeError) {
                    error = writeError;
                }
                try {
                    this.sink.close();
                } catch (Throwable closeError) {
                    if (error == null) {
                        error = closeError;
                    }
                }
                // Set before rethrowing, so a second close returns without touching sink again.
                this.closed = true;
                if (error != null) {
                    throw error;
                }
            }
        } catch (Throwable t) {
            // Lets a checked exception from sink escape close without a throws clause.
            throw sneakyThrow(t);
        }
    }

    public boolean isOpen() {
        return !this.closed;
    }

    /**
     * The timeout comes from the wrapped sink, and this class keeps none of its own.
     */
    public Timeout timeout() {
        return this.sink.timeout();
    }

    public String toString() {
        return "buffer(" + this.sink + ')';
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
