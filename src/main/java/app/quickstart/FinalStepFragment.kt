/*
 * Shows the closing screen of the quick guide: the view comes from a generated binding that has a
 * container and a button, and the container gets a background color. The button notifies an
 * optional listener and then logs a finish tap. Each time the view is created, it also stores the
 * congratulation flag in AppPreferences, so the flag is set as soon as this screen is built, even
 * if the button is never tapped.
 */
package app.quickstart

import app.analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding.IconButtonItemBinding
import preferences.AppPreferences
import preferences.PreferenceKey
import resources.R

/**
 * The listener may be null; a tap then only logs the analytics event.
 */
class FinalStepFragment(private val finishClickListener: FinishClickListener? = null) : Fragment() {

    private lateinit var finalStepBinding: IconButtonItemBinding

    interface FinishClickListener {
        fun onFinish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        finalStepBinding = IconButtonItemBinding.inflate(inflater)
        return finalStepBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        finalStepBinding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.final_step_background))
        finalStepBinding.button.setOnClickListener(::onFinishClick)
        // Remember that the congratulation step of the quick guide has been shown
        AppPreferences.putBoolean(PreferenceKey.QUICK_GUIDE_CONGRATULATION, true)
    }

    /**
     * The listener runs before the tracking call; with no listener, only the event is logged.
     */
    private fun onFinishClick(view: View) {
        finishClickListener?.onFinish()
        EventTracker.INSTANCE.logFinishTap()
    }

    companion object {

        /**
         * Unlike the constructor, this factory requires a non-null listener.
         */
        fun create(finishClickListener: FinishClickListener): FinalStepFragment {
            return FinalStepFragment(finishClickListener)
        }
    }
}
