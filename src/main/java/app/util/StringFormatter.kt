/*
 * Holds plain string helpers for casing, masking and a fixed SIM-country warning text chosen by
 * language code.
 */
package app.util

import java.util.Locale

object StringFormatter {

    /**
     * Null and empty inputs come back unchanged. Otherwise the first character is uppercased and
     * the rest lowercased with Locale.ROOT, so "hELLO" becomes "Hello" on any device locale.
     */
    fun capitalize(str: String?): String? {
        if (str == null || str.isEmpty()) return str
        return str.substring(0, 1).uppercase(Locale.ROOT) +
                str.substring(1).lowercase(Locale.ROOT)
    }

    fun getWarningMessage(locale: String): String {
        // Matches exact lowercase language codes only, so "en", "it-IT" or any other value gets
        // the English text.
        return when (locale) {
            "it" -> "Assicurati che il profilo dell'account, l'indirizzo di fatturazione e i paesi dell'indirizzo di casa siano gli stessi del paese della SIM per l'IVA corretta sulla fattura. \n\nLa preghiamo di sostituire la carta SIM o di cancellare e ricreare il Suo profilo cliente in modo che il Paese corrisponda."
            "fr" -> "Veuillez vous assurer que le pays du compte, de l'adresse de facturation et de l'adresse personnelle sont identiques au pays émetteur de la carte SIM afin que la TVA soit correcte sur votre facture. \n\nMerci changer la carte SIM ou de supprimer puis recréer votre compte avec le pays correspondant"
            "es" -> "Asegúrese de que el perfil de la cuenta, la dirección de facturación y los países de la dirección particular sean los mismos que el país de la tarjeta SIM para que el IVA sea correcto en la factura. \n\nFavor de cambiar la tarjeta SIM o eliminar/crear una cuenta con el mismo país de origen."
            "de" -> "Bitte stellen Sie sicher, dass das Land in Ihrem Kontoprofil, der Rechnungsadresse und Ihrer Privatadresse mit dem Ausgabeland der SIM-Karte übereinstimmen, damit die Mehrwertsteuer auf der Rechnung korrekt ist. \n\nBitte ändern Sie die SIM-Karte oder löschen /erstellen Sie das Konto mit dem entsprechenden Land."
            else -> "Please ensure Account Profile, Billing Address and Home Address Countries are same as SIM country for correct VAT on the invoice. \n\nPlease change SIM or delete/re-create account with matching country."
        }
    }

    fun maskAllButLastSix(input: String): String {
        // Inputs of six characters or fewer are fully hidden as six asterisks. Longer ones keep
        // only their last six, so "ABC1234567" becomes "******234567", and no output reveals the
        // original length.
        if (input.length <= 6) return "*".repeat(6)
        val mask = "*".repeat(6)
        val lastSix = input.substring(input.length - 6)
        return mask + lastSix
    }
    fun capitalizeWords(text: String): String {
        // Splits on single spaces, so runs of spaces survive as empty words and other whitespace
        // stays inside a word; "hELLO wORLD" becomes "Hello World".
        return text.split(" ")
            .joinToString(" ") { word ->
                word.lowercase(Locale.ROOT)
                    .replaceFirstChar { it.uppercase() }
            }
    }

}
