/*
 * Names three notice kinds: maintenance mode, maintenance notice and minimum OS notice.
 */
package app.lifecycle;

public enum NoticeType {
    MAINTENANCE_MODE,
    MAINTENANCE_NOTICE,
    MINIMUM_OS_NOTICE
}
