/*
 * Declares access to the user profile and a view refresh, on top of RestrictionViewOwner.
 */
package app.phoneverification;

import app.restriction.RestrictionViewOwner;

import org.valmedex.service.nci.profile.model.UserProfile;

public interface ProfileContract extends RestrictionViewOwner {
    UserProfile getProfile();

    void refreshView();
}
