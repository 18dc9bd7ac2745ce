package app.util.throwable

/**
 * A throwable suppressor implementation which delegates to Java 7's suppressed exception
 * mechanism.
 *
 * @see Throwable.addSuppressed
 */
open class ThrowableSuppressor constructor(): AbstractSuppressor() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Below API level 19 fall back to the base implementation.
        if (SdkIntHolder.sdkInt != null && SdkIntHolder.sdkInt!! < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    /**
     * Holder for a value of `Build.VERSION.SDK_INT`.
     *
     * If, for some reason, the `Build$VERSION` field `SDK_INT`
     * cannot be accessed at runtime, [sdkInt] will be `null`.
     */
    object SdkIntHolder {
        val sdkInt: Int? = try {
            // Read by reflection so this resolves without Android classes; a non-Int value becomes
            // null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ignore: Throwable) {
            // Non-positive values are treated as unknown, like a failed lookup.
            null
        }?.takeIf { it > 0 }
    }
}
