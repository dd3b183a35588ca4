/*
 * Declaration order gives the natural order used by Issue.compareIssues: WARNING sorts before
 * ERROR, and ERROR before HIDDEN.
 */
package issue;

public enum Severity {
  WARNING,
  ERROR,
  HIDDEN
}
