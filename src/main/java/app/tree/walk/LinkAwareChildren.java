/*
 * TreeWalk children provider that passes each node, together with a link-following flag fixed at
 * construction, to TreeChildrenUtils.linkAwareChildren.
 */
package app.tree.walk;

import l7.DeclarationKind;

import l8.TreeWalk;

class LinkAwareChildren implements TreeWalk.ChildrenProvider {

    private final boolean followLinks;

    public LinkAwareChildren(boolean followLinks) {
        this.followLinks = followLinks;
    }

    @Override
    public Iterable children(Object node) {
        return TreeChildrenUtils.linkAwareChildren(this.followLinks, (DeclarationKind) node);
    }
}
