/*
 * Carries one flag, isDeleted, which is false unless set.
 */
package org.valmedex.service.nci.srpinhouse.model

data class CategoryEvent(val isDeleted: Boolean = false)
