/*
 * Presents a form where the user picks two security questions from a fetched list, types an answer
 * for each and submits both through the parent view model. Attaching the view binds its child
 * views, wires click, focus and text listeners, and requests the question list, keeping the
 * question fields disabled until the list observer fires. setParentViewModel subscribes three
 * observers tied to the current activity and may switch to edit mode. Because those observers and
 * applyDoneMode touch the bound views, setParentViewModel relies on onAttachedToWindow having run
 * first, and onDetachedFromWindow relies on the lateinit parentViewModel being set.
 */
package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import resources.R

import org.platform.service.core.ViewUtils
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.ralratec.analytics.RalraTecAnalytics
import org.platform.service.features.ralratec.viewmodel.RalraTecViewModel

import org.valmedex.service.core.view.notification.NotificationHistoryScreen
import org.valmedex.service.core.view.generic.dialog.SelectionDialog
import org.valmedex.service.core.view.generic.dialog.SelectionListener
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import analytics3.AnalyticsScreen
import org.valmedex.service.nci.garritix.view.component.StepIndicator
import org.valmedex.service.nci.ralratec.model.SvtSecurityQuestion
import org.valmedex.service.nci.ralratec.model.SvtUserIdentityChallenge
import org.valmedex.service.nci.ralratec.model.SvtUserSettings

/**
 * View group for the security question answers of step three of the Vehicle Recovery flow.
 */
class Step3SecurityQuestionViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), DetailsView<SvtUserIdentityChallenge> {

    /** First question text edit. */
    private lateinit var etQuestion1: TextInputEditText
    /** First question answer text edit. */
    private lateinit var etAnswer1: TextInputEditText
    /** First question answer text input layout (TIL). */
    private lateinit var tilAnswer1: TextInputLayout
    /** Second question text edit. */
    private lateinit var etQuestion2: TextInputEditText
    /** Second question answer text input layout (TIL). */
    private lateinit var tilAnswer2: TextInputLayout
    /** Second question answer text edit. */
    private lateinit var etAnswer2: TextInputEditText
    /** Next button. */
    private lateinit var btnSecurityQuestionNext: AppCompatButton
    /** Indeterminate state decorator. */
    private lateinit var iSWDLoading: IndeterminateStateWidgetDecorator
    /** User's selection for the first question. */
    private var questionOneIndex = -1
    /** User's selection for the second question. */
    private var questionTwoIndex = -1
    /** List of questions received from api. */
    private lateinit var questionList: List<SvtSecurityQuestion>
    /** User settings posted by the view model. */
    private lateinit var userSetting: SvtUserSettings
    /** Reference to the parent view model. */
    private lateinit var parentViewModel: RalraTecViewModel

    /**
     * bindViews must run before bindListeners, which attaches listeners to the lateinit views it
     * assigns; the question list is requested last because that step also disables both question
     * fields.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindViews()
        bindListeners()
        getSecurityQuestionList()
    }

    override fun onDetachedFromWindow() {
        // Removes the same observer instances that setParentViewModel registered; the user
        // settings and question live data may be null, hence the safe calls, while the loading
        // live data is used directly.
        val liveData = parentViewModel.getUserSettingsLiveData()
        liveData?.removeObserver(userSettingsObserver)

        parentViewModel.getLoadingLiveData().removeObserver(loadingObserver)

        parentViewModel.getSecurityQuestionsLiveData()?.removeObserver(questionListObserver)
        // Stops the loading decorator before the base class detaches the view.
        iSWDLoading.onStop()
        super.onDetachedFromWindow()
    }

    override fun setParentViewModel(parentViewModel: RalraTecViewModel) {
        this.parentViewModel = parentViewModel

        val liveData = parentViewModel.getUserSettingsLiveData()
        // All three observers use the current activity as lifecycle owner; the !! throws if there
        // is no current activity.
        liveData?.observe(ViewUtils.getCurrentActivity()!!, userSettingsObserver)

        parentViewModel.getLoadingLiveData().observe(ViewUtils.getCurrentActivity()!!, loadingObserver)

        parentViewModel.getSecurityQuestionsLiveData()?.observe(ViewUtils.getCurrentActivity()!!, questionListObserver)

        // Runs after the observers are registered, so edit mode changes the button label and
        // answer fields once the view model is known.
        applyDoneMode()
    }

    override fun getScreenName() = AnalyticsScreen.VEHICLE_RECOVERY_SELECT_QUESTION

    /**
     * Bind the ui elements in this view.
     */
    private fun bindViews() {
        etQuestion1 = findViewById(R.id.edt_svt_question_one)
        etQuestion2 = findViewById(R.id.edt_svt_question_two)
        etAnswer1 = findViewById(R.id.edt_svt_answer_one)
        tilAnswer1 = findViewById(R.id.til_edt_svt_answer_one)
        tilAnswer2 = findViewById(R.id.til_edt_svt_answer_two)
        etAnswer2 = findViewById(R.id.edt_svt_answer_two)
        btnSecurityQuestionNext = findViewById(R.id.btn_svt_security_question_next)

        // All four fields get watchers, so the button state is re-evaluated on every change,
        // including text set by fillFromSettings and fillFromChallenge.
        addTextWatcher(etQuestion1)
        addTextWatcher(etAnswer1)
        addTextWatcher(etQuestion2)
        addTextWatcher(etAnswer2)

        // The button stays disabled until the watchers find the form filled.
        setHeaderButtonEnabled(false)

        // Each hint is formatted with its question number, 1 or 2.
        etQuestion1.hint = context.getString(R.string.svt_edt_question_hint, 1)
        etQuestion2.hint = context.getString(R.string.svt_edt_question_hint, 2)

        etAnswer1.hint = context.getString(R.string.svt_edt_answer_hint, 1)
        etAnswer2.hint = context.getString(R.string.svt_edt_answer_hint, 2)

        iSWDLoading = IndeterminateStateWidgetDecorator(findViewById(R.id.svt_question_container), 0)
    }

