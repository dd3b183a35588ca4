/*
 * Material text view that passes each text it is given through rebrand, which swaps product
 * wording in the string according to the brand reported by NCIApplication.getBrand2. With no brand
 * or an unrecognised one, the text is shown unchanged.
 */
package org.valmedex.service.core.view.generic

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.logging.NciLog
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication

class BrandMaterialTextView : MaterialTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Applies the current brand's wording to the text before displaying it.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // A null text stays null; any other value is turned into a plain String before rebranding,
        // so spans or styling on the input are not kept.
        super.setText(text?.let { rebrand(it.toString()) }, type)
    }


    companion object {
        /**
         * The order of replacements matters because longer phrases run before the shorter ones
         * they contain. For INFINITI, "NissanConnect Services App" first matches the
         * "NissanConnect Services" rule and becomes "MyINFINITI App", while a lone "NissanConnect"
         * is caught only later. The NISSAN branch also turns "MyINFINITI App" into "NissanConnect
         * Services App". Only a recognised brand reaches the log line.
         */
        fun rebrand(brandText: String): String {
            val brand = NCIApplication.getBrand2() ?: return brandText
            val updated: String = when (brand) {
                "INFINITI_GOM", "INFINITI" ->
                    brandText.replace("Nissan/Renault", "INFINITI")
                        .replace("NissanConnect services", "MyINFINITI")
                        .replace("NissanConnect Services", "MyINFINITI")
                        .replace("NissanConnect Service", "MyINFINITI")
                        .replace("Nissan Connect", "MyINFINITI")
                        .replace("NissanConnect Services App", "MyINFINITI App")
                        .replace("NissanConnect", "MyINFINITI")
                        .replace("NISSAN", "INFINITI")
                        .replace("Nissan", "INFINITI")
                        .run {
                            // The extra replacements run only when the default locale's language
                            // code is Arabic, compared after uppercasing it.
                            if (Locale.getDefault().language.uppercase(Locale.ROOT) == "AR") {
                                replace(
                                    "NissanConnect",
                                    "MyINFINITI"
                                ).replace("INFINITIConnect", "MyINFINITI")
                            } else this
                        }
                "NISSAN", "NISSAN_GOM" ->
                    brandText.replace("Nissan/Renault", "MyNISSAN")
                        .replace("NissanConnect services", "MyNISSAN")
                        .replace("NissanConnect Services", "MyNISSAN")
                        .replace("NissanConnect Service", "MyNISSAN")
                        .replace("Nissan Connect", "MyNISSAN")
                        .replace("NissanConnect", "MyNISSAN")
                        .replace("MyINFINITI App", "NissanConnect Services App")

                else -> return brandText
            }
            NciLog.warn("BrandMaterialTextView", "updatedBrand = $updated")
            return updated
        }
    }


}
