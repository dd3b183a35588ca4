package org.valmedex.service.nci.garritix.view.model;

/**
 * Receives taps on account entries. It has a single method, so a lambda can implement it.
 */
public interface IOnClickAccountItem {

    /**
     * Callback for when the users press an item from the Account adapter
     *
     * @param id Identifier of the account item, no specific format
     */
    void onClickItem(String id);
}
