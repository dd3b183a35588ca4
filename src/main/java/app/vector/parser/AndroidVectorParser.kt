/*
 * Wraps TypedArray reads so that each read also ORs the array's changingConfigurations into
 * configChanges. Once parsing is done, that field holds every configuration bit any of the read
 * arrays depends on. Index-only getters read straight from the array. The named getters pass
 * parser and the attribute name to TypedArrayUtils, which consults the XML for that attribute.
 * Equality and hashing use parser and the accumulated mask.
 */
package app.vector.parser

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import app.text.style.ConfigHolder
import org.xmlpull.v1.XmlPullParser

/**
 * Reads attributes through [parser] and collects the configurations they depend on.
 */
class AndroidVectorParser(
    val parser: XmlPullParser,
    private var configChanges: Int = 0
) {
    /**
     * Not part of equals, hashCode or toString, so two instances with different holders can still
     * compare equal.
     */
    @JvmField
    val holder: ConfigHolder = ConfigHolder()

    /**
     * Bits are only ever added, never cleared. For example, reading arrays with 0x1 and then 0x4
     * leaves 0x5, and repeating 0x1 changes nothing.
     */
    private fun addConfigChanges(config: Int) {
        configChanges = configChanges or config
    }

    /**
     * The value is read before the mask is updated. The mask grows even when the default is
     * returned, since it comes from the array rather than from the attribute.
     */
    fun getDimension(array: TypedArray, index: Int, defaultValue: Float): Float {
        val value = array.getDimension(index, defaultValue)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getFloat(array: TypedArray, index: Int, defaultValue: Float): Float {
        val value = array.getFloat(index, defaultValue)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getInt(array: TypedArray, index: Int, defaultValue: Int): Int {
        val value = array.getInt(index, defaultValue)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getBoolean(array: TypedArray, attrName: String, index: Int, defaultValue: Boolean): Boolean {
        // The named variants need parser positioned on the element whose attributes are being
        // read, because TypedArrayUtils looks the name up there.
        val value = TypedArrayUtils.getNamedBoolean(array, parser, attrName, index, defaultValue)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getColorStateList(
        array: TypedArray,
        theme: Resources.Theme?,
        attrName: String,
        index: Int
    ): ColorStateList? {
        val value = TypedArrayUtils.getNamedColorStateList(array, parser, theme, attrName, index)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getFont(
        array: TypedArray,
        theme: Resources.Theme?,
        attrName: String,
        fontId: Int,
        index: Int
    ): ComplexColorCompat {
        // Returns a ComplexColorCompat from getNamedComplexColor, despite the method name. The
        // mask is updated the same way as in the other getters.
        val value = TypedArrayUtils.getNamedComplexColor(array, parser, theme, attrName, fontId, index)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getNamedFloat(array: TypedArray, attrName: String, index: Int, defaultValue: Float): Float {
        val value = TypedArrayUtils.getNamedFloat(array, parser, attrName, index, defaultValue)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getNamedInt(array: TypedArray, attrName: String, index: Int, defaultValue: Int): Int {
        val value = TypedArrayUtils.getNamedInt(array, parser, attrName, index, defaultValue)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun getString(array: TypedArray, index: Int): String? {
        val value = array.getString(index)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun obtainAttributes(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        // Under the usual TypedArray contract, the caller should recycle the returned array after
        // reading it. Its configurations are recorded here at creation.
        val value = TypedArrayUtils.obtainAttributes(res, theme, set, attrs)
        addConfigChanges(value.changingConfigurations)
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        // Two wrappers over the same parser are still unequal if they have read arrays with
        // different configuration bits.
        if (parser != other.parser) {
            return false
        }
        return configChanges == other.configChanges
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, keeping hashCode consistent with
        // equals.
        return parser.hashCode() * 31 + configChanges.hashCode()
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$configChanges)"
    }
}
