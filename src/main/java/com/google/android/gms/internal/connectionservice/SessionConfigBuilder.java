/*
 * Builder for SessionConfig that starts from the default instance. setKeyA and setKeyB each call
 * ensureMutable, then write into the held instance, then return the builder so that calls can be
 * chained.
 */
package com.google.android.gms.internal.connectionservice;

public final class SessionConfigBuilder extends GeneratedBuilder implements MessageOrBuilder {
  SessionConfigBuilder(SessionConfigMarker sessionConfigMarker) {
    super(SessionConfig.getDefaultInstance());
  }

  public final SessionConfigBuilder setKeyA(ByteString byteString) {
    ensureMutable();
    ((SessionConfig) this.instance).keyA = byteString;
    return this;
  }

  public final SessionConfigBuilder setKeyB(ByteString byteString) {
    ensureMutable();
    ((SessionConfig) this.instance).keyB = byteString;
    return this;
  }

  private SessionConfigBuilder() {
    super(null);
    throw null;
  }
}
