/*
 * An empty singleton that only declares itself a lifecycle observer.
 */
package org.valmedex.service.nci.garritix.analytics

import androidx.lifecycle.LifecycleObserver

object AnalyticsNotificationSettingsLogger : LifecycleObserver
