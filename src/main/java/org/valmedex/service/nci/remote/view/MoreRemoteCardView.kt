/*
 * Once its layout is inflated, this card wires the remote image button to open the remote activity
 * through an intent built by Henson, gives the button its remote drawable and hides the SRP text
 * view.
 */
package org.valmedex.service.nci.remote.view

import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import resources.R
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication

class MoreRemoteCardView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : BaseErrorCardView(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupRemoteButton()
    }

    private fun setupRemoteButton() {
        val imageButton: AppCompatImageButton? = findViewById(R.id.imb_more_remote_image)

        // The button may be absent from the layout; then no listener or drawable is set, but the
        // SRP text view is still hidden below.
        imageButton?.let {
            it.setOnClickListener {
                onRemoteButtonClick(this, it)
            }
            // If loading the drawable as the background throws InflateException, the same drawable
            // is set as the image resource instead.
            try {
                it.background = ContextCompat.getDrawable(
                    it.context,
                    R.drawable.ic_more_remote
                )
            } catch (e: InflateException) {
                it.setImageResource(R.drawable.ic_more_remote)
            }
        }

        // Hide the SRP text view
        val srpTextView: TextView? = findViewById(R.id.tv_more_remote_srp)
        srpTextView?.visibility = View.GONE
    }

    companion object {
        /**
         * Does nothing for a null card; the clicked view is not used.
         */
        private fun onRemoteButtonClick(remoteCard: MoreRemoteCardView?, view: View?) {
            remoteCard?.openRemoteActivity()
        }
    }

    private fun openRemoteActivity() {
        // The intent is built from the application instance but started from this view's context,
        // with no options bundle.
        val intent = Henson.with(NCIApplication.getInstance())
            .gotoRemoteActivity()
            .build()
        ContextCompat.startActivity(context, intent, null)
    }
}
