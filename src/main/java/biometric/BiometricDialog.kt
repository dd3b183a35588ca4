package biometric

import android.content.Context
import androidx.biometric.BiometricPrompt
import notifications.BiometricCallback

/**
 * The biometric prompt that the code screens show: the authenticator with the texts its builder
 * sets. [authenticate] starts the given prompt and reports an unavailable sensor to the callbacks.
 */
class BiometricDialog private constructor(builder: Builder) : BiometricAuthenticator(builder.context) {

    init {
        title = builder.title
        subtitle = builder.subtitle
        description = builder.description
        negativeButtonText = builder.negativeText
    }

    fun authenticate(callbacks: BiometricCallback, prompt: BiometricPrompt): Boolean =
        authenticate(prompt, callbacks)

    class Builder(val context: Context) {
        var title: String? = null
            private set
        var subtitle: String? = null
            private set
        var description: String? = null
            private set
        var negativeText: String? = null
            private set

        fun title(title: String?) = apply { this.title = title }

        fun subtitle(subtitle: String?) = apply { this.subtitle = subtitle }

        fun description(description: String?) = apply { this.description = description }

        fun negativeText(negativeText: String?) = apply { this.negativeText = negativeText }

        fun build() = BiometricDialog(this)
    }
}
