/*
 * Declares SvtModel, an interface with no members.
 */
package org.valmedex.service.nci.ralratec.model

interface SvtModel
