/*
 * A search button that swaps its label for a progress spinner while a search runs. The layout is
 * inflated into this FrameLayout and its three child views are looked up once, so a missing id
 * fails at construction. A tap is accepted only while not loading: it switches to the loading
 * state first and then calls the registered listener. The caller must call hideLoading when its
 * search ends, or the button stays disabled.
 */
package org.valmedex.service.nci.srpinhouse.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import resources.R
import com.google.android.material.textview.MaterialTextView

class SearchLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val searchText: MaterialTextView
    private val progressBar: ProgressBar
    private val searchButton: FrameLayout

    private var loading = false

    private var onSearchClickListener: (() -> Unit)? = null

    init {
        View.inflate(
            context,
            R.layout.viewSearchLoading,
            this
        )

        searchText = findViewById<MaterialTextView>(R.id.searchTxtName)!!
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        searchButton = findViewById<FrameLayout>(R.id.searchButtonId)!!

        searchButton.setOnClickListener {
            // Ignores taps during a search, so a second tap cannot start another search while one
            // is running.
            if (!loading) {
                showLoading()
                onSearchClickListener?.invoke()
            }
        }
    }

    fun showLoading() {
        loading = true
        searchText.visibility = GONE
        progressBar.visibility = VISIBLE
        searchButton.isClickable = false
    }



    fun hideLoading() {
        loading = false
        progressBar.visibility = GONE
        searchText.visibility = VISIBLE
        searchButton.isClickable = true
    }

    fun setOnSearchClickListener(listener: () -> Unit) {
        onSearchClickListener = listener
    }
}
