/*
 * Holds a list of Measurement entries sharing one unit string, plus any extra JSON keys. It
 * serializes the same way as Measurement: unit, then values, then each extra entry. The nested
 * Deserializer parses the values array element by element with Measurement.Deserializer and
 * gathers unknown keys into extras.
 */
package measurements;

import io.sentry.B_2;
import io.sentry.M_2;
import io.sentry.n;
import io.sentry.v_2;
import io.sentry.vendor.gson.stream.JsonToken;
import io.sentry.z_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import serialization.SerializationHelper;

import util.ObjectUtils;

public final class Measurements implements B_2 {
    public ConcurrentHashMap extras;
    public String unit;
    public List values;

    /**
     * Defaults are unit "unknown" and an empty ArrayList. Both are kept when the JSON lacks the
     * key or supplies null for it.
     */
    public Measurements() {
        ArrayList arrayList = new ArrayList();
        this.unit = "unknown";
        this.values = arrayList;
    }

    @Override
    public final void a(z_2 writer, n logger) throws IOException {
        writer.a();
        writer.c("unit");
        writer.f(logger, this.unit);
        writer.c("values");
        writer.f(logger, this.values);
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
        if (obj == null || Measurements.class != obj.getClass()) {
            return false;
        }
        Measurements measurements = (Measurements) obj;
        // Both lists are copied into ArrayLists, so the comparison is in-order, element-by-element
        // ArrayList equality whatever List types the fields hold.
        return ObjectUtils.equals(this.extras, measurements.extras)
                && this.unit.equals(measurements.unit)
                && new ArrayList(this.values).equals(new ArrayList(measurements.values));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.extras, this.unit, this.values});
    }

    public static final class Deserializer implements v_2 {
        @Override
        public final Object a(M_2 reader, n logger) throws Exception {
            reader.d0();
            Measurements measurements = new Measurements();
            ConcurrentHashMap concurrentHashMap = null;
            while (reader.peek() == JsonToken.NAME) {
                String name = reader.X();
                if (!name.equals("values")) {
                    if (!name.equals("unit")) {
                        // Created only on the first unknown key, so extras stays null when every
                        // key is unit or values.
                        if (concurrentHashMap == null) {
                            concurrentHashMap = new ConcurrentHashMap();
                        }
                        reader.T(logger, concurrentHashMap, name);
                    } else {
                        String unit = reader.o0();
                        if (unit != null) {
                            measurements.unit = unit;
                        }
                    }
                } else {
                    // A0 receives a fresh Measurement.Deserializer for the array's elements. A
                    // null result leaves the default empty list in place.
                    ArrayList values = reader.A0(logger, new Measurement.Deserializer());
                    if (values != null) {
                        measurements.values = values;
                    }
                }
            }
            measurements.extras = concurrentHashMap;
            reader.s0();
            return measurements;
        }
    }
}
