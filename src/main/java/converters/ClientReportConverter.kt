/*
 * Packs several unrelated jobs into one class whose two untyped fields, fingerprint and context,
 * hold different things depending on which constructor ran. Every method casts them back to what
 * its own constructor stored, so calling a method on an instance built by another constructor
 * throws ClassCastException. The SentryOptions instance counts discarded Sentry items per reason
 * and category, then drains those counts into a client report attached to an outgoing envelope.
 * The other instances decode Retrofit response bodies, build issue URLs, resolve class
 * descriptors, or fill a p2_2 under a fixed key.
 */
package converters

import com.bugfender.sdk.A_2
import com.bugfender.sdk.E0_2
import com.bugfender.sdk.V_2
import com.google.android.gms.internal.measurement.L_2
import com.google.android.gms.internal.measurement.M_2
import com.google.android.gms.internal.measurement.p2_2
import com.google.android.gms.internal.measurement.q_2

import d5.g_2

import io.sentry.DataCategory
import io.sentry.SentryItemType
import io.sentry.SentryOptions
import io.sentry.c0_2
import io.sentry.clientreport.DiscardReason
import io.sentry.e
import io.sentry.j0

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date

import kotlin.collections.F_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.n
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

import kotlinx.serialization.json.l

import okhttp3.ResponseBody

import retrofit2.Converter

import v4.r_2

class ClientReportConverter : Converter<ResponseBody, Any>, L_2 {

    /**
     * Meaning depends on the constructor: the hashed prefix string, the p2_2 target, the
     * deserializer, the counter storage, or the packageFragmentProvider.
     */
    val fingerprint: Any
    /**
     * Paired with fingerprint: the base URL, the key string, the Json holder, the SentryOptions,
     * or the javaResolverCache.
     */
    val context: Any

    constructor(hashInput: String, baseUrl: String) {
        context = baseUrl
        // shortened SHA-256 digest of the input
        fingerprint = try {
            // Keeps the first 10 characters of what V_2.a returns for the digest. If SHA-256 is
            // unavailable, the error goes to A_2.b and the field becomes an empty string.
            V_2.a(MessageDigest.getInstance("SHA-256").digest(hashInput.toByteArray(E0_2.a))).substring(0, 10)
        } catch (exception: NoSuchAlgorithmException) {
            A_2.b(exception)
            ""
        }
    }

    constructor(messages: p2_2, key: String) {
        fingerprint = messages
        context = key
    }

    constructor(loader: kotlinx.serialization.c, serializer: SerializationHolder.JsonHolder) {
        fingerprint = loader
        context = serializer
    }

    constructor(options: SentryOptions) {
        context = options
        // A new q4.a_2 is created per instance, so each instance keeps its own counts.
        fingerprint = q4.a_2()
    }

    constructor(packageFragmentProvider: a5.h, javaResolverCache: Z4.j_2.a) {
        fingerprint = packageFragmentProvider
        context = javaResolverCache
    }

    /**
     * Hands key and value to messages.e and returns that same messages object. Only valid on
     * instances from the (messages, key) constructor.
     */
    override fun a(value: q_2): p2_2 {
        val key = context as String
        val messages = fingerprint as p2_2

        messages.e(key, value)

        return messages
    }

    /**
     * Returns a new envelope with the original header and items plus one client-report item. The
     * input envelope comes back unchanged when nothing was discarded or when building the item
     * throws.
     */
    fun attachClientReport(envelope: M_2): M_2 {
        val option = context as SentryOptions
        val currentDateTime: Date = e.a()
        val storage = fingerprint as q4.a_2

        val discardedEventsList = mutableListOf<q4.d_2>()

        // Each counter is reset with getAndSet(0), so the same discards are not reported twice,
        // and only positive counts become entries. For example, counters 3 and 0 give one entry of
        // quantity 3 and leave both counters at 0.
        for (entry in storage.a.a().entries) {
            val quantity: Long = entry.value.getAndSet(0)

            if (quantity > 0) {
                discardedEventsList.add(
                    q4.d_2(
                        quantity,
                        entry.key.a,
                        entry.key.b
                    )
                )
            }
        }

        // only if theres data to be sent
        val clientReport: q4.b_2? =
            if (discardedEventsList.isEmpty()) {
                null
            } else {
                q4.b_2(
                    currentDateTime,
                    discardedEventsList
                )
            }

        if (clientReport == null) {
            return envelope
        }

        return try {
            option.i.javaClass
            // Items are copied into a new list so the passed envelope's own item collection is
            // left unchanged.
            val originalItems: MutableList<j0?> = ArrayList()
            for (item in envelope.s as Collection<*>) {
                originalItems.add(item as j0?)
            }
            val clientReportItem: j0? = j0.a(option.a(), clientReport)
            originalItems.add(clientReportItem)
            M_2(envelope.f as c0_2, originalItems)
        } catch (e: Throwable) {
            option.i.javaClass
            envelope
        }
    }

