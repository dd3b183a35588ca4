/*
 * Callback for a click on a user role entry.
 */
package org.valmedex.service.nci.vehicledata.model;

public interface IOnClickUserRoleItem {

    public void onClickItem(UserRole item);

}
