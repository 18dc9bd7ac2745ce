/*
 * Prefixes any text with a raw marker, so "a" becomes "(raw) a".
 */
package app.format

object RawPrefixFunction : (String) -> String {
    override fun invoke(text: String): String {
        return "(raw) $text"
    }
}
