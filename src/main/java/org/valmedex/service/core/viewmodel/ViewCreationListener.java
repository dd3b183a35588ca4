/*
 * Single callback that receives a created view as an untyped Object.
 */
package org.valmedex.service.core.viewmodel;

public interface ViewCreationListener {
    void onViewCreated(Object obj);
}
