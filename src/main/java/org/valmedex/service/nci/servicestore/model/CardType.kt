package org.valmedex.service.nci.servicestore.model

/**
 * The card brands a payment method can carry; level is the creditCardType value the server sends.
 */
enum class CardType(val level: String) {
    AMERICAN_EXPRESS("AmericanExpress"),
    DC("Diners"),
    MASTER("MasterCard"),
    VISA("Visa")
}