    /**
     * Reads the whole body into one string and decodes it with the holder's Json and the stored
     * deserializer. Decoding errors are not caught here.
     */
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        val saver: kotlinx.serialization.c = fingerprint as kotlinx.serialization.c
        val configHolder: SerializationHolder.JsonHolder = context as SerializationHolder.JsonHolder
        val body = value.string()
        val json: l = configHolder.json
        return json.a(body, saver)
    }

    /**
     * Ensures one slash after the host and adds intent/ unless the host already contains that text
     * anywhere. For example, <base> and <base>/intent/ both give <base>/intent/<prefix>/issue/42.
     * Returns null when the result is not a valid URL.
     */
    fun buildIssueUrl(issueCode: String): URL? {
        val host: String = context as String
        return try {
            val builder = StringBuilder(host)
            if (!host.endsWith("/")) {
                builder.append("/")
            }
            if (!host.contains("intent")) {
                builder.append("intent/")
            }
            URL(builder.append(fingerprint as String).append("/issue/").append(issueCode).toString())
        } catch (ignored: MalformedURLException) {
            null
        }
    }

    /**
     * A null envelope is ignored. The first item that throws ends the loop, so later items in that
     * envelope are not counted.
     */
    fun recordDiscardedItems(reason: DiscardReason?, items: M_2?) {
        if (items != null) {
            try {
                for (item in items.s as Collection<*>) {
                    recordDiscardedItem(reason, item as j0?)
                }
            } catch (e: Throwable) {
                val option = context as SentryOptions
                option.i.javaClass
            }
        }
    }

    /**
     * Client-report items are not counted as discards; their decoded counts are added back
     * instead. Any other item counts once under its mapped category. A transaction also adds 1
     * plus its span count under Span: 4 spans give Span +5 and Transaction +1. A null reason
     * throws inside the try, so nothing is counted.
     */
    fun recordDiscardedItem(reason: DiscardReason?, item: j0?) {
        val options = context as SentryOptions

        if (item == null) {
            return
        }

        try {
            val currentType: SentryItemType? = item.a.A

            if (
                SentryItemType.ClientReport ===
                currentType
            ) {
                try {
                    val clientReport: q4.b_2? =
                        item.c(options.a())

                    recordClientReport(clientReport)
                } catch (e: Exception) {
                    options.i.javaClass
                }
            } else {
                val category: DataCategory =
                    toDataCategory(currentType)

                if (
                    DataCategory.Transaction ===
                    category
                ) {
                    val transaction: r_2? =
                        item.e(options.a())

                    // When item.e returns null, only the item itself is counted, without spans.
                    if (transaction != null) {
                        val allSpans = transaction.H0
                        val spanCount = allSpans.size

                        incrementCount(
                            1 + spanCount.toLong(),
                            reason!!.a(),
                            DataCategory.Span.a()
                        )
                    }
                }

                incrementCount(1, reason!!.a(), category.a())
            }
        } catch (e: Throwable) {
            options.i.javaClass
        }
    }

    /**
     * A null reason or category throws inside the try, so nothing is counted.
     */
    fun recordDiscarded(reason: DiscardReason?, category: DataCategory?) {
        try {
            incrementCount(1, reason!!.a(), category!!.a())
        } catch (e: Throwable) {
            val option = context as SentryOptions
            option.i.javaClass
        }
    }

    fun resolveClassDescriptor(javaClass: g_2): d_2? {
        val fqName: kotlin.reflect.jvm.internal.impl.name.c? = javaClass.c()
        if (fqName != null && LightClassOriginKind.SOURCE == null) {
            (context as Z4.j_2.a).javaClass
            return null
        }

        // If the Java class is a nested class then we resolve the corresponding Kotlin class
        // by looking inside the scope of the outer Kotlin class.
        val outerClass: n? = javaClass.n()
        if (outerClass != null) {
            val outerClassDescriptor: d_2? = resolveClassDescriptor(outerClass)

            val scope = outerClassDescriptor?.N()
            val resultClass = scope?.d(
                javaClass.getName(),
                NoLookupLocation.FROM_JAVA_LOADER
            )
            if (resultClass is d_2) {
                return resultClass
            }
        } else if (fqName != null) {
            // A top-level class is looked up by name in what the packageFragmentProvider returns
            // for packageFqName. Any miss along the way yields null.
            val packageFqName = fqName.b()
            val moduleData = F_2.R((fingerprint as a5.h).a(packageFqName))
            if (moduleData != null) {
                return moduleData.z0.d.v(javaClass.getName(), javaClass)
            }
        }
        return null
    }

    /**
     * Passes each discarded event's A, f and s as count, reason and category. A null report does
     * nothing.
     */
    fun recordClientReport(clientReport: q4.b_2?) {
        if (clientReport != null) {
            for (discardedEvent in clientReport.s as ArrayList<q4.d_2>) {
                incrementCount(
                    discardedEvent.A,
                    discardedEvent.f, discardedEvent.s
                )
            }
        }
    }

    /**
     * Only pairs that already have a counter are counted. An unknown reason/category pair is
     * dropped silently, because this never adds keys to the map.
     */
    fun incrementCount(count: Long, reason: String, category: String) {
        val storage = fingerprint as q4.a_2
        val key = q4.c(reason, category)
        val newCounter = storage.a.a()[key]
        newCounter?.addAndGet(count)
    }

    companion object {

        @JvmStatic
        fun toDataCategory(type: SentryItemType?): DataCategory {
            return if (SentryItemType.Event ===
                type
            ) {
                DataCategory.Error
            } else if (SentryItemType.Session ===
                type
            ) {
                DataCategory.Session
            } else if (SentryItemType.Transaction ===
                type
            ) {
                DataCategory.Transaction
            } else if (SentryItemType.UserFeedback ===
                type
            ) {
                DataCategory.UserReport
            } else if (SentryItemType.Profile ===
                type
            ) {
                DataCategory.Profile
            } else if (SentryItemType.Statsd ===
                type
            ) {
                DataCategory.MetricBucket
            } else if (
                SentryItemType.Attachment ===
                type
            ) {
                DataCategory.Attachment
            } else if (
                SentryItemType.CheckIn ===
                type
            ) {
                DataCategory.Monitor
            } else if (SentryItemType.ReplayVideo === type) {
                DataCategory.Replay
            } else {
                DataCategory.Default
            }
        }
    }
}
