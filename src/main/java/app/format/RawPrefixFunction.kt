package app.format

/**
 * Example: "abc" becomes "(raw) abc", and empty input yields "(raw) ".
 */
object RawPrefixFunction : (String) -> String {
    override fun invoke(t: String): String {
        return "(raw) $t"
    }
}
