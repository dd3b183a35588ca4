/*
 * Pairs two flags per mode; only ALWAYS_PARENTHESIZED sets alwaysParenthesized.
 */
package text.format

enum class ParenthesizeMode(val parenthesized: Boolean=false, val alwaysParenthesized: Boolean=false) {
    NO_ARGUMENTS(),
    UNLESS_EMPTY(parenthesized = true),
    ALWAYS_PARENTHESIZED(true, true)
}
