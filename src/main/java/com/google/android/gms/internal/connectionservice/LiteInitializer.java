package com.google.android.gms.internal.connectionservice;

public class LiteInitializer implements MessageParser {
    static {
        // Reading these constants makes their classes initialize first.
        int registryFlag = ExtensionRegistryLite.REGISTRY_FLAG;
        int platformFlag = Platform.PLATFORM_FLAG;
    }
}
