/*
 * Holds top-level string constants, reached from Java through the AcceptInvitationRequestKt class.
 */
@file:JvmName("AcceptInvitationRequestKt")

package org.valmedex.service.nci.ccs2.model

const val ACCEPT_PROCESS_INVITATION = "ProcessInvitation"
const val ACCEPT = "Accept"
