/*
 * Per-subtree callbacks; TreeTraversal.visitNode invokes onVisit, then onExit, on one node.
 */
package app.traversal;

public interface NodeVisitor {
    boolean accepts(TreeNode subtree);

    void onEnter(TreeNode subtree);

    void onExit(TreeNode subtree);

    void onVisit(TreeNode subtree);

    void onBind(TreeNode subtree);

    void onUnbind(TreeNode subtree);
}
