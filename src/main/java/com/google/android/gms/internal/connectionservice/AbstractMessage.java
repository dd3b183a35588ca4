/*
 * Abstract message base that fixes clone, unknown-field access, builder creation and serialization
 * as final overrides of the MessageLite contract, so concrete subclasses inherit these and cannot
 * replace them.
 */
package com.google.android.gms.internal.connectionservice;

import java.io.IOException;

public abstract class AbstractMessage implements Cloneable, MessageLite {
    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw null;
    }

    @Override
    public final ByteString getUnknownFields() {
        throw null;
    }

    @Override
    public final MessageLiteBuilder newBuilderForType() {
        throw null;
    }

    @Override
    public final MessageLiteBuilder toBuilder() {
        throw null;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        throw null;
    }
}
