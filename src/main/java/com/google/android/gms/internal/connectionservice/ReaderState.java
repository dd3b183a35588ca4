/*
 * Mutable holder of a tag, a position, a numeric value and an object value, plus a fixed extension
 * registry.
 */
package com.google.android.gms.internal.connectionservice;

final class ReaderState {
    public int tag;
    public final ExtensionRegistryLite registry;
    public Object objectValue;
    public int position;
    public long value;

    ReaderState() {
        // Reading these constants makes their classes initialize first.
        int registryFlag = ExtensionRegistryLite.REGISTRY_FLAG;
        int platformFlag = Platform.PLATFORM_FLAG;
        // Defaults to the empty registry.
        this.registry = ExtensionRegistryLite.EMPTY_REGISTRY;
    }

    /**
     * A null registry fails at getClass with NullPointerException.
     */
    ReaderState(ExtensionRegistryLite registry) {
        registry.getClass();
        this.registry = registry;
    }
}
