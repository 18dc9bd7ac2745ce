/*
 * Reads a JSON response body, looks only for the nextRequestWaitMillis field, and wraps its value
 * in a LogResponse.
 */
package app.network.response;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class ResponseParser {
        @NonNull
        public static LogResponse parseResponse(@NonNull BufferedReader reader) throws IOException {
            JsonReader json = new JsonReader(reader);
            try {
                // The body must be a JSON object. The first nextRequestWaitMillis field returns at
                // once, and the finally block still closes the reader. For example,
                // {"a":[1],"nextRequestWaitMillis":"500"} skips a and yields 500.
                json.beginObject();
                // Check for the next wait time. Ignore all other fields.
                while (json.hasNext()) {
                    String name = json.nextName();
                    if (name.equals("nextRequestWaitMillis")) {
                        // Both a quoted number and a bare number are accepted.
                        if (json.peek() == JsonToken.STRING) {
                            long nextRequestWaitMillis = Long.parseLong(json.nextString());
                            return new LogResponse(nextRequestWaitMillis);
                        } else {
                            long nextRequestWaitMillis = json.nextLong();
                            return new LogResponse(nextRequestWaitMillis);
                        }
                    } else {
                        json.skipValue();
                    }
                }
            } finally {
                json.close();
            }
            // Reached only when the object has no such field, for example {}.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        }

        public abstract long getNextRequestWaitMillis();
    }
