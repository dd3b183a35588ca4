package recoveryview

import android.content.Context
import androidx.annotation.StringRes

object TextFormatter {
    /**
     * The string resource with its format arguments filled in.
     */
    fun format(context: Context, @StringRes resId: Int, vararg args: Any?): String =
        context.getString(resId, *args)
}
