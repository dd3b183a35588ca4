/*
 * Declares two compile-time string constants, usable anywhere a constant expression is required.
 */
package org.valmedex.service.nci.ccs2.model

const val DECLINE: String = "Decline"

const val PROCESS_INVITATION: String = "ProcessInvitation"
