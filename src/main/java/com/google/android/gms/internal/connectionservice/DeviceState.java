/*
 * Message holding one integer state, with a default instance registered when the class loads.
 * newBuilder casts the default instance's builder to CounterBuilder. dynamicMethod, keyed through
 * ConnectionStateMap3.ordinals, yields a new instance, that builder type, metadata, the default
 * instance or a parser created once under the class lock.
 */
package com.google.android.gms.internal.connectionservice;

public final class DeviceState extends GeneratedMessage2 implements MessageOrBuilder {
    private static final DeviceState DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Package-visible field with no getter in this class; zero until set.
     */
    int state;

    static {
        DeviceState defaultInstance = new DeviceState();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(DeviceState.class, defaultInstance);
    }

    private DeviceState() {
    }

    public static CounterBuilder newBuilder() {
        return (CounterBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    static DeviceState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        if (methodToInvoke == 0) {
            throw null;
        }
        switch (ConnectionStateMap3.ordinals[methodToInvoke - 1]) {
            case 1:
                return new DeviceState();
            case 2:
                return new CounterBuilder(null);
            case 3:
                Object[] pruneNode = new Object[]{""};
                return GeneratedMessage2.newMessageInfo(DEFAULT_INSTANCE, "", pruneNode);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                // Double-checked: the volatile field is re-read under the class lock, so
                // concurrent first calls store a single parser.
                if (parser == null) {
                    synchronized (DeviceState.class) {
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
