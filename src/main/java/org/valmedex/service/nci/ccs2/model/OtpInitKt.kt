/*
 * Holds the OTP_INIT string constant, which Java callers reach through class OtpInitKt.
 */
@file:JvmName("OtpInitKt")

package org.valmedex.service.nci.ccs2.model

const val OTP_INIT = "OTP_INIT"
