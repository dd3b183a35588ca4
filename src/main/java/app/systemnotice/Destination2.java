/*
 * Declares six fixed destination constants with no fields or behavior.
 */
package app.systemnotice;

public enum Destination2 {
    Login,
    Dashboard,
    HelpAndSupport,
    Store,
    TC,
    MINIMUM_OS
}
