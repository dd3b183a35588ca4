package app.util

import app.resources.ResourceIds2
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * AedNameMatcher - short name.
 */
object AedNameMatcher
{
	// A null v returns false; the comparison is exact and case-sensitive.
	fun matchesAed(v: String?): Boolean = v.equals(NCIApplication.getStringResource(ResourceIds2.resAedName))
}
