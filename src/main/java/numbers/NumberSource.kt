/*
 * Contract for anything that exposes a single read-only integer value.
 */
package numbers

interface NumberSource {

    val number: Int

}