    /**
     * Bind listeners for the UI elements in this view.
     */
    private fun bindListeners() {
        etQuestion1.setOnClickListener { showQuestionOneDialog() }

        etQuestion2.setOnClickListener { showQuestionTwoDialog() }

        btnSecurityQuestionNext.setOnClickListener { submitAnswers() }

        // On losing focus a null, empty or whitespace-only answer shows the error; for example "
        // " trims to empty and triggers it, because a null text makes the check equal null, which
        // is also not false. Any other answer clears the error.
        etAnswer1.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (etAnswer1.text?.trim()?.isEmpty() != false) {
                    tilAnswer1.isErrorEnabled = true
                    tilAnswer1.error = tilAnswer1.context.getString(R.string.svt_error_user_invalid_answer)
                } else {
                    tilAnswer1.isErrorEnabled = false
                }
            }
        }

        // Unlike the first answer, the error is cleared when the field gains focus and only set
        // when it loses focus while blank; a filled answer leaves the error state untouched on
        // blur.
        etAnswer2.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tilAnswer2.isErrorEnabled = false
            } else {
                if (etAnswer2.text?.trim()?.isEmpty() != false) {
                    tilAnswer2.isErrorEnabled = true
                    tilAnswer2.error = tilAnswer2.context.getString(R.string.svt_error_user_invalid_answer)
                }
            }
        }
    }

    /**
     * Update the state of the next button based on selected questions and given answers.
     */
    private fun updateNextButtonState() {
        setHeaderButtonEnabled(isFormFilled())
    }

    /**
     * @return True if user has answered both questions. False otherwise.
     */
    private fun isFormFilled(): Boolean {
        // Question texts are checked as they are, while answers are trimmed, so an answer of only
        // spaces counts as missing.
        return !etQuestion1.text.isNullOrEmpty()
            && !etAnswer1.text?.trim().isNullOrEmpty()
            && !etQuestion2.text.isNullOrEmpty()
            && !etAnswer2.text?.trim().isNullOrEmpty()
    }

    /**
     * Update the state of the next button based on selected questions and given answers,
     * and on whether they differ from the saved ones.
     */
    private fun updateNextButtonWithAnswers() {
        // In edit mode the form must be complete and also differ from the saved settings, so an
        // unchanged form leaves the button disabled.
        setHeaderButtonEnabled(isFormFilled() && areAnswersCorrect())
    }

    /**
     * Submit answers to the view model, with a loading screen.
     */
    private fun submitAnswers() {
        // Texts are sent untrimmed, exactly as typed.
        val challenge = SvtUserIdentityChallenge(
            secretQuestion1 = etQuestion1.text.toString(),
            secretAnswer1 = etAnswer1.text.toString(),
            secretQuestion2 = etQuestion2.text.toString(),
            secretAnswer2 = etAnswer2.text.toString()
        )
        parentViewModel.setUserIdentityChallenge(challenge)

        // When the view model cannot build settings, an error is shown and no loading state
        // starts; the submission is tracked in analytics either way.
        val settings = parentViewModel.buildUserSettings()
        if (settings != null) {
            parentViewModel.saveUserSettings(settings)
            // The loading indicator stays on until loadingObserver receives a value.
            setLoading(true)
        } else {
            showApiError()
        }
        RalraTecAnalytics.trackSecurityQuestionsSubmitted(getScreenName())
    }

    /**
     * Observer for the user settings.
     */
    private val userSettingsObserver = object : Observer<SvtUserSettings> {
        // Null settings are ignored, so userSetting stays uninitialized until the first non-null
        // value arrives.
        override fun onChanged(settings: SvtUserSettings?) {
            if (settings != null) {
                userSetting = settings
                fillFromSettings(settings)
            }
        }
    }

    /**
     * Fill the form using existing user settings.
     */
    private fun fillFromSettings(settings: SvtUserSettings) {
        // Questions and answers are filled only when the settings carry them; each setText fires
        // the text watchers.
        settings.userIdentityQuestionAnswer?.let {
            etQuestion1.setText(it.secretQuestion1)
            etAnswer1.setText(it.secretAnswer1)
            etQuestion2.setText(it.secretQuestion2)
            etAnswer2.setText(it.secretAnswer2)
        }

        // Colour and plate number are passed to the view model as strings, each only when present.
        settings.vehicleColorNumberPlate?.color?.toString()?.let { parentViewModel.setVehicleColor(it) }
        settings.vehicleColorNumberPlate?.plateNumber?.toString()?.let { parentViewModel.setPlateNumber(it) }

        // Applies the edit-mode comparison whatever the mode, so the freshly filled form is judged
        // against the settings just stored.
        updateNextButtonWithAnswers()
    }

    /**
     * A null challenge leaves the form unchanged; button state is updated through the text
     * watchers.
     */
    override fun fillFromChallenge(item: SvtUserIdentityChallenge?) {
        item?.also {
            etQuestion1.setText(item.secretQuestion1)
            etAnswer1.setText(item.secretAnswer1)
            etQuestion2.setText(item.secretQuestion2)
            etAnswer2.setText(item.secretAnswer2)
        }
    }

    override fun getCardViewModelClass(): Class<*>? = null

    /**
     * @return False if the form still holds the saved questions and answers unchanged. True otherwise.
     */
    private fun areAnswersCorrect(): Boolean {
        // Before any settings arrive there is nothing to compare, so the form counts as changed.
        if (!::userSetting.isInitialized) {
            return true
        }

        // Expects the saved settings to hold all four question and answer values; the !! throws if
        // any is missing.
        val original = userSetting.userIdentityQuestionAnswer!!

        // Compares exact, untrimmed strings: if all four match, for example the same two questions
        // with the same answers, the result is false and the done button stays disabled.
        return !(original.secretQuestion1!! == etQuestion1.text.toString()
            && original.secretQuestion2!! == etQuestion2.text.toString()
            && original.secretAnswer1!! == etAnswer1.text.toString()
            && original.secretAnswer2!! == etAnswer2.text.toString())
    }

    /**
     * Observer for the posted security question list.
     */
    private val questionListObserver = object : Observer<List<SvtSecurityQuestion>> {
        // Re-enables the question fields that getSecurityQuestionList disabled.
        override fun onChanged(list: List<SvtSecurityQuestion>) {
            questionList = list
            etQuestion1.isEnabled = true
            etQuestion2.isEnabled = true
        }
    }

    /**
     * Display the first dialog for question one.
     */
    private fun showQuestionOneDialog() {
        // Entries without question text are skipped when building the dialog items.
        val questions = ArrayList<String>()
        questionList.forEach { it.question?.let { questions.add(it) } }

        // Indices are recovered from the displayed texts first, so a form filled from saved
        // settings opens with its current choices.
        resolveQuestionIndices()

        val dialog = SelectionDialog(context)
        dialog.setTitle(context.getString(R.string.svt_select_question_title, QUESTION_ONE))
        dialog.setItems(questions, object : SelectionListener {
            override fun onSelected(index: Int, selectedText: String) {
                // Picking a question clears the old answer and enables the answer field for the
                // new one.
                questionOneIndex = index
                etQuestion1.setText(selectedText)
                etAnswer1.text?.clear()
                etAnswer1.isEnabled = true
            }
        }, questionOneIndex, questionTwoIndex)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                RalraTecAnalytics.trackQuestionDialogDismissed(getScreenName())
            }
        })
        dialog.show()
    }

    /**
     * Display the second dialog for question two.
     */
    private fun showQuestionTwoDialog() {
        // Mirrors the first dialog with the roles of the two questions and indices swapped.
        val questions = ArrayList<String>()
        questionList.forEach { it.question?.let { questions.add(it) } }

        resolveQuestionIndices()

        val dialog = SelectionDialog(context)
        dialog.setTitle(context.getString(R.string.svt_select_question_title, QUESTION_TWO))
        dialog.setItems(questions, object : SelectionListener {
            override fun onSelected(index: Int, selectedText: String) {
                questionTwoIndex = index
                etQuestion2.setText(selectedText)
                etAnswer2.text?.clear()
                etAnswer2.isEnabled = true
            }
        }, questionTwoIndex, questionOneIndex)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                RalraTecAnalytics.trackQuestionDialogDismissed(getScreenName())
            }
        })
        dialog.show()
    }

    /**
     * Attempt to resolve the selected question indices from the question texts already shown.
     */
    private fun resolveQuestionIndices() {
        // Runs only while no selection is recorded; the first list entry whose text equals the
        // field wins, for example saved text matching the third entry gives index 2, and no match
        // leaves -1.
        if (questionOneIndex == -1) {
            val questionOneText = etQuestion1.text
            if (questionOneText != null && questionOneText.isNotEmpty()) {
                for ((index, item) in questionList.withIndex()) {
                    if (item.question == questionOneText.toString()) {
                        questionOneIndex = index
                        break
                    }
                }
            }
        }

        // Same lookup for the second question, independent of the first.
        if (questionTwoIndex == -1) {
            val questionTwoText = etQuestion2.text
            if (questionTwoText != null && questionTwoText.isNotEmpty()) {
                for ((index, item) in questionList.withIndex()) {
                    if (item.question == questionTwoText.toString()) {
                        questionTwoIndex = index
                        break
                    }
                }
            }
        }
    }

    /**
     * Observer for posted loading calls.
     */
    private val loadingObserver = object : Observer<Boolean> {
        // Both values end the loading state; false additionally shows the API error before hiding
        // it.
        override fun onChanged(show: Boolean) {
            if (show) {
                setLoading(false)
            } else {
                showApiError()
                setLoading(false)
            }
        }
    }

    /**
     * Set loading state. Show progress bar if loading is required or hide it if not.
     *
     * @param show Loading state or false if not loading.
     */
    fun setLoading(show: Boolean) {
        // True switches the decorator to its indeterminate state, false back to determinate.
        if (show) {
            iSWDLoading.setIndeterminate()
        } else {
            iSWDLoading.setDeterminate()
        }
    }

    /**
     * Show API error.
     */
    private fun showApiError() {
        NotificationHistoryScreen.getInstance().showMessage(false, context.getString(R.string.svt_api_error))
    }

    /**
     * Enable or disable the active button in the header.
     */
    private fun setHeaderButtonEnabled(enabled: Boolean) {
        btnSecurityQuestionNext.isEnabled = enabled
    }

    /**
     * Helper method for getting security question list.
     */
    private fun getSecurityQuestionList() {
        // The service manager is cast to INCIServiceManager to reach the security service; the
        // cast throws if the manager has another type.
        val nciServiceManager = NCIApplication.getInstance().getServiceManager()
        val authManager = ((nciServiceManager) as INCIServiceManager).getSecurityService()
        authManager.requestSecurityQuestion()

        // The question fields stay disabled until questionListObserver receives the list.
        etQuestion1.isEnabled = false
        etQuestion2.isEnabled = false
    }

    /**
     * Helper method to add text change listeners to inputs.
     *
     * @param til Input field.
     */
    private fun addTextWatcher(til: TextInputEditText?) {
        // The !! throws on a null field; all four callers pass fields already bound in bindViews.
        til!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Edit mode is detected by comparing the button label with the done string that
                // applyDoneMode sets, so changing that label changes which check enables the
                // button.
                if (btnSecurityQuestionNext.text == context.getString(R.string.svt_button_done)) {
                    updateNextButtonWithAnswers()
                } else {
                    updateNextButtonState()
                }
            }
        })
    }

    /**
     * In edit mode, hide the step indicator, show the done button and enable the answer fields.
     */
    private fun applyDoneMode() {
        // Outside edit mode the step indicator, button label and answer fields are left as laid
        // out.
        if (parentViewModel.isEditMode()) {
            val stepView: StepIndicator = findViewById(R.id.step_view)
            stepView.visibility = View.GONE

            btnSecurityQuestionNext.text = context.getString(R.string.svt_button_done)
            // Answers are enabled directly because in edit mode no question is chosen from the
            // dialog, which would otherwise enable them.
            etAnswer1.isEnabled = true
            etAnswer2.isEnabled = true
        }
    }

    companion object {
        /**
         * Formatted into the selection dialog titles to number the two questions.
         */
        private const val QUESTION_ONE = 1
        private const val QUESTION_TWO = 2
    }
}
