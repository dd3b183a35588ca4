/*
 * Sealed holder whose model is produced lazily and may be null.
 */
package common.model

internal sealed class ModelHolder<T : Any>(val model: () -> T?)
