package org.valmedex.service.nci.deleteaccount.viewmodel

/** What the delete account screen asks of its model. */
interface IDeleteAccountModel {
    /** Starts the deletion: the screen first checks the user's vehicles. */
    fun requestDeleteAccount()

    /** The first call asks for the final confirmation; the call that follows it deletes. */
    fun confirmDeleteAccount()
}
