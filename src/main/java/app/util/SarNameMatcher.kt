/*
 * Checks whether a value exactly equals the SAR name string resource, which is read afresh on each
 * call.
 */
package app.util

import resources.R
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * SarNameMatcher - short name.
 */
object SarNameMatcher
{
	fun matchesSar(v: String?): Boolean
	{
		val name: String = NCIApplication.getStringResource(R.string.resSarName)

		return v.equals(name)
	}
}
