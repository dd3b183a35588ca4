/*
 * Empty abstract base type with no state or behavior of its own.
 */
package org.valmedex.service.core.cross.push.model;

public abstract class PushModelBase {
}
