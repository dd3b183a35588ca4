/*
 * applyToView recomputes the corner radius and decides whether a rounded-rect outline can stand
 * for the shape. If so, the view clips to its outline. If not, the view is invalidated and
 * redrawn. The installed provider reads the shared bounds and cornerRadius fields, so applyToView
 * must run before the outline is queried for the new values. Shape, bounds, enabled and
 * forceInvalidate come from ClipOutlineBase.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline clipping that uses a rounded-rectangle {@link ViewOutlineProvider} when the
 * {@link CornerShape} allows it, and falls back to invalidating the view otherwise.
 */
class RoundedOutlineClip extends ClipOutlineBase {
    /**
     * True when the shape is a plain rectangle or tryInsetOutline managed to fit it into an
     * extended rounded rect.
     */
    private boolean fallbackClip = false;
    /**
     * The radius the outline provider draws with; computeRadius sets it and tryInsetOutline may
     * replace it.
     */
    private float cornerRadius = 0f;

    RoundedOutlineClip(View view) {
        installOutlineProvider(view);
    }

    @Override
    void applyToView(View view) {
        cornerRadius = computeRadius();
        // computeRadius must run first, because a successful tryInsetOutline overwrites
        // cornerRadius and moves one edge of bounds.
        fallbackClip = isRectShape() || tryInsetOutline();
        // Clip to the outline only when it can represent the shape; otherwise redraw the view.
        view.setClipToOutline(!shouldInvalidateView());
        if (shouldInvalidateView()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean shouldInvalidateView() {
        // The view is redrawn when the outline can't represent the shape or the base class forces
        // it.
        return !fallbackClip || forceInvalidate;
    }

    private float computeRadius() {
        if (shape != null && bounds != null) {
            // Stays 0 when either shape or bounds is null.
            return shape.cornerSize.measure(bounds);
        }
        return 0f;
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // With no shape or empty bounds the outline is left untouched. The casts
                        // truncate, so a left edge of 10.7 becomes 10.
                        if (shape != null && !bounds.isEmpty()) {
                            outline.setRoundRect(
                                    (int) bounds.left,
                                    (int) bounds.top,
                                    (int) bounds.right,
                                    (int) bounds.bottom,
                                    cornerRadius);
                        }
                    }
                });
    }

    private boolean isRectShape() {
        return !bounds.isEmpty() && shape != null && shape.isRect(bounds);
    }

    // Returns true if the outline could be represented by extending the bounds past one edge.
    private boolean tryInsetOutline() {
        // Only non-empty, enabled, non-rectangular shapes whose four corners are all rounded
        // treatments are tried.
        if (bounds.isEmpty()
                || shape == null
                || !enabled
                || shape.isRect(bounds)
                || !hasUniformCorners(shape)) {
            return false;
        }
        float topLeftRadius = shape.topLeftCornerSize().measure(bounds);
        float topRightRadius = shape.topRightCornerSize().measure(bounds);
        float bottomLeftRadius = shape.bottomLeftCornerSize().measure(bounds);
        float bottomRightRadius = shape.bottomRightCornerSize().measure(bounds);

        // Left corners 0 and right corners 12 on bounds (0,0,100,50) give (-12,0,100,50) with
        // radius 12. This pushes the rounded left corners past the view's edge so they do not
        // show.
        if (topLeftRadius == 0 && bottomLeftRadius == 0 && topRightRadius == bottomRightRadius) {
            bounds.set(
                    bounds.left - topRightRadius,
                    bounds.top,
                    bounds.right,
                    bounds.bottom);
            cornerRadius = topRightRadius;
            return true;
        }
        // Top corners 0 and bottom corners 8 move the top edge up by 8, leaving only the bottom
        // corners inside the view.
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == bottomRightRadius) {
            bounds.set(
                    bounds.left,
                    bounds.top - bottomLeftRadius,
                    bounds.right,
                    bounds.bottom);
            cornerRadius = bottomLeftRadius;
            return true;
        }
        // Right corners 0 move the right edge out by the left radius.
        if (topRightRadius == 0 && bottomRightRadius == 0 && topLeftRadius == bottomLeftRadius) {
            bounds.set(
                    bounds.left, bounds.top, bounds.right + topLeftRadius, bounds.bottom);
            cornerRadius = topLeftRadius;
            return true;
        }
        // Bottom corners 0 move the bottom edge down by the top radius.
        if (bottomLeftRadius == 0 && bottomRightRadius == 0 && topLeftRadius == topRightRadius) {
            bounds.set(
                    bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.bottom + topLeftRadius);
            cornerRadius = topLeftRadius;
            return true;
        }
        // Diagonal patterns, three rounded corners or unequal radii fall here, leaving the view to
        // be invalidated.
        return false;
    }

    /**
     * Any corner using a treatment other than RoundedCornerTreatment rules out the inset outline.
     */
    private static boolean hasUniformCorners(CornerShape shape) {
        return shape.topLeftCorner() instanceof RoundedCornerTreatment
                && shape.topRightCorner() instanceof RoundedCornerTreatment
                && shape.bottomLeftCorner() instanceof RoundedCornerTreatment
                && shape.bottomRightCorner() instanceof RoundedCornerTreatment;
    }
}
