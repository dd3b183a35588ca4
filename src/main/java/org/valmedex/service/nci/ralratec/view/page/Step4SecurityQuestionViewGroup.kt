/*
 * Shows a settings page where the user picks two security questions from a fetched list, types an
 * answer for each and saves them. When the view attaches it looks up its views, wires the pickers,
 * the text watchers and the button, and requests the question list. setParentViewModel then
 * observes three view-model streams: the question list fills the pickers, saved user settings
 * prefill the four fields and start plate observation, and the save result hides the loader. Every
 * edit re-decides whether the button is enabled, and the button builds a challenge and hands it to
 * the view model to save. Because these callbacks touch the lateinit views, onAttachedToWindow has
 * to run before setParentViewModel.
 */
package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View.OnFocusChangeListener
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.analytics6.AnalyticsLogger
import app.base.BaseApplication
import usersettings.pages.SettingsPage
import app.dialog2.ItemClickListener
import app.dialog2.ListBottomSheet
import app.logging.NciLog
import resources.R
import app.ui.SnackBarUtil
import app.vehicle2.SvtManager
import analytics3.AnalyticsScreen
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.ralratec.model.SvtSecurityQuestion
import org.valmedex.service.nci.ralratec.model.SvtUserIdentityChallenge
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import ralratec.viewmodel.ParentViewModel

class Step4SecurityQuestionViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), SettingsPage {

    /**
     * The lateinit views are assigned in initializeViews, so touching any of them before
     * onAttachedToWindow throws UninitializedPropertyAccessException.
     */
    private lateinit var etQuestion1: TextInputEditText
    private lateinit var etQuestion2: TextInputEditText
    private lateinit var etAnswer1: TextInputEditText
    private lateinit var etAnswer2: TextInputEditText
    private lateinit var tilQuestion1: TextInputLayout
    private lateinit var tilQuestion2: TextInputLayout
    private lateinit var tilAnswer1: TextInputLayout
    private lateinit var tilAnswer2: TextInputLayout
    private lateinit var btnSecurityQuestionNext: AppCompatButton

    /**
     * Set only by onUserSettingsChanged; isIdentityChanged checks isInitialized first, and the
     * other readers expect settings to have arrived already.
     */
    private lateinit var userSetting : SvtUserSettings
    private var questionList: List<SvtSecurityQuestion>? = null
    private lateinit var iSWDLoading : IndeterminateStateWidgetDecorator
    private lateinit var parentViewModel: ParentViewModel
    private val vinLiveData: LiveData<String> = PlateDataStore.getVinLiveData()
    /**
     * Keeps the last non-null value read from vinLiveData, so an empty string means no value has
     * arrived yet.
     */
    private var selectedColor: String = ""
    private val plateLiveData: LiveData<String> = PlateDataStore.getPlateLiveData()

    private var selectedPlate: String = ""

    /**
     * Position in questionList of each chosen question, with -1 meaning none. The picker sets it,
     * and updateQuestionIndexes can also recover it from the field text.
     */
    private var question1Index = -1
    private var question2Index = -1


    override fun getCardViewModelClass(): Class<*>? = null
    override fun bindModel(model: Any?) {
        // The cast throws ClassCastException for any model that is not an
        // SvtUserIdentityChallenge; null passes through and leaves the fields unchanged.
        bindChallenge(model as SvtUserIdentityChallenge?)
    }

