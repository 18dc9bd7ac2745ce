/*
 * Forwards a measurement interface onto a single client object. Each write wraps its arguments and
 * the client in a new task object and passes it to client.e, while the map, list and int lookups
 * call a client method directly and return its result. The string and long getters create a fresh
 * p0_2 holder, send it inside a task through client.e, then read it with result.d and convert the
 * value through p0_2.f with the expected class, which can yield null, as the check in z handles.
 */
package measurement;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.D0_2;
import com.google.android.gms.internal.measurement.E0_2;
import com.google.android.gms.internal.measurement.H0_2;
import com.google.android.gms.internal.measurement.M0_2;
import com.google.android.gms.internal.measurement.N0_2;
import com.google.android.gms.internal.measurement.O0_2;
import com.google.android.gms.internal.measurement.P0_2;
import com.google.android.gms.internal.measurement.Q0_2;
import com.google.android.gms.internal.measurement.R0_2;
import com.google.android.gms.internal.measurement.T0_2;
import com.google.android.gms.internal.measurement.X0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.measurement.internal.H3_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MeasurementServiceAdapter implements H3_2 {

    /**
     * Shared by every method; all work goes through it, and z also updates its counter field f.
     */
    public final D0_2 client;

    public MeasurementServiceAdapter(D0_2 client) {
        this.client = client;
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final void e(Bundle bundle) {
        D0_2 client = this.client;
        client.e(new E0_2(client, bundle));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final void f(String str, String str2, Bundle bundle) {
        D0_2 client = this.client;
        // Passes true as a fixed extra argument alongside the two strings and the bundle.
        client.e(new X0_2(client, str, str2, bundle, true));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final void g(String str) {
        D0_2 client = this.client;
        client.e(new M0_2(client, str));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final void h(String str, @Nullable String str2, @Nullable Bundle bundle) {
        D0_2 client = this.client;
        client.e(new H0_2(client, str, str2, bundle));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final void i(String str) {
        D0_2 client = this.client;
        client.e(new N0_2(client, str));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final Map<String, Object> j(@Nullable String str, @Nullable String str2, boolean z) {
        return this.client.d(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final List<Bundle> k(@Nullable String str, @Nullable String str2) {
        return this.client.c(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    @Nullable
    public final String a() {
        D0_2 client = this.client;
        // A new holder per call keeps each getter reading only the value produced for its own
        // task.
        p0_2 result = new p0_2();
        client.e(new Q0_2(client, result));
        return (String) p0_2.f(String.class, result.d(500L));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    @Nullable
    public final String y() {
        D0_2 client = this.client;
        p0_2 result = new p0_2();
        client.e(new T0_2(client, result));
        return (String) p0_2.f(String.class, result.d(500L));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    @Nullable
    public final String b() {
        D0_2 client = this.client;
        p0_2 result = new p0_2();
        client.e(new O0_2(client, result));
        // Unlike a, y, c and z, which pass 500 to result.d, this getter passes 50.
        return (String) p0_2.f(String.class, result.d(50L));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    @Nullable
    public final String c() {
        D0_2 client = this.client;
        p0_2 result = new p0_2();
        client.e(new P0_2(client, result));
        return (String) p0_2.f(String.class, result.d(500L));
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final long z() {
        D0_2 client = this.client;
        p0_2 result = new p0_2();
        client.e(new R0_2(client, result));
        // Given Long.class, the converted value is cast to Long and may be null, which triggers
        // the local fallback below.
        Long value = (Long) p0_2.f(Long.class, result.d(500L));
        if (value != null) {
            return value.longValue();
        }
        // No value from the service: derive one locally from the clock and a counter
        long nanoTime = System.nanoTime();
        // The seed mixes the wall-clock milliseconds with the nanosecond timer by XOR.
        long seed = System.currentTimeMillis() ^ nanoTime;
        // Incrementing client.f and adding it makes repeated fallback calls differ even with an
        // equal seed: with f at 0 the first call adds 1 and leaves f at 1, the next adds 2. The
        // sum wraps on overflow, as Java long addition does.
        int count = client.f + 1;
        client.f = count;
        return new Random(seed).nextLong() + count;
    }

    @Override // com.google.android.gms.measurement.internal.H3_2
    public final int d(String str) {
        return this.client.a(str);
    }
}
