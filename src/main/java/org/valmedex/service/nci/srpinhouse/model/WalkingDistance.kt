/*
 * Four walking distance choices: no setting, or within 10, 5 or 1 minutes.
 */
package org.valmedex.service.nci.srpinhouse.model

enum class WalkingDistance  {
    NO_SETTINGS,
    WITHIN_10MIN,
    WITHIN_5MIN,
    WITHIN_1MIN;
}
