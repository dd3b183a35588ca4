/*
 * Empty abstract base class that declares no fields or methods.
 */
package org.valmedex.service.core.viewmodel;

public abstract class BaseViewModel2 {
}
