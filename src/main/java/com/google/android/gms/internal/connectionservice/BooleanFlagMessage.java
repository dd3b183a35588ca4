/*
 * Single-boolean message that registers one shared default instance when the class loads and
 * serves builders and parsing from it. newBuilder and parseFrom both go through GeneratedMessage2
 * with that default instance. dynamicMethod hands out a new instance, a builder, message info, the
 * default instance or the parser, depending on the request code.
 */
package com.google.android.gms.internal.connectionservice;

public final class BooleanFlagMessage extends GeneratedMessage2 implements MessageOrBuilder {
    private static final BooleanFlagMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Written directly by BooleanFlagBuilder.setEnabled; false until set.
     */
    boolean enabled;

    static {
        BooleanFlagMessage defaultInstance = new BooleanFlagMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(BooleanFlagMessage.class, defaultInstance);
    }

    private BooleanFlagMessage() {
    }

    public static BooleanFlagBuilder newBuilder() {
        return (BooleanFlagBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    static BooleanFlagMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BooleanFlagMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (BooleanFlagMessage)GeneratedMessage2.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        if (methodToInvoke == 0) {
            throw null;
        }
        // The request code, minus one, indexes the ConnectionStateMap3.ordinals table to choose a
        // case; code 0 never reaches the table.
        switch (ConnectionStateMap3.ordinals[methodToInvoke - 1]) {
            case 1:
                return new BooleanFlagMessage();
            case 2:
                return new BooleanFlagBuilder(null);
            case 3:
                Object[] pruneNode = new Object[]{""};
                return GeneratedMessage2.newMessageInfo(DEFAULT_INSTANCE, "", pruneNode);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                // Double-checked lazy creation: the volatile read skips locking once the parser is
                // set, and the re-read under the class lock keeps two threads from each creating a
                // parser.
                if (parser == null) {
                    synchronized (BooleanFlagMessage.class) {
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
}
