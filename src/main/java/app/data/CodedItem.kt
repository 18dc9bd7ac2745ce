/*
 * Declares a contract for items pairing a text label with an integer code.
 */
package app.data

interface CodedItem {
    val label: String
    val code: Int
}
