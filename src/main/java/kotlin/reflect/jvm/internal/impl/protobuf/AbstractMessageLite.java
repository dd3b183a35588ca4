package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstract implementation of {@link MessageLite}.
 */
public abstract class AbstractMessageLite implements MessageLite
{
	protected int a_5 = 0;

	/** Constructs an {@link UninitializedMessageException}. */
	UninitializedMessageException newUninitializedMessageException() { return new UninitializedMessageException(this); }

	/**
	 * Writes the serialized size as a varint, followed by the message itself.
	 */
	public void h(OutputStream output) {
		// The size is needed first so the varint prefix can be written before the body.
		int serialized = getSerializedSize();
		// The buffer is sized for the prefix plus the body, capped at the preferred default.
		CodedOutputStream codedOutput = CodedOutputStream.newInstance(output, CodedOutputStream
																											  .computePreferredBufferSize(CodedOutputStream.computeRawVarint32Size(serialized) + serialized));
		codedOutput.writeRawVarint32(serialized);
		writeTo(codedOutput);
		// CodedOutputStream buffers its writes, so without this flush bytes could stay unwritten;
		// the stream itself stays open.
		codedOutput.flush();
	}

	/**
	 * Abstract implementation of {@link MessageLite.Builder}.
	 */
	public abstract static class a_3 implements MessageLite.Builder
	{

		/**
		 * An {@code InputStream} which limits its data to a fixed number of bytes.
		 */
		static final class LimitedInputStream extends FilterInputStream
		{
			/**
			 * The number of bytes still allowed through; it never goes below zero.
			 */
			private int a;

			LimitedInputStream(InputStream in, int limit) {
				super(in);
				this.a = limit;
			}

			@Override
			public int available() throws IOException {
				return Math.min(super.available(), a);
			}

			@Override
			public int read() throws IOException {
				// End of stream is reported at the limit even if the wrapped stream has more data,
				// so the bytes that follow stay unread.
				if (a <= 0) {
					return -1;
				}
				int result = super.read();
				if (result >= 0) {
					--a;
				}
				return result;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				if (a <= 0) {
					return -1;
				}
				// The request is clamped so a bulk read never crosses the limit.
				len = Math.min(len, a);
				int result = super.read(b, off, len);
				if (result >= 0) {
					a -= result;
				}
				return result;
			}

			@Override
			public long skip(long n) throws IOException {
				// Skip is clamped the same way so it cannot pass the message boundary.
				long result = super.skip(Math.min(n, a));
				if (result >= 0) {
					a -= result;
				}
				return result;
			}
		}

		/**
		 * Constructs an UninitializedMessageException for the given message.
		 */
		protected static UninitializedMessageException newUninitializedMessageException(MessageLite message) { return new UninitializedMessageException(message); }
	}
}