    val screenName: AnalyticsScreen
        get() = AnalyticsScreen.VEHICLE_RECOVERY_SELECT_QUESTION

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The views must exist before listeners are added and before getSecurityQuestionList sets
        // their enabled state.
        initializeViews()
        setupClickListeners()
        getSecurityQuestionList()
    }

    override fun onDetachedFromWindow() {
        // parentViewModel is lateinit, so detaching without a prior setParentViewModel call
        // throws. The plate observer is removed by hand because it uses observeForever and is not
        // tied to a lifecycle.
        parentViewModel.getUserSettingsData().removeObserver(userSettingsObserver)
        parentViewModel.getSaveSettingsResult().removeObserver(loadingObserver)
        parentViewModel.getQuestionsData().removeObserver(questionListObserver)
        plateLiveData.removeObserver(plateObserver)
        iSWDLoading.onStop()
        PlateDataStore.clearAll()
        super.onDetachedFromWindow()
    }

    override fun setParentViewModel(parentViewModel: ParentViewModel) {
       this.parentViewModel = parentViewModel
        NciLog.warnDefault("parentviewmodel" + parentViewModel)
       // Observers are bound to the owner returned by BaseApplication.getCurrentOwner(), and the
       // !! throws if that owner is null.
       parentViewModel.getUserSettingsData().observe(BaseApplication.getCurrentOwner()!!, userSettingsObserver)
       parentViewModel.getSaveSettingsResult().observe(BaseApplication.getCurrentOwner()!!, loadingObserver)
       parentViewModel.getQuestionsData().observe(BaseApplication.getCurrentOwner()!!, questionListObserver)
       updateEditableState()
   }
    private fun  getSecurityQuestionList(){
        (NCIApplication.getInstance().getAppComponent() as INCIServiceManager).getSecurityService().requestSecurityQuestion()
        etQuestion1.isEnabled = isEditable()
        etQuestion2.isEnabled = isEditable()
    }
    private fun addTextWatchers(inputEditText : TextInputEditText){

        inputEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(
                editable: Editable?
            ) {
                // The button text picks the rule. In save mode (text set by updateEditableState)
                // the button also needs a change from the saved data; otherwise filled fields are
                // enough.
                if (btnSecurityQuestionNext.text == context.getString(R.string.security_question_save_button)) {
                    updateAnswerValidation()
                } else {
                    updateHeaderButtonForInput()
                }
            }
        })

    }

    private fun initializeViews() {
        etQuestion1 = findViewById(R.id.et_question1)
        etQuestion2 = findViewById(R.id.et_question2)
        tilQuestion1 = findViewById<TextInputLayout>(R.id.til_question1)
        tilQuestion2 = findViewById<TextInputLayout>(R.id.til_question2)
        etAnswer1 = findViewById(R.id.et_answer1)
        tilAnswer1 = findViewById<TextInputLayout>(R.id.til_answer1)
        tilAnswer2 = findViewById<TextInputLayout>(R.id.til_answer2)
        etAnswer2 = findViewById(R.id.et_answer2)
        btnSecurityQuestionNext = findViewById(R.id.btn_next)

        addTextWatchers(etQuestion1)
        addTextWatchers(etAnswer1)
        addTextWatchers(etQuestion2)
        addTextWatchers(etAnswer2)
        // The button starts disabled and stays so until a watcher or plateObserver enables it.
        setHeaderButtonEnabled(false)
        // The format argument is the question number, so the two fields get the hint for question
        // 1 and question 2.
        etQuestion1.hint = context.getString(R.string.security_question_hint, 1)
        etQuestion2.hint = context.getString(R.string.security_question_hint,2)
        etAnswer1.hint = context.getString(R.string.security_answer_hint,1)
        etAnswer2.hint = context.getString(R.string.security_answer_hint,2)
        // The loader decorator wraps the loaderLayout view, and showLoader switches it between its
        // indeterminate and determinate states.
        iSWDLoading = IndeterminateStateWidgetDecorator(
            findViewById(R.id.loaderLayout), 0
        )
    }

    private fun setupClickListeners() {
        etQuestion1.setOnClickListener {
            showQuestion1Picker()
        }

        etQuestion2.setOnClickListener {
            showQuestion2Picker()
        }

        btnSecurityQuestionNext.setOnClickListener {
            submitAnswers()
        }

        etAnswer1.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onAnswer1FocusChanged(hasFocus)
        }

        etAnswer2.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onAnswer2FocusChanged(hasFocus)
        }

    }
    @Suppress("UNCHECKED_CAST")
    private val questionListObserver = Observer<Any?> { questions ->
        applyQuestionList(questions as List<SvtSecurityQuestion>)
    }

    private val userSettingsObserver = Observer<Any?> { settings ->
            onUserSettingsChanged(settings as SvtUserSettings?)
    }

    private val loadingObserver = Observer<Boolean> { isLoading ->
        onLoadingChanged(isLoading)
    }

    private fun applyQuestionList(questions: List<SvtSecurityQuestion>) {
        // Stores the list and re-applies editability to the two question fields; the pickers read
        // questionList each time they open.
        questionList = questions
        etQuestion1.isEnabled = isEditable()
        etQuestion2.isEnabled = isEditable()
    }

    private fun onUserSettingsChanged(settings: SvtUserSettings?) {
        // A null settings value is ignored and leaves userSetting and the fields as they were.
        settings?.let {
            userSetting = it
            applyUserSettings(it)
        }
    }

    private fun applyUserSettings(userSetting: SvtUserSettings) {
        // setText fires the text watchers once per field, and updateAnswerValidation below then
        // settles the button state after all four fields are filled.
        userSetting.userIdentityQuestionAnswer?.let { challenge ->
            etQuestion1.setText(challenge.secretQuestion1)
            etAnswer1.setText(challenge.secretAnswer1)
            etQuestion2.setText(challenge.secretQuestion2)
            etAnswer2.setText(challenge.secretAnswer2)

        }
        updateAnswerValidation()
        observePlateNumber()
    }

    // False only when all four fields still equal the saved challenge
    private fun isIdentityChanged() : Boolean{
        if (::userSetting.isInitialized) {
            val existingAnswers = userSetting.userIdentityQuestionAnswer
            if (existingAnswers?.secretQuestion1?.equals(etQuestion1.text.toString()) == true
                && existingAnswers?.secretQuestion2?.equals(etQuestion2.text.toString()) == true
                && existingAnswers?.secretAnswer1?.equals(etAnswer1.text.toString()) == true
                && existingAnswers?.secretAnswer2?.equals(etAnswer2.text.toString()) == true) {
                return false
            }
        }
        return true
    }
    private fun hasColorChanged(): Boolean {
        // A null LiveData value keeps the previous selectedColor instead of clearing it.
        vinLiveData.value?.let { selectedColorParam ->
            selectedColor = selectedColorParam
        }
        if(selectedColor.isNotEmpty()) {
            // A null saved colour compares as an empty string, so any non-empty selection with no
            // saved colour counts as a change.
            val currentColor: String = userSetting.vehicleColorNumberPlate?.color ?: ""
            return selectedColor != currentColor
        }
        else {
            return false

        }
    }

    private fun observePlateNumber() {
        // Removing before adding keeps one registration when settings arrive more than once, since
        // observeForever with the same observer again would otherwise repeat.
        plateLiveData.removeObserver(plateObserver)
        plateLiveData.observeForever(plateObserver)
    }

    private val plateObserver = Observer<String> { plateNumberParam ->
            selectedPlate = plateNumberParam!!

            // This can only enable the button. A plate equal to the saved one, or an empty one,
            // leaves it as it is.
            if(selectedPlate.isNotEmpty()) {
                val currentPlate: String = userSetting.vehicleColorNumberPlate?.plateNumber?:""
                if (selectedPlate != currentPlate)
                setHeaderButtonEnabled(true)
            }
    }

    private fun onAnswer1FocusChanged(hasFocus : Boolean){
        if(!hasFocus){
            // Trimming means an answer of only spaces, such as "   ", is shown as empty when the
            // field loses focus.
            if(etAnswer1.text?.trim().isNullOrEmpty()) {
                tilAnswer1.isErrorEnabled = true
                tilAnswer1.error = tilAnswer1.context.getString(R.string.security_answer_empty_error)
            }else {
                tilAnswer1.isErrorEnabled = false
            }
        }
    }

    private fun onAnswer2FocusChanged(hasFocus : Boolean){
        if(!hasFocus){
            // The error is set when focus leaves an empty answer and cleared when the field gains
            // focus again.
            if(etAnswer2.text?.trim().isNullOrEmpty()) {
                tilAnswer2.isErrorEnabled = true
                tilAnswer2.error = tilAnswer2.context.getString(R.string.security_answer_empty_error)
            }
        }
        else{
            tilAnswer2.isErrorEnabled = false
        }
    }
    private fun onLoadingChanged(isLoading: Boolean) {
        // A true result sets the loader to determinate; a false result also shows the save-error
        // snackbar first.
        if (isLoading) {
            showLoader(false)
        } else {
            showErrorMessage()
            showLoader(false)
        }
    }


    private fun updateEditableState() {
        // Runs only while the view model reports the view active. It puts the button in save mode
        // and greys out every field at 0.7 alpha when editing is not allowed.
        if (parentViewModel.isViewActive()) {
            btnSecurityQuestionNext.text = context.getString(R.string.security_question_save_button)
            etQuestion1.isEnabled = isEditable()
            etQuestion2.isEnabled = isEditable()
            etAnswer1.isEnabled = isEditable()
            etAnswer2.isEnabled = isEditable()
            etQuestion1.alpha = if (isEditable()) 1.0f else 0.7f
            tilQuestion1.alpha = if (isEditable()) 1.0f else 0.7f
            etQuestion2.alpha = if (isEditable()) 1.0f else 0.7f
            tilQuestion2.alpha = if (isEditable()) 1.0f else 0.7f
            etAnswer1.alpha = if (isEditable()) 1.0f else 0.7f
            tilAnswer1.alpha = if (isEditable()) 1.0f else 0.7f
            etAnswer2.alpha = if (isEditable()) 1.0f else 0.7f
            tilAnswer2.alpha = if (isEditable()) 1.0f else 0.7f
        }
    }

    private fun isEditable() : Boolean {
        // Editing is allowed exactly when SvtManager.getDefaultId() returns false.
        return !SvtManager.getDefaultId()
    }

    private fun showQuestion1Picker() {

        val items = ArrayList<String>()
        // A null list gives an empty picker, and questions with a null text are left out of the
        // items.
        val questions = this.questionList.orEmpty()
        questions.forEach {
            val text : String? = it.question
            text?.let { question -> items.add(question) }
        }

        // Recovers the indices from the field text before opening, so prefilled questions can be
        // passed to the picker.
        updateQuestionIndexes()
        ListBottomSheet(context).apply {
            setTitle(context.getString(R.string.security_question_picker_title, 1))
            setContent(items, object : ItemClickListener {
                override fun onItemClick(index: Int, selectedText: String) {
                    question1Index = index
                    etQuestion1.setText(selectedText)

                    // Choosing a question clears its old answer, which fires the watcher and
                    // forces a new answer before the form is valid again.
                    etAnswer1.text?.clear()

                    etAnswer1.isEnabled = isEditable()
                }
            },question1Index, question2Index)
            setOnDismissListener {
                AnalyticsLogger.INSTANCE.logQuestionSelectDone(screenName)
            }
        }.show()
    }

    private fun showQuestion2Picker() {

        val items = ArrayList<String>()
        val questions = this.questionList.orEmpty()
        questions.forEach {
            val text : String? = it.question
            text?.let { question -> items.add(question) }
        }

        updateQuestionIndexes()
        ListBottomSheet(context).apply {
            setTitle(context.getString(R.string.security_question_picker_title, 2))
            setContent(items, object : ItemClickListener {
                override fun onItemClick(index: Int, selectedText: String) {
                    question2Index = index
                    etQuestion2.setText(selectedText)

                    // Same as for question 1: the old answer is cleared so it cannot stay paired
                    // with a different question.
                    etAnswer2.text?.clear()

                    etAnswer2.isEnabled = isEditable()
                }
            }, question2Index, question1Index)
            setOnDismissListener {
                AnalyticsLogger.INSTANCE.logQuestionSelectDone(screenName)
            }
        }.show()
    }

    private fun submitAnswers() {
        // The text is taken untrimmed, so surrounding spaces are saved as typed even though
        // validation trims them.
        val secretQuestion1Data = etQuestion1.text.toString();
        val secretAnswer1Data = etAnswer1.text.toString();

        val secretQuestion2Data = etQuestion2.text.toString();
        val secretAnswer2Data = etAnswer2.text.toString();
        val challenge = SvtUserIdentityChallenge(secretQuestion1Data,secretAnswer1Data,secretQuestion2Data,secretAnswer2Data)
        parentViewModel.setUserIdentity(challenge)
        // A null result means no settings could be built; nothing is saved and the error snackbar
        // is shown instead of the loader.
        var userSettings =  parentViewModel.buildUserSettings()

        if(userSettings != null){
            parentViewModel.saveUserSettings(userSettings)
            showLoader(true)
        }else{
            showErrorMessage()
        }

        // The plate store is cleared whether or not a save started.
        PlateDataStore.clearAll()
        AnalyticsLogger.INSTANCE.logNextTap(screenName)
    }

    private fun updateAnswerValidation() {
        // Example: all four fields equal the saved challenge and no colour is selected, so both
        // parts are false and the button is disabled.
        setHeaderButtonEnabled((isFormValid() && isIdentityChanged()) || (isFormValid() && hasColorChanged()))
    }

    private fun setHeaderButtonEnabled(enabled: Boolean) {
        btnSecurityQuestionNext.isEnabled = enabled
    }

    private fun updateHeaderButtonForInput() {
        setHeaderButtonEnabled(isFormValid())
    }

    private fun isFormValid(): Boolean {
        // Questions only need to be non-empty, while answers are trimmed first, so an answer of "
        // " makes the form invalid.
        return !TextUtils.isEmpty(etQuestion1.text) && !TextUtils.isEmpty(etAnswer1.text?.trim())
                && !TextUtils.isEmpty(etQuestion2.text) && !TextUtils.isEmpty(etAnswer2.text?.trim())

    }

    /**
     * A null model leaves the fields untouched. Each setText fires the text watchers.
     */
    fun bindChallenge(model: SvtUserIdentityChallenge?) {
        model?.let {
            etQuestion1.setText(it.secretQuestion1)
            etAnswer1.setText(it.secretAnswer1)
            etQuestion2.setText(it.secretQuestion2)
            etAnswer2.setText(it.secretAnswer2)
        }
    }

    private fun updateQuestionIndexes() {
        // An index is looked up only while still -1, so a picker choice is never replaced. The
        // first question whose text equals the field wins, for example a match at questionList
        // position 2 gives 2. With no match, an empty field or no list it stays -1.
        if (question1Index == -1) {
            etQuestion1.text?.let { input ->
                if (input.isNotEmpty()) {
                    for ((index, item) in this.questionList.orEmpty().withIndex()) {
                        if (item.question == input.toString()) {
                            question1Index = index
                            break
                        }
                    }
                }
            }
        }

        if (question2Index == -1) {
            etQuestion2.text?.let { input ->
                if (input.isNotEmpty()) {
                    for ((index, item) in this.questionList.orEmpty().withIndex()) {
                        if (item.question == input.toString()) {
                            question2Index = index
                            break
                        }
                    }
                }
            }
        }
    }

    private fun showErrorMessage() {
        SnackBarUtil.getInstance()
            .showTextMessage(false, context.getString(R.string.security_question_save_error))
    }

    /**
     * true switches the decorator to indeterminate and false to determinate; submitAnswers passes
     * true when it starts a save.
     */
    fun showLoader(shouldShow: Boolean) {
        if (shouldShow) {
            iSWDLoading.setIndeterminate()

        } else {

            iSWDLoading.setDeterminate()
        }
    }

    companion object
}
