/*
 * Callback that receives InvitationDetails together with message and retry strings.
 */
package app.callback;

import app.invitation.InvitationDetails;

public interface ResultCallback {
    void onResult(InvitationDetails resultCode, String message, String retry);
}
