/*
 * Static helpers for a node tree. One tests whether a point falls inside a layout node's bounds.
 * One runs a NodeVisitor on a single node. One starts a visitor-driven traversal from a
 * TraversableNode. The public methods only forward to private ones.
 */
package app.traversal;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

import Z0.k_2;
import Z0.u0_2;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.node.TraversableNodeKt;

import androidx.compose.ui.unit.IntSize;

public abstract class TreeTraversal {
    public static final boolean containsPoint(LayoutNode layoutNode, long point) {
        boolean isAttached;
        // Bounds are tested only when this check is true; otherwise the point counts as outside.
        isAttached = layoutNode.b0().x1();
        if (isAttached)
            return checkPointInBounds(layoutNode, point);
        else
            return false;
    }

    public static final void visitNode(NodeVisitor visitor, TreeNode node) {
        dispatchNode(visitor, node);
    }

    public static final void traverseWith(TraversableNode root, Function1 visitor) {
        traverseContinue(root, visitor);
    }

    // Tests the point against the node's bounds in root coordinates, edges included.
    private static final boolean checkPointInBounds(LayoutNode layoutNode, long point) {
        LayoutCoordinates size = k_2.i(layoutNode).n();
        // If K() is false, the point is outside without any bounds test.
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
                width = IntSize.g(size2);
                height = IntSize.f(size2);
                position = LayoutCoordinatesKt.e(size);
                left = Offset.m(position);
                top = Offset.n(position);
                // Right and bottom edges are left + width and top + height.
                bottom = height + top;
                x = Offset.m(point);
                // Example: left 10, top 20, width 100, height 50 accept x 10 to 110 and y 20 to
                // 70; (110, 70) is inside since every comparison uses <=.
                if (left <= x && x <= width + left) {
                    // y is read only once x is within range.
                    y = Offset.n(point);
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
        // Only the given node is handled: accepts is not consulted, and no children are visited.
        visitor.onVisit(subtree);
        visitor.onExit(subtree);
    }

    // Descends further only when the visitor asks to continue.
    private static final void traverseContinue(TraversableNode root, Function1 visitor) {
        Object v;
        v = visitor.invoke(root);
        // Compared by reference to the constant; any other result, null included, stops without
        // calling TraversableNodeKt.b.
        if (v == u0_2.ContinueTraversal)
            TraversableNodeKt.b(root, visitor);
        else
            return;
    }
}
