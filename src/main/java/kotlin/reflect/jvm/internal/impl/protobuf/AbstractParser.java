/*
 * Parses protobuf lite messages from streams, either plain or length-delimited. Delimited parsing
 * reads a varint size and wraps the stream in a LimitedInputStream, so only that many bytes reach
 * the parser. It then defers to parsePartialFrom, which builds a CodedInputStream, calls the
 * CodedInputStream overload and requires the last tag to be 0. The entry points a and c pass the
 * partial result through d, which turns an uninitialized message into an
 * InvalidProtocolBufferException that carries the unfinished message. Checked exceptions leave
 * undeclared through rethrow$.
 */
package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractParser implements Parser
{

	private MessageLite d(MessageLite message) {
		try {
			if (message != null && !message.isInitialized()) {
				throw e(message).asInvalidProtocolBufferException().setUnfinishedMessage(message);
			}
			return message;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	private UninitializedMessageException e(MessageLite message) {
		if (message instanceof AbstractMessageLite) {
			return ((AbstractMessageLite) message).newUninitializedMessageException();
		}
		return new UninitializedMessageException(message);
	}

	private static final ExtensionRegistryLite a = ExtensionRegistryLite
		.getEmptyRegistry();

	@Override
	public MessageLite c(
		InputStream input, ExtensionRegistryLite extensionRegistry)
		{
		return d(
			parsePartialDelimitedFrom(input, extensionRegistry));
	}

	@Override
	public MessageLite a(InputStream input, ExtensionRegistryLite registry) {
		return d(parsePartialFrom(input, registry));
	}

	public MessageLite parsePartialDelimitedFrom(
		InputStream input, ExtensionRegistryLite extensionRegistry)
		{
		try {
			int size;
			try {
				int firstByte = input.read();
				// An end of stream before the size byte yields null, and d returns that null
				// unchanged.
				if (firstByte == -1) {
					return null;
				}
				size = CodedInputStream.readRawVarint32(firstByte, input);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage());
			}
			InputStream limitedInput = new AbstractMessageLite.a_3.LimitedInputStream(
				input, size);
			return parsePartialFrom(limitedInput, extensionRegistry);
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public MessageLite parsePartialFrom(
		InputStream input, ExtensionRegistryLite extensionRegistry)
		{
		try {
			CodedInputStream codedInput = CodedInputStream.newInstance(input);
			MessageLite message =
				(MessageLite)
				parsePartialFrom(codedInput, extensionRegistry);
			try {
				// A last tag of 0 means the input ended at a message boundary rather than at an
				// end-group tag.
				codedInput.checkLastTagWas(0);
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(message);
			}
			return message;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
