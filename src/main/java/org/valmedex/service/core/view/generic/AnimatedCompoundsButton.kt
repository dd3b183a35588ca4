/*
 * Extends the app's material button with a compound drawable on each of its four sides, each set
 * from XML attributes or at runtime by resource id. Every side keeps a resource id and the
 * drawable built from it, and an id of 0 means the side is empty. The XML path builds an animated
 * vector drawable first and falls back to a plain drawable. The XML path, every setter and every
 * clear method end by pushing all four drawables onto the button together and logging the class of
 * each non-null one. Text case is adjusted after inflation on top of what the parent class does.
 */
package org.valmedex.service.core.view.generic

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.logging.NciLog
import resources.R
import app.util.LocaleHelper
import app.util.StringFormatter
import androidx.core.content.ContextCompat
import java.util.Locale

class AnimatedCompoundsButton : AppMaterialButton {
    /**
     * Drawables currently shown on each side; a null one leaves that side blank when
     * applyCompoundDrawables runs.
     */
    private var topDrawable: Drawable? = null
    private var leftDrawable: Drawable? = null
    private var bottomDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null

    /**
     * Resource ids behind the drawables above; 0 marks a side with nothing set, and every clear
     * method resets the id to 0 together with its drawable.
     */
    private var topDrawableRes: Int = 0
    private var leftDrawableRes: Int = 0
    private var bottomDrawableRes: Int = 0
    private var rightDrawableRes: Int = 0

    /**
     * This constructor skips loadAttributes, so a button made from code alone starts with no
     * drawables until a setter is called.
     */
    constructor(context: Context) : super(context)
    /**
     * Delegates with defStyleAttr 0, so every XML-inflated button reaches loadAttributes through
     * the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(context, attrs)
    }

    /**
     * Reads the four side attributes, builds a drawable for each non-zero id, then applies them
     * all at once; it runs from the constructor, after the parent's own attribute handling.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.AnimatedCompoundsButton, 0, 0
        )

        val count = array.indexCount
        // Only attributes present in the XML are visited, so a side that is not declared keeps its
        // id of 0.
        for (i in 0 until count) {
            val attr = array.getIndex(i)
            if (attr == R.styleable.AnimatedCompoundsButton_leftDrawable) {
                leftDrawableRes = array.getResourceId(attr, 0)
            } else if (attr == R.styleable.AnimatedCompoundsButton_rightDrawable) {
                rightDrawableRes = array.getResourceId(attr, 0)
            } else if (attr == R.styleable.AnimatedCompoundsButton_topDrawable) {
                topDrawableRes = array.getResourceId(attr, 0)
            } else if (attr == R.styleable.AnimatedCompoundsButton_bottomDrawable) {
                bottomDrawableRes = array.getResourceId(attr, 0)
            }
        }

        // A resource that AnimatedVectorDrawableCompat.create cannot build falls back to what
        // ContextCompat.getDrawable returns for the same id.
        if (topDrawableRes != 0) {
            topDrawable = AnimatedVectorDrawableCompat.create(getContext(), topDrawableRes)
            if (topDrawable == null) {
                topDrawable = ContextCompat.getDrawable(getContext(), topDrawableRes)
            }
        }
        if (leftDrawableRes != 0) {
            leftDrawable = AnimatedVectorDrawableCompat.create(getContext(), leftDrawableRes)
            if (leftDrawable == null) {
                leftDrawable = ContextCompat.getDrawable(getContext(), leftDrawableRes)
            }
        }

        if (bottomDrawableRes != 0) {
            bottomDrawable = AnimatedVectorDrawableCompat.create(getContext(), bottomDrawableRes)
            if (bottomDrawable == null) {
                bottomDrawable = ContextCompat.getDrawable(getContext(), bottomDrawableRes)
            }
        }
        if (rightDrawableRes != 0) {
            rightDrawable = AnimatedVectorDrawableCompat.create(getContext(), rightDrawableRes)
            if (rightDrawable == null) {
                rightDrawable = ContextCompat.getDrawable(getContext(), rightDrawableRes)
            }
        }
        // The typed array is handed back to the framework once every id has been read, so no
        // attribute read may follow this line.
        array.recycle()

        applyCompoundDrawables()
        logDrawables()
    }

    /**
     * Logs the runtime class of each non-null drawable, which shows whether the animated or the
     * plain drawable ended up on a side.
     */
    private fun logDrawables() {
        topDrawable?.let {
            NciLog.warnSecondary(
                "AnimatedCompoundsButton",
                "Top is instance of " + it.javaClass.simpleName
            )
        }
        leftDrawable?.let {
            NciLog.warnSecondary(
                "AnimatedCompoundsButton",
                "Left is instance of " + it.javaClass.simpleName
            )
        }
        bottomDrawable?.let {
            NciLog.warnSecondary(
                "AnimatedCompoundsButton",
                "Bottom is instance of " + it.javaClass.simpleName
            )
        }
        rightDrawable?.let {
            NciLog.warnSecondary(
                "AnimatedCompoundsButton",
                "Right is instance of " + it.javaClass.simpleName
            )
        }
    }

