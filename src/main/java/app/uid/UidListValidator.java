package app.uid;

/**
 * Validates a comma-separated UID list.
 */

public interface UidListValidator {
   /**
    * Returns true when the comma-separated list passes the check.
    */
   boolean isValidUidList(String uids);
}
