/*
 * Holds one measured value, its elapsed-since-start time as a string, and any extra JSON keys. It
 * is written to JSON through the B_2 method a and read back by the nested v_2 Deserializer. The
 * writer emits the two known keys and then every extra entry. The Deserializer reads keys in any
 * order, fills the known fields and gathers all other keys into extras. equals and hashCode both
 * cover all three fields.
 */
package measurements;

import io.sentry.B_2;
import io.sentry.M_2;
import io.sentry.n;
import io.sentry.v_2;
import io.sentry.vendor.gson.stream.JsonToken;
import io.sentry.z_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import serialization.SerializationHelper;

import util.ObjectUtils;

public final class Measurement implements B_2 {
    /**
     * Null unless deserialization met a key other than value or elapsed_since_start_ns; in that
     * case the writer emits no extra entries.
     */
    public ConcurrentHashMap extras;
    public String elapsedSinceStartNs;
    public double value;

    /**
     * Defaults are value 0.0 and elapsedSinceStartNs "0". The deserializer keeps these when a key
     * is absent or is read as null.
     */
    public Measurement() {
        Long initialElapsed = 0L;
        Integer initialValue = 0;
        this.elapsedSinceStartNs = initialElapsed.toString();
        this.value = initialValue.doubleValue();
    }

    @Override
    public final void a(z_2 writer, n logger) throws IOException {
        writer.a();
        writer.c("value");
        writer.f(logger, this.value);
        writer.c("elapsed_since_start_ns");
        writer.f(logger, this.elapsedSinceStartNs);
        // Known keys go first, value and then elapsed_since_start_ns, each name passed to c and
        // its value to f. Extra entries follow in whatever order the map's keySet yields.
        Map<String, Object> map = this.extras;
        if (map != null) {
            for (String key : map.keySet()) {
                SerializationHelper.writeEntry(this.extras, key, writer, key, logger);
            }
        }
        writer.b();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Measurement.class != obj.getClass()) {
            return false;
        }
        Measurement measurement = (Measurement) obj;
        // All three fields must match, with value compared using ==.
        return ObjectUtils.equals(this.extras, measurement.extras)
                && this.elapsedSinceStartNs.equals(measurement.elapsedSinceStartNs)
                && this.value == measurement.value;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.extras, this.elapsedSinceStartNs, Double.valueOf(this.value)});
    }

    public static final class Deserializer implements v_2 {
        @Override
        public final Object a(M_2 reader, n logger) throws Exception {
            reader.d0();
            Measurement measurement = new Measurement();
            ConcurrentHashMap concurrentHashMap = null;
            // Reading continues while the next token is a name, so the end of the object, or any
            // other token, stops the loop.
            while (reader.peek() == JsonToken.NAME) {
                String name = reader.X();
                if (!name.equals("elapsed_since_start_ns")) {
                    if (!name.equals("value")) {
                        // The map is created only on the first unknown key, so extras stays null
                        // when the input has none.
                        if (concurrentHashMap == null) {
                            concurrentHashMap = new ConcurrentHashMap();
                        }
                        reader.T(logger, concurrentHashMap, name);
                    } else {
                        Double value = reader.W();
                        if (value != null) {
                            measurement.value = value.doubleValue();
                        }
                    }
                } else {
                    String elapsed = reader.o0();
                    if (elapsed != null) {
                        measurement.elapsedSinceStartNs = elapsed;
                    }
                }
            }
            // Assigned after the loop, so a newly built instance ends up with exactly the extras
            // found in this object, or null.
            measurement.extras = concurrentHashMap;
            reader.s0();
            return measurement;
        }
    }
}
