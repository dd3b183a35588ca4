/*
 * Declares a password change from the current password to a new one.
 */
package app.phoneverification;

public interface PasswordContract {
    void updatePassword(String currentPassword, String newPassword);
}
