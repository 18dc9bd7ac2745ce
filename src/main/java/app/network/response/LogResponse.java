/*
 * An immutable ResponseParser result that carries only the nextRequestWaitMillis value.
 */
package app.network.response;

public final class LogResponse extends ResponseParser {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ResponseParser and compares only the wait value, so instances of different
        // subclasses with the same value are equal.
        if (o instanceof ResponseParser) {
            ResponseParser that = (ResponseParser) o;
            return this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits, then XORs with 1000003. For example, 5
        // gives 5 ^ 1000003 = 1000006, while 0 and -1 both give 1000003.
        long h = nextRequestWaitMillis;
        return (int) (h ^ (h >>> 32)) ^ 1000003;
    }

    @Override
    public String toString() {
        return "LogResponse{"
                + "nextRequestWaitMillis=" + nextRequestWaitMillis
                + "}";
    }
}
