/*
 * Message type with two byte-string fields, keyA and keyB, which both start empty. dynamicMethod
 * answers generic requests by MessageMethod value, translated through SessionConfigSwitchMap. Its
 * answers are a fresh instance, a builder, message info, the shared default instance, a lazily
 * made parser, and initialization status. The static block registers DEFAULT_INSTANCE with
 * GeneratedMessage2 when the class loads.
 */
package com.google.android.gms.internal.connectionservice;

public final class SessionConfig extends GeneratedMessage2 implements MessageOrBuilder {
  private static volatile MessageParser PARSER;
  private static final SessionConfig DEFAULT_INSTANCE = new SessionConfig();
  ByteString keyA = ByteString.EMPTY;
  ByteString keyB = ByteString.EMPTY;

  private SessionConfig() {
  }

  public final static SessionConfigBuilder newBuilder() {
    return (SessionConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  static SessionConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override // com.google.android.gms.internal.connectionservice.GeneratedMessage2
  protected final Object dynamicMethod(int method, Object arg1, Object arg2) {
    int[] cases = SessionConfigSwitchMap.CASES;
    // Zero is rejected with NullPointerException before CASES is indexed at method − 1.
    if (method == 0) {
      throw null;
    }
    switch (cases[method - 1]) {
      case 1:
        return new SessionConfig();
      case 2:
        return new SessionConfigBuilder(null);
      case 3:
        Object[] objects = {"", ""};
        return GeneratedMessage2.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        MessageParser parser = PARSER;
        // PARSER is volatile and is read again under the class lock, so only one
        // DefaultInstanceParser is created and published.
        if (parser == null) {
          synchronized (SessionConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case 6:
        return (byte) 1;
      // Mapped value 7 (SET_IS_INITIALIZED), and any slot left at 0, land here and throw
      // NullPointerException.
      default:
        throw null;
    }
  }

  static {
    GeneratedMessage2.registerDefaultInstance(SessionConfig.class, DEFAULT_INSTANCE);
  }
}
