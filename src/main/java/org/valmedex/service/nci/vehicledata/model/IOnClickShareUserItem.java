/*
 * Callback for a click on a shared user entry, including whether it is pending.
 */
package org.valmedex.service.nci.vehicledata.model;

import org.valmedex.service.nci.ccs2.model.AuthorityData;

public interface IOnClickShareUserItem {

    public void onClickItem(AuthorityData item, boolean isPending);

}
