/*
 * Holds the resource ids and flags for one view in one state, read by StateViewAddon.applyState.
 * Values are collected on the nested Builder and copied once by the private constructor, which
 * refuses a missing view; no setters exist afterwards. Resource ids use 0 for not set, which the
 * addon treats as leaving the view unchanged or emptying a slot. Equality and hashing cover the
 * view and nine of the fields.
 */
package app.state.view;

import android.view.View;

/**
 * The private constructor means instances come only from Builder.build.
 */
public class StateViewConfig {

    /**
     * These initial values are always overwritten by the constructor and match the builder's own
     * defaults.
     */
    private int leftOffset= 0;
    private int topOffset= 0;
    private int rightOffset= 0;
    private int bottomOffset= 0;
    private int minHeight = 0;
    private boolean hidden= false;
    private boolean activated= false;
    /**
     * enabled and selected default to true, so a config built without setDisabled or clearSelected
     * leaves its view enabled and activated.
     */
    private boolean enabled = true;
    private boolean selected = true;

    /**
     * These ids and flags drive the four compound slots and their restart loops in StateViewAddon.
     */
    private int textRes = 0;
    private int drawableLeftRes = 0;
    private int drawableRes = 0;
    private int cornerRadius = 0;
    private boolean animating = false;
    private boolean visible = false;
    private boolean solid = false;
    private boolean rounded = false;
    private boolean animatedRight= false;
    private boolean animatedTop = false;
    private boolean animatedLeft = false;
    private boolean animatedBottom = false;
    private int textStyle = 0;
    private int backgroundRes = 0;
    private int iconTint = 0;
    private int gravity = 0;

    private final View view;

