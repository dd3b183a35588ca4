/*
 * Builder for ConfigMessage that begins from its default instance; each setter calls
 * ensureOwnMessage first, writes one field of the held message and returns the builder for
 * chaining.
 */
package com.google.android.gms.internal.connectionservice;

public final class ConfigBuilder extends GeneratedBuilder implements MessageOrBuilder {
    private ConfigBuilder() {
        super(null);
        throw null;
    }

    ConfigBuilder(ConfigMessages messages) {
        super(ConfigMessage.getDefaultInstance());
    }

    public final ConfigBuilder setEnabled(boolean enabled) {
        this.ensureOwnMessage();
        ((ConfigMessage)this.message).enabled = enabled;
        return this;
    }

    public final ConfigBuilder setPayload(ByteString payload) {
        this.ensureOwnMessage();
        ((ConfigMessage)this.message).payload = payload;
        return this;
    }

    /**
     * Stores the count in the message field named config.
     */
    public final ConfigBuilder setCount(int count) {
        this.ensureOwnMessage();
        ((ConfigMessage)this.message).config = count;
        return this;
    }

    public final ConfigBuilder setSecondaryPayload(ByteString secondaryPayload) {
        this.ensureOwnMessage();
        ((ConfigMessage)this.message).secondaryPayload = secondaryPayload;
        return this;
    }

    public final ConfigBuilder setHeader(OperationType header) {
        this.ensureOwnMessage();
        // Unlike the other setters, the header write goes through a static ConfigMessage helper
        // rather than a direct field assignment.
        ConfigMessage.setHeader((ConfigMessage) this.message, header);
        return this;
    }
}
