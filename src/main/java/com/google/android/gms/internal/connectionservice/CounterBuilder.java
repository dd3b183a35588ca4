/*
 * Builder for DeviceState, started from its default instance; setCount calls ensureMutable before
 * writing into the held instance and returns the builder for chaining.
 */
package com.google.android.gms.internal.connectionservice;

public final class CounterBuilder extends GeneratedBuilder implements MessageOrBuilder {
  CounterBuilder(Messages messages) {
    super(DeviceState.getDefaultInstance());
  }

  public final CounterBuilder setCount(int i) {
    ensureMutable();
    DeviceState.setCount((DeviceState) this.instance, i);
    return this;
  }

  private CounterBuilder() {
    super(null);
    throw null;
  }
}
