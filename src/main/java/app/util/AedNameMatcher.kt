/*
 * Checks whether a value exactly equals the AED name string resource, compared case-sensitively.
 */
package app.util

import resources.R
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * AedNameMatcher - short name.
 */
object AedNameMatcher
{
	fun matchesAed(v: String?): Boolean = v.equals(NCIApplication.getStringResource(R.string.resAedName))
}
