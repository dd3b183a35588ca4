/*
 * Empty abstract base type for push managers; it declares no members.
 */
package org.valmedex.service.core.cross.push.manager;

public abstract class PushManagerBase {
}
