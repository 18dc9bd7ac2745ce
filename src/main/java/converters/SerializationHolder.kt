/*
 * Wraps the Json instance shared by the converters; format() exposes that same object under a
 * wider type.
 */
package converters

import kotlinx.serialization.j_2
import kotlinx.serialization.json.l

sealed class SerializationHolder() {

        class JsonHolder(
            val json: l
        ) : SerializationHolder() {

            fun format(): j_2 = json
        }

}
