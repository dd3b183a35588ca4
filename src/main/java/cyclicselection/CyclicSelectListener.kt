package cyclicselection

import org.valmedex.service.nci.restrictions.model.cross.Cyclic

/**
 * Told which repeat value the user picked in the cyclic list.
 */
interface CyclicSelectListener {
    fun onSelect(item: Cyclic)
}
