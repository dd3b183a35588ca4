/*
 * Declares a class whose only member is an empty companion object.
 */
package app.evbezo

class EmptyHolder {
    companion object
}
