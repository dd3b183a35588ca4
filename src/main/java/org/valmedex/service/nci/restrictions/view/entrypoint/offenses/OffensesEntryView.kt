package org.valmedex.service.nci.restrictions.view.entrypoint.offenses

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import app.logging.NciLog
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.view.cardview.CardViewStateListener
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.restrictions.viewmodel.entrypoint.offenses.OffensesEntryModel
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R

class OffensesEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseErrorCardView(context, attrs, defStyleAttr), CardViewStateListener, RefreshListener {

    private var refreshAddon: RefreshAddon? = null
    /**
     * Created on first use. onDetachedFromWindow calls onStop, so it is created there even if
     * loading was never shown.
     */
    private val ISWDLoading by lazy { IndeterminateStateWidgetDecorator(this, 0) }

    private lateinit var tvTimeCount: MaterialTextView
    private lateinit var tvAreaCount: MaterialTextView
    private lateinit var tvSpeedCount: MaterialTextView

    private fun initializeUI() {
        tvTimeCount = findViewById(R.id.timeCountTextView)
        tvAreaCount = findViewById(R.id.areaCountTextView)
        tvSpeedCount = findViewById(R.id.speedCountTextView)
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    override fun getCardViewModelClass(): Class<*> {
        return OffensesEntryModel::class.java
    }

    override fun getNormalCardViewLayout(): CardViewLayout {
        return this
    }

    override fun onAddonClear() {
        refreshAddon = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The count views are bound on attach, not on inflate. The show* methods need the view to
        // have been attached at least once.
        initializeUI()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ISWDLoading.onStop()
    }

    fun showOffenseCounts(timeOffenses: Int, areaOffenses: Int, speedOffenses: Int) {
        // Formatting with the default locale gives locale-specific digits. RestrictionsEntryView
        // instead converts Arabic digits to Western ones.
        tvTimeCount.text = "%d".format(Locale.getDefault(), timeOffenses)
        tvAreaCount.text = "%d".format(Locale.getDefault(), areaOffenses)
        tvSpeedCount.text = "%d".format(Locale.getDefault(), speedOffenses)
    }

    fun showEmptyCounts() {
        tvTimeCount.text = context.getString(R.string.empty_offense_count_placeholder)
        tvAreaCount.text = context.getString(R.string.empty_offense_count_placeholder)
        tvSpeedCount.text = context.getString(R.string.empty_offense_count_placeholder)
    }

    fun setIndeterminateState(indeterminate: Boolean) {
        if (indeterminate) {
            ISWDLoading.setIndeterminate()
        } else {
            // Leaving the loading state reports the refresh as finished to the attached addon, if
            // any.
            refreshAddon?.let {
                it.finishRefresh(this)
                NciLog.warn("OffensesEntryView", "Stop Refreshing the OffensesEntryView")
            }
            ISWDLoading.setDeterminate()
        }
    }

    override fun startRefresh() {
        // The refresh is handed to the model. The cast matches the class returned by
        // getCardViewModelClass.
        NciLog.warn("OffensesEntryView", "Start Refreshing the OffensesEntryView")
        (viewModel as OffensesEntryModel).startRefresh()
    }

    fun showUnavailableCounts() {
        tvTimeCount.text = context.getString(R.string.unavailable_offense_count_placeholder)
        tvAreaCount.text = context.getString(R.string.unavailable_offense_count_placeholder)
        tvSpeedCount.text = context.getString(R.string.unavailable_offense_count_placeholder)
    }
}
