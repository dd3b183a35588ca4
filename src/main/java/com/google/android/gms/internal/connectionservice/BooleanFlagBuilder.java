/*
 * Builder for BooleanFlagMessage that starts from the message's default instance, writes the
 * enabled flag into its held message and returns itself so calls can chain.
 */
package com.google.android.gms.internal.connectionservice;

public final class BooleanFlagBuilder extends GeneratedBuilder implements MessageOrBuilder {
    private BooleanFlagBuilder() {
        super(null);
        throw null;
    }

    BooleanFlagBuilder(Messages messages) {
        super(BooleanFlagMessage.getDefaultInstance());
    }

    public final BooleanFlagBuilder setEnabled(boolean enabled) {
        this.ensureOwnMessage();
        ((BooleanFlagMessage)this.message).enabled = enabled;
        return this;
    }
}
