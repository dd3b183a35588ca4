/*
 * Material button that changes its label's letter case after inflation unless the preserveCase XML
 * attribute is true. Words are capitalized through StringFormatter, and in a German locale the
 * whole label is then lowercased and passed to StringFormatter.capitalize.
 */
package org.valmedex.service.core.view.generic

import android.content.Context
import android.util.AttributeSet
import resources.R
import app.util.LocaleHelper
import app.util.StringFormatter
import com.google.android.material.button.MaterialButton
import java.util.Locale

open class AppMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {
    protected var preserveCase: Boolean = false

    /**
     * The flag is read from theme-resolved attributes, and the finally block recycles the typed
     * array even if the read throws.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppMaterialButton, 0, 0
        ).apply {
            try {
                preserveCase =
                    getBoolean(R.styleable.AppMaterialButton_preserveCase, false)
            } finally {
                recycle()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!preserveCase) {
            text = if (preserveCase) {
                text
            } else {
                StringFormatter.capitalizeWords(text.toString())
            }
        }
        if (!preserveCase && LocaleHelper.INSTANCE.isGerman()) {
            val _text = text.toString().lowercase(Locale.ROOT)
            text = StringFormatter.capitalize(_text)
        }
    }
}
