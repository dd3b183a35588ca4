/*
 * Edits a name and a single emoji icon, prefilled from EXTRA_NAME_VALUE and EXTRA_ICON_VALUE. The
 * header button is enabled only while the name is not blank. The icon field opens an EmojiPopup: a
 * picked emoji replaces the field's content, and the delete key empties it and shows a placeholder
 * drawable. On validation, which always passes, the screen returns the trimmed name and the icon
 * text, or RESULT_CANCELED when no name is available. onCreate reads the extras before
 * initializeViews, which prefills from them and creates emojiPopup, and both run before the
 * listeners that use it.
 */
package org.valmedex.service.nci.restrictions.view.cross

import analytics3.AnalyticsScreen
import app.ui.binding.EmojiInputBinding
import com.vanniktech.emoji.Emoji
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import app.logging.NciLog
import resources.R
import api.text.ActivityTransitions
import app.util.KeyboardUtils

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import com.vanniktech.emoji.EmojiPopup

import org.valmedex.service.nci.garritix.view.FormValidationActivity

class PersonalizationActivity : FormValidationActivity(), OnEmojiClickListener {
    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.RESTRICTION_PERSONALIZATION
    }

    override fun isValidData(): Boolean {
        return true
    }

    override fun onErrorData() {}
    override fun onDataValidated() {
        val intent = buildResultIntent()
        // The intent is null only when both the typed name and the initial name are empty.
        if (intent != null) {
            setResult(RESULT_OK, intent)
            // The transition is applied only on the RESULT_OK path.
            ActivityTransitions.overrideTransition(this@PersonalizationActivity, R.anim.enter_transition, 0)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private lateinit var personalizationActivityBinding: EmojiInputBinding

    private lateinit var emojiPopup: EmojiPopup
    private var initialName: String? = null
    private var initialIcon: String? = null
    /**
     * Set by a click on the icon field. The next focus gain then skips its own popup toggle once
     * and resets the flag.
     */
    private var suppressPopup = false
    private var selectedEmoji: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readIntentExtras()
        initializeViews()
        initializeListeners()
    }



    override fun getContentLayout(): View {
        personalizationActivityBinding = EmojiInputBinding.inflate(layoutInflater)
        return personalizationActivityBinding.root
    }

    override fun onEmojiClick(emoji: Emoji) {
        showSelectedEmoji(emoji)
    }

    private fun showSelectedEmoji(emoji: Emoji) {
        NciLog.warnSecondary(
            TAG,
            "onEmojiSelected: $emoji"
        )

        val text = personalizationActivityBinding.messageInput
        text.setCompoundDrawables(null, null, null, null)

        // The field always holds exactly one emoji, because the new one replaces any earlier
        // content, and the cursor moves to the end.
        selectedEmoji = emoji.unicode
        text.setText(emoji.unicode)
        text.setSelection(text.text!!.length)

        KeyboardUtils.hideKeyboard(personalizationActivityBinding.messageInput)
    }


    private fun initializeListeners() {

        personalizationActivityBinding.nameInput.setOnClickListener {
            // Tapping the name field restores plain text input and closes the emoji popup.
            personalizationActivityBinding.nameInput.setInputType(InputType.TYPE_CLASS_TEXT)
            if (emojiPopup.isShowing) {
                emojiPopup.dismiss()
            }
        }

        personalizationActivityBinding.nameInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    if (emojiPopup.isShowing) {
                        emojiPopup.dismiss()
                    }

                    personalizationActivityBinding.nameInput.requestFocus()
                    personalizationActivityBinding.nameInput.isFocusableInTouchMode = true
                    KeyboardUtils.showKeyboard(personalizationActivityBinding.nameInput)
                }
            }

        personalizationActivityBinding.messageInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    if (!suppressPopup) {
                        if (!emojiPopup.isShowing) {
                            emojiPopup.toggle()
                        }
                    } else {
                        suppressPopup = false
                    }

                    personalizationActivityBinding.messageInput.setCompoundDrawables(null, null, null, null)
                } else {
                    val text = personalizationActivityBinding.messageInput.text
                    // On losing focus, an empty icon field gets the placeholder drawable on its
                    // left.
                    if (text != null && text.length == 0) {
                        personalizationActivityBinding.messageInput.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_input_emoji_not_happy,
                            0,
                            0,
                            0
                        )
                    }
                }
            }

        personalizationActivityBinding.messageInput.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Delete is consumed and empties the whole field instead of removing one
                // character. All other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    clearEmoji()

                    return true
                }
                return false
            }
        })


        personalizationActivityBinding.messageInput.setOnClickListener {
            suppressPopup = true
            if (!emojiPopup.isShowing) {
                emojiPopup.toggle()
            }
        }

        personalizationActivityBinding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateHeaderButton()
            }
        })
    }

    private fun clearEmoji() {
        NciLog.warnSecondary(
            TAG,
            "onEmojiRemoved"
        )

        personalizationActivityBinding.messageInput.setText(null)

        selectedEmoji = ""
        // initialIcon is cleared too, so the removed icon is not treated as still set.
        initialIcon = ""

        personalizationActivityBinding.messageInput.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_input_emoji_not_happy,
            0,
            0,
            0
        )

        KeyboardUtils.hideKeyboard(personalizationActivityBinding.messageInput)
    }

    private fun updateHeaderButton() {
        // Trimming means a name made only of spaces keeps the button disabled.
        if (personalizationActivityBinding.nameInput.text?.trim().toString().isEmpty()) {
            setHeaderButtonEnabled(false)
        } else {
            setHeaderButtonEnabled(true)
        }
    }

    private fun readIntentExtras() {
        if (intent.hasExtra(EXTRA_NAME_VALUE)) {
            initialName = intent.getStringExtra(EXTRA_NAME_VALUE)
        }

        if (intent.hasExtra(EXTRA_ICON_VALUE)) {
            initialIcon = intent.getStringExtra(EXTRA_ICON_VALUE)
        }
    }

    private fun initializeViews() {
        emojiPopup = EmojiPopup(
            personalizationActivityBinding.root, personalizationActivityBinding.messageInput,
            onEmojiClickListener = this
        )

        if (initialName != null) {
            personalizationActivityBinding.nameInput.setText(initialName)
            // Places the cursor after the prefilled name.
            personalizationActivityBinding.nameInput.setSelection(initialName!!.length)
        }

        if (initialIcon != null) {
            // A prefilled icon is shown as text, so the placeholder drawable is removed.
            personalizationActivityBinding.messageInput.setCompoundDrawables(null, null, null, null)
            personalizationActivityBinding.messageInput.setText(initialIcon)
            personalizationActivityBinding.messageInput.visibility = View.VISIBLE
        }

        updateHeaderButton()
    }

    /**
     * A field emptied by the user falls back to initialName. For example, with initialName "Home"
     * and a cleared field, the result name is "Home".
     */
    private fun buildResultIntent(): Intent? {

        var name: String? = personalizationActivityBinding.nameInput.text.toString()
        if (TextUtils.isEmpty(name)) {
            name = initialName
        }

        if (TextUtils.isEmpty(name)) {

            return null
        }

        val messageString = personalizationActivityBinding.messageInput.text.toString()
        val intent = Intent()
        intent.putExtra(EXTRA_NAME_VALUE, name!!.trim())
        // The icon is returned exactly as typed and can be empty after clearEmoji.
        intent.putExtra(EXTRA_ICON_VALUE, messageString)

        return intent
    }

    companion object {
        /**
         * The same keys are used for the incoming extras and for the result extras.
         */
        const val EXTRA_NAME_VALUE = "extra.name_value"

        const val EXTRA_ICON_VALUE = "extra.icon_value"

        private const val TAG = "PersonalizationActivity"
    }
}
