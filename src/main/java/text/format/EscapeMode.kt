/*
 * Escapes text for output: PLAIN returns it unchanged, and HTML replaces only angle brackets with
 * entities.
 */
package text.format

enum class EscapeMode {
    PLAIN {
        override fun escape(string: String): String {
            return string
        }
    },
    HTML {
        override fun escape(string: String): String {
            return string.replace("<", "&lt;").replace(">", "&gt;")
        }
    };

    abstract fun escape(string: String): String
}
