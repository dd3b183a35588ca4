/*
 * Message with an integer type code, a byte payload and an integer state, built through
 * ConnectionMessageBuilder and parsed from bytes against a shared default instance registered at
 * class load. getMessageType turns the stored code into a MessageType2 constant. dynamicMethod
 * supplies a new instance, a builder, metadata, the default instance or a lazily created parser,
 * depending on the request code.
 */
package com.google.android.gms.internal.connectionservice;

public final class ConnectionMessage extends GeneratedMessage2 implements MessageOrBuilder {
    private static final ConnectionMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Raw wire number of the type; values outside 0 to 8 are kept as they are and come back from
     * getMessageType as UNRECOGNIZED.
     */
    int messageType;
    ByteString payload;
    int state;

    static {
        ConnectionMessage defaultInstance = new ConnectionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(ConnectionMessage.class, defaultInstance);
    }

    private ConnectionMessage() {
        // A fresh message holds ByteString.EMPTY rather than null, so the default instance's
        // getPayload returns an empty payload.
        this.payload = ByteString.EMPTY;
    }

    public static ConnectionMessageBuilder newBuilder() {
        return (ConnectionMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    static ConnectionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConnectionMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (ConnectionMessage)GeneratedMessage2.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public final int getState() {
        return this.state;
    }

    public final MessageType2 getMessageType() {
        MessageType2 type;
        // Maps codes 0 to 8 one to one onto the MessageType2 constants with the same numbers; e.g.
        // 5 gives ACK, while 9 or -1 fall to the default and are returned as UNRECOGNIZED.
        switch (this.messageType) {
            case 0:
                type = MessageType2.MESSAGE_TYPE_UNKNOWN;
                break;
            case 1:
                type = MessageType2.START_ENROLLMENT;
                break;
            case 2:
                type = MessageType2.ESCROW_TOKEN;
                break;
            case 3:
                type = MessageType2.HANDLE;
                break;
            case 4:
                type = MessageType2.UNLOCK_CREDENTIALS;
                break;
            case 5:
                type = MessageType2.ACK;
                break;
            case 6:
                type = MessageType2.ERROR;
                break;
            case 7:
                type = MessageType2.STATE_SYNC;
                break;
            case 8:
                type = MessageType2.UNLOCK_REQUEST;
                break;
            default:
                type = null;
        }

        return type == null ? MessageType2.UNRECOGNIZED : type;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        if (methodToInvoke == 0) {
            throw null;
        }
        // Same dispatch as the other messages here: the code, minus one, indexes
        // ConnectionStateMap3.ordinals to pick the case.
        switch (ConnectionStateMap3.ordinals[methodToInvoke - 1]) {
            case 1:
                return new ConnectionMessage();
            case 2:
                return new ConnectionMessageBuilder(null);
            case 3:
                Object[] pruneNode = new Object[]{"", "", ""};
                return GeneratedMessage2.newMessageInfo(DEFAULT_INSTANCE, "", pruneNode);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                // The volatile read comes first, then a re-check under the lock, so at most one
                // parser is ever stored.
                if (parser == null) {
                    synchronized (ConnectionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            default:
                throw null;
        }
    }

    public final ByteString getPayload() {
        return this.payload;
    }
}