    /**
     * Pushes all four sides in the framework's left, top, right, bottom order, each sized to its
     * intrinsic bounds, and a null side draws nothing. Because every side is sent each time, a
     * change to one side needs no knowledge of the others.
     */
    fun applyCompoundDrawables() {
        this.setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable,
            topDrawable,
            rightDrawable,
            bottomDrawable
        )
        this.invalidate()
    }

    /**
     * The guard makes a call on an already empty side do nothing, so the drawables are not
     * reapplied and nothing is logged.
     */
    fun clearBottomDrawable() {
        if (bottomDrawableRes != 0 || bottomDrawable != null) {
            bottomDrawableRes = 0
            bottomDrawable = null
            this.applyCompoundDrawables()
            logDrawables()
        }
    }

    fun clearLeftDrawable() {
        if (leftDrawableRes != 0 || leftDrawable != null) {
            leftDrawableRes = 0
            leftDrawable = null
            this.applyCompoundDrawables()
            logDrawables()
        }
    }

    fun clearRightDrawable() {
        if (rightDrawableRes != 0 || rightDrawable != null) {
            rightDrawableRes = 0
            rightDrawable = null
            this.applyCompoundDrawables()
            logDrawables()
        }
    }

    fun clearTopDrawable() {
        if (topDrawableRes != 0 || topDrawable != null) {
            topDrawableRes = 0
            topDrawable = null
            applyCompoundDrawables()
            logDrawables()
        }
    }

    /**
     * Stores the new id and drops the old drawable before building, so passing 0 leaves the side
     * empty, and it always reapplies and logs. Returns whatever drawable ends up on the side,
     * which may be null.
     */
    fun setBottomDrawable(resId: Int): Drawable? {
        bottomDrawableRes = resId
        bottomDrawable = null
        if (bottomDrawableRes != 0) {
            bottomDrawable =
                AnimatedVectorDrawableCompat.create(context, bottomDrawableRes)
            if (bottomDrawable != null)
                bottomDrawable = ContextCompat.getDrawable(context, bottomDrawableRes)
        }
        applyCompoundDrawables()
        logDrawables()
        return bottomDrawable
    }


    /**
     * Follows the same steps as setBottomDrawable, for the left side.
     */
    fun setLeftDrawable(resId: Int): Drawable? {
        leftDrawableRes = resId
        leftDrawable = null
        if (leftDrawableRes != 0) {
            leftDrawable =
                AnimatedVectorDrawableCompat.create(context, leftDrawableRes)
            if (leftDrawable != null)
                leftDrawable = ContextCompat.getDrawable(context, leftDrawableRes)
        }
        applyCompoundDrawables()
        logDrawables()
        return leftDrawable
    }

    fun setRightDrawable(resId: Int): Drawable? {
        rightDrawableRes = resId
        rightDrawable = null
        if (rightDrawableRes != 0) {
            rightDrawable =
                AnimatedVectorDrawableCompat.create(context, rightDrawableRes)
            if (rightDrawable != null)
                rightDrawable = ContextCompat.getDrawable(context, rightDrawableRes)
        }
        applyCompoundDrawables()
        logDrawables()
        return rightDrawable
    }

    fun setTopDrawable(resId: Int): Drawable? {
        topDrawableRes = resId
        topDrawable = null
        if (topDrawableRes != 0) {
            topDrawable = AnimatedVectorDrawableCompat.create(context, topDrawableRes)
            if (topDrawable != null)
                topDrawable = ContextCompat.getDrawable(context, topDrawableRes)
        }
        applyCompoundDrawables()
        logDrawables()
        return topDrawable
    }

    /**
     * Runs after the parent's case handling. Unless preserveCase is set, German text is lowercased
     * with the root locale and passed to StringFormatter.capitalize once more.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!preserveCase && LocaleHelper.INSTANCE.isGerman()) {
            val _text = text.toString().lowercase(Locale.ROOT)
            text = StringFormatter.capitalize(_text)
        }
    }

    /**
     * These getters return the drawable now on a side, or null when the side is empty or no
     * drawable could be built.
     */
    fun getLeftDrawable(): Drawable? {
        return leftDrawable
    }

    fun getRightDrawable(): Drawable? {
        return rightDrawable
    }

    fun getBottomDrawable(): Drawable? {
        return bottomDrawable
    }

    fun getTopDrawable(): Drawable? {
        return topDrawable
    }


    companion object
}
