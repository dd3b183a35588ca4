/*
 * Validates a password as it is typed by acting as a TextWatcher. Every text change runs
 * isValidPassword and reports the outcome through the subclass's valid() or invalid(). A password
 * passes only when it matches the strength pattern and, ignoring case, contains none of the email,
 * first name or last name that the subclass supplies.
 */
package org.valmedex.service.core.cross.validator

import android.text.Editable
import android.text.TextWatcher

import java.util.Locale
import java.util.regex.Pattern

abstract class PasswordValidator : TextWatcher {

    companion object {

        /**
         * Requires at least one digit, one lowercase letter, one uppercase letter and one
         * character from the bracketed symbol set, whose spaces count as members. The total length
         * must be 8 to 128 characters.
         */
        private val PATTERN = Pattern.compile(
            "^(?=.*[0-9])(?=.*[\\p{Ll}])(?=.*[\\p{Lu}])(?=.*\\d)(?=.*[! ? @ £ $ * # + = _]).{8,128}$"
        )
    }

    abstract val email: String
    abstract val firstName: String
    abstract val lastName: String

    private fun isNotContainingEmail(password: CharSequence): Boolean {
        var contains = true
        if (email.isNotEmpty()) {
            val passwordLowercase = password.toString().lowercase(Locale.ROOT)
            contains = !passwordLowercase.contains(email.lowercase(Locale.ROOT))
        }
        return contains
    }

    private fun isNotContainingFirstName(password: CharSequence): Boolean {
        var contains = true
        if (firstName.isNotEmpty()) {
            val passwordLowercase = password.toString().lowercase(Locale.ROOT)
            contains = !passwordLowercase.contains(firstName.lowercase(Locale.ROOT))
        }
        return contains
    }

    private fun isNotContainingLastName(password: CharSequence): Boolean {
        var contains = true
        if (lastName.isNotEmpty()) {
            val passwordLowercase = password.toString().lowercase(Locale.ROOT)
            contains = !passwordLowercase.contains(lastName.lowercase(Locale.ROOT))
        }
        return contains
    }

    private fun updateValidity(isValid: Boolean) {
        if (isValid) {
            valid()
        } else {
            invalid()
        }
    }

    fun isValidPassword(password: CharSequence?): Boolean {
        return password != null && PATTERN.matcher(password).matches()
                && isNotContainingEmail(password)
                && isNotContainingFirstName(password)
                && isNotContainingLastName(password)
    }

    abstract fun valid()

    abstract fun invalid()

    private fun onValidationDone() {
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Both onTextChanged and afterTextChanged report validity, so a single edit calls valid()
        // or invalid() twice.
        updateValidity(isValidPassword(s))
    }

    override fun afterTextChanged(s: Editable) {
        updateValidity(isValidPassword(s))
        onValidationDone()
    }

}
