/*
 * Returns a fixed version label and integer code, both hard-coded.
 */
package app.data

class AppVersion {
    fun getLabel(): String = "2.37.2"
    fun getCode(): Int = 217
}