    /**
     * Copies every builder field. A null view fails with IllegalArgumentException, so getView
     * never returns null for a built config.
     */
    private StateViewConfig(Builder builder){
        if(builder.view == null){
            throw new  IllegalArgumentException("The target View can't be null");
        }
        this.view = builder.view;
        this.leftOffset = builder.leftOffset;
        this.textRes = builder.textRes;
        this.drawableLeftRes = builder.drawableLeftRes;
        this.drawableRes = builder.drawableRes;
        this.cornerRadius = builder.cornerRadius;
        this.hidden = builder.hidden;
        this.animating = builder.animating;
        this.visible = builder.visible;
        this.solid = builder.solid;
        this.rounded = builder.rounded;
        this.topOffset = builder.topOffset;
        this.activated = builder.activated;
        this.rightOffset = builder.rightOffset;
        this.textStyle = builder.textStyle;
        this.backgroundRes = builder.backgroundRes;
        this.iconTint = builder.iconTint;
        this.gravity = builder.gravity;
        this.bottomOffset = builder.bottomOffset;
        this.enabled = builder.enabled;
        this.selected = builder.selected ;
        this.minHeight = builder.minHeight;
        this.animatedRight = builder.animatedRight;
        this.animatedTop = builder.animatedTop;
        this.animatedLeft = builder.animatedLeft;
        this.animatedBottom = builder.animatedBottom;

    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getRightOffset() {
        return rightOffset;
    }

    public int getGravity() {
        return gravity;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getIconTint() {
        return iconTint;
    }

    /**
     * Mutable builder whose setters return this for chaining; build can be called more than once,
     * and each call yields a new config from the current values.
     */
    public static class Builder{

        private View view;
        private int leftOffset = 0;
        private int textRes = 0;
        private int drawableLeftRes = 0;
        private int drawableRes = 0;
        private int cornerRadius = 0;
        private int topOffset= 0;
        private int rightOffset= 0;
        private int bottomOffset= 0;
        private int textStyle = 0;
        private int iconTint = 0;
        private int backgroundRes = 0;
        private int gravity = 0;
        private boolean hidden= false;
        private boolean activated= false;
        private boolean animating = false;
        private boolean visible = false;
        private boolean solid = false;
        private boolean rounded = false;
        private boolean animatedRight= false;
        private boolean animatedTop = false;
        private boolean animatedLeft = false;
        private boolean animatedBottom = false;
        private boolean enabled = true;
        private boolean selected = true;
        /**
         * With no initializer it starts at 0, like the other ids.
         */
        private int minHeight;

        public Builder() {

        }


        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setLeftOffset(int leftOffset) {
            this.leftOffset = leftOffset;
            return this;
        }

        public Builder setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        /**
         * The value is stored in minHeight, which applyState reads as a text colour resource when
         * nonzero; cornerRadius keeps its default.
         */
        public Builder setCornerRadius(int cornerRadius) {
            this.minHeight = cornerRadius;
            return this;
        }

        /**
         * hidden is what applyState passes as the animating flag for the background.
         */
        public Builder setHidden() {
            this.hidden = true;
            return this;
        }

        /**
         * activated decides whether the main background animation gets a restart callback.
         */
        public Builder setActivated() {
            this.activated = true;
            return this;
        }

        public Builder setTopOffset(int topOffset) {
            this.topOffset = topOffset;
            return this;
        }

        public Builder setRightOffset(int rightOffset) {
            this.rightOffset = rightOffset;
            return this;
        }

        public Builder setBottomOffset(int bottomOffset) {
            this.bottomOffset = bottomOffset;
            return this;
        }

        public Builder setAnimatedBottom() {
            this.animatedBottom = true;
            return this;
        }

        /**
         * Sets the same value as the default, so it only matters after setDisabled on the same
         * builder, since the last call wins; setSelected and clearSelected pair the same way.
         */
        public Builder setEnabled() {
            this.enabled = true;
            return this;
        }

        public Builder setSelected() {
            this.selected = true;
            return this;
        }

        public Builder clearSelected(){
            this.selected = false;
            return this;
        }

        public Builder setDisabled(){
            this.enabled = false;
            return this;
        }

        /**
         * Throws IllegalArgumentException if setView was never called or was given null.
         */
        public StateViewConfig build(){
            return new StateViewConfig(this);
        }

        /**
         * solid is read as the animating flag for the right compound slot.
         */
        public Builder setSolid() {
            this.solid = true;
            return this;
        }
    }

    public View getView() {
        return view;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getDrawableLeftRes() {
        return drawableLeftRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isRounded() {
        return rounded;
    }

    public boolean isAnimatedRight() {
        return animatedRight;
    }

    public boolean isAnimatedTop() {
        return animatedTop;
    }

    public boolean isAnimatedLeft() {
        return animatedLeft;
    }

    public boolean isAnimatedBottom() {
        return animatedBottom;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getMinHeight() {
        return minHeight;
    }


    /**
     * Compares the view and the nine fields leftOffset through selected; the other sixteen fields,
     * such as textRes and the animation flags, are ignored, so two configs that differ only in
     * those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StateViewConfig that = (StateViewConfig) o;

        if (leftOffset != that.leftOffset) return false;
        if (topOffset != that.topOffset) return false;
        if (rightOffset != that.rightOffset) return false;
        if (bottomOffset != that.bottomOffset) return false;
        if (minHeight != that.minHeight) return false;
        if (hidden != that.hidden) return false;
        if (activated != that.activated) return false;
        if (enabled != that.enabled) return false;
        if (selected != that.selected) return false;
        // view is non-null for every built config, so this call always has a receiver.
        return view.equals(that.view);
    }

    @Override
    public int hashCode() {
        // Uses the same ten values as equals, so equal configs get equal hashes. Each step
        // multiplies by 31 and adds the next value, with booleans as 1 or 0. With hidden and
        // activated false and enabled and selected true, the last four steps turn the running
        // value r into 923521*r + 32, wrapping on int overflow.
        int result = view.hashCode();
        result = 31 * result + leftOffset;
        result = 31 * result + topOffset;
        result = 31 * result + rightOffset;
        result = 31 * result + bottomOffset;
        result = 31 * result + minHeight;
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (activated ? 1 : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }


}
