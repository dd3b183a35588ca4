package app.traversal;

import H0.g_2;

import U6.l_2;

import X0.n_2;
import X0.o_2;

import Z0.k_2;
import Z0.u0_2;
import Z0.v0_2;
import Z0.w0_2;

import r1.r_2;

public abstract class TreeTraversal {
    public static final boolean containsPoint(LayoutNode layoutNode, long point) {
        boolean isAttached;
        // When the check on b0().x1() fails, the point is reported outside without measuring any
        // bounds.
        isAttached = layoutNode.b0().x1();
        if (isAttached)
            return checkPointInBounds(layoutNode, point);
        else
            return false;
    }

    public static final void visitNode(NodeVisitor visitor, TreeNode node) {
        dispatchNode(visitor, node);
    }

    public static final void traverseWith(v0_2 root, l_2 visitor) {
        traverseContinue(root, visitor);
    }

    // Tests the point against the node's bounds in root coordinates, edges included.
    private static final boolean checkPointInBounds(LayoutNode layoutNode, long point) {
        n_2 size = k_2.i(layoutNode).n();
        // When size.K() is false, no bounds exist to test, so every point counts as outside.
        if (!size.K())
            return false;
        else {
            long size2 = size.a();
            {
                int width;
                int height;
                long position;
                float left;
                float top;
                float bottom;
                float x;
                float y;
                boolean isInside;
                width = r_2.g(size2);
                height = r_2.f(size2);
                position = o_2.e(size);
                left = g_2.m(position);
                top = g_2.n(position);
                // Edges are inclusive on both axes; e.g. left 10 and width 20 accept x from 10 to
                // 30.
                bottom = height + top;
                x = g_2.m(point);
                if (left <= x && x <= width + left) {
                    y = g_2.n(point);
                    if (top <= y && y <= bottom)
                        isInside = true;
                    else
                        isInside = false;
                } else {
                    isInside = false;
                }
                return isInside;
            }
        }
    }

    private static final void dispatchNode(NodeVisitor visitor, TreeNode subtree) {
        // onVisit always runs before onExit, and no other callback is called here.
        visitor.onVisit(subtree);
        visitor.onExit(subtree);
    }

    // Descends further only when the visitor asks to continue.
    private static final void traverseContinue(v0_2 root, l_2 visitor) {
        Object v;
        v = visitor.invoke(root);
        // Only the exact ContinueTraversal value descends into the children; any other result
        // stops at the root.
        if (v == u0_2.ContinueTraversal)
            w0_2.b(root, visitor);
        else
            return;
    }
}
