package trusteddevice

/** Holds the errors that a trusted-device enrollment reports to its listeners. */
object TrustedDeviceListenerHolder {
    enum class Error {
        /** The phone has no screen lock, so it cannot be enrolled as a trusted device. */
        DEVICE_NOT_SECURED
    }
}
