/*
 * Stateless TreeWalk children provider that casts each node and delegates to
 * TreeChildrenUtils.directoryChildren.
 */
package app.tree.walk;

import l7.ConnectionLogFormatter;

import l8.TreeWalk;

class DirectoryChildren implements TreeWalk.ChildrenProvider {

    public static final DirectoryChildren INSTANCE = new DirectoryChildren();

    public DirectoryChildren() {}

    @Override
    public Iterable children(Object node) {
        // A node of any other type makes the cast throw ClassCastException.
        return TreeChildrenUtils.directoryChildren((ConnectionLogFormatter) node);
    }
}
