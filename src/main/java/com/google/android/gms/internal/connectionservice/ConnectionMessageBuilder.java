/*
 * Builder for ConnectionMessage that starts from the default instance and sets the type, payload
 * and state fields of its held message, with each setter returning the builder.
 */
package com.google.android.gms.internal.connectionservice;

public final class ConnectionMessageBuilder extends GeneratedBuilder implements MessageOrBuilder {
    private ConnectionMessageBuilder() {
        super(null);
        throw null;
    }

    ConnectionMessageBuilder(Messages messages) {
        super(ConnectionMessage.getDefaultInstance());
    }

    /**
     * Stores the constant's wire number; passing UNRECOGNIZED makes getNumber throw
     * IllegalArgumentException.
     */
    public final ConnectionMessageBuilder setMessageType(MessageType2 messageType) {
        this.ensureOwnMessage();
        ((ConnectionMessage)this.message).messageType = messageType.getNumber();
        return this;
    }

    public final ConnectionMessageBuilder setPayload(ByteString payload) {
        this.ensureOwnMessage();
        ((ConnectionMessage)this.message).payload = payload;
        return this;
    }

    public final ConnectionMessageBuilder setVersion(int version) {
        this.ensureOwnMessage();
        ((ConnectionMessage)this.message).state = 2;
        return this;
    }
}
