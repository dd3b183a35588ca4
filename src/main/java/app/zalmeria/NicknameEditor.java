/*
 * Declares a single call that applies a car nickname edit request.
 */
package app.zalmeria;

import org.valmedex.service.nci.vehicledata.model.EditCarNicknamePost;

public interface NicknameEditor {
    void editNickname(EditCarNicknamePost editCarNicknamePost);
}
