/*
 * Collects independent top-level helpers: text formatting for clauses, durations and dates,
 * two-way conversion between coroutine dispatchers and executors, Json-only serializer guards,
 * enum and priority-code selection, and reflection descriptor utilities. The descriptor helpers
 * copy value or type parameters onto a new declaration and rebuild their types through
 * substitution. Copied type parameters are added to a caller-owned list. No state is shared
 * between calls. The non-null substituteTypeParameters overload only delegates to the nullable one
 * and turns its null result into an AssertionError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import arrow.core.n
import builtins.BuiltInTypeChecks
import com.draremex.passforcare.domain.entities.EntityBooking
import com.google.firebase.b_2
import impl.MutableTypeParameterDescriptor
import impl.ValueParameterDescriptorCopy
import kotlin.math.floor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.j0
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DispatcherExecutor
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import org.joda.time.DateTime
import org.joda.time.Duration
import resolve.ClassifierKinds
import typeutil.TypeParameterChecks
import java.util.concurrent.Executor

/**
 * A null value prints through the string template as "null", e.g. ("age", null) gives "age = null"
 * and ("age", 5) gives "age = 5".
 */
fun formatEqualsClause(column: String, value: Int?): String = "$column = $value"

/**
 * zip stops at the shorter input, so extra types or old parameters are dropped. Each copy takes
 * its type from the same position in parameters and keeps the old index, annotations, name and
 * source, under the new owner common. The tenth argument is computed only when the old parameter's
 * o0() is non-null.
 */
fun copyValueParameters(
    parameters: List<KotlinType>,
    oldValueParameters: Collection<ValueParameterDescriptor>,
    common: CallableDescriptor
): ArrayList<ValueParameterDescriptorCopy> = parameters.zip(oldValueParameters)
    .mapTo(ArrayList()) { (kotlinType, oldParameter) ->
        ValueParameterDescriptorCopy(
            common,
            null,
            oldParameter.index,
            oldParameter.annotations,
            oldParameter.name,
            kotlinType,
            oldParameter.u0(),
            oldParameter.j0(),
            oldParameter.h0(),
            if (oldParameter.o0() != null) DescriptorUtilsKt.j(common).i().f(kotlinType) else null,
            oldParameter.source
        )
    }

/**
 * standardMinutes truncates seconds, so 125 minutes 59 seconds gives 2 hours and 5 minutes,
 * formatted as "2h 05m". Minutes are padded to two digits only below 10.
 */
fun formatDuration(start: DateTime, end: DateTime): String {
    val duration = Duration(start, end)
    val hours = floor(duration.standardMinutes / 60.0f).toInt()
    val minutes = duration.standardMinutes % 60
    return "$hours" + "h " + (if (minutes < 10L) "0$minutes" else minutes.toString()) + "m"
}

/**
 * Both values are cut to the start of their day before comparing. A start time of 14:05 today
 * gives "14:05", while any other day gives the full "dd/MM/yyyy HH:mm" form.
 */
fun formatSmartDateTime(start: DateTime, now: DateTime): String {
    val isToday = now.withTimeAtStartOfDay() == start.withTimeAtStartOfDay()
    return if (isToday) start.toString("HH:mm") else start.toString("dd/MM/yyyy HH:mm")
}

/**
 * Unwrapping an existing wrapper lets a round trip through toCoroutineDispatcher hand back the
 * original object instead of nesting wrappers.
 */
fun CoroutineDispatcher.toExecutor(): Executor =
    (this as? ExecutorCoroutineDispatcher)?.executor ?: DispatcherExecutor(this)

fun Executor.toCoroutineDispatcher(): CoroutineDispatcher =
    (this as? DispatcherExecutor)?.dispatcher ?: ExecutorCoroutineDispatcherImpl(this)

/**
 * Returns the same decoder cast to JsonDecoder. Any other format throws IllegalStateException
 * naming the actual class.
 */
fun requireJsonDecoder(decoder: Decoder): JsonDecoder = decoder as? JsonDecoder ?: throw IllegalStateException("This serializer can be used only with Json format."+"Expected Decoder to be JsonDecoder, got ${decoder::class}")

fun requireJsonEncoder(encoder: Encoder) { if (encoder !is JsonEncoder) throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}") }

/**
 * The difference is divided by 1000 and truncated, e.g. 1000 to 3999 gives 2. Null on either side,
 * or a start after the end, gives 0.
 */
fun Long?.secondsBetween(end: Long?): Int = if (this == null || end == null || this > end) 0 else ((end - this) / 1000).toInt()

/**
 * Formats the day with pattern "d" in the DateTime's own zone and parses it back, e.g. the 7th
 * gives "7" and then 7.
 */
fun DateTime.dayOfMonth(): Int = this.toString("d").toInt()

fun resolveEnumChoice(
    available: Set<Enum<*>>,
    defaultA: Enum<*>,
    defaultB: Enum<*>,
    defaultC: Enum<*>?,
    replaceExtra: Boolean,
): Any? {
    // defaultA wins over defaultB when both are in available. If neither is present, chosen is
    // null.
    if (replaceExtra) {
        val chosen = when {
            available.contains(defaultA) -> defaultA
            available.contains(defaultB) -> defaultB
            else -> null
        }
        // Example: available contains defaultA and defaultC equals defaultB, so the result is
        // null. Otherwise a non-null defaultC overrides chosen.
        if (chosen == defaultA && defaultC == defaultB) return null
        return if (defaultC != null) defaultC else chosen
    } else {
        // Adding defaultC to available collapses it when it is already present. For example, {X}
        // plus X stays {X} and yields X, but {X} plus Y yields null.
        val set = if (defaultC != null) (available + defaultC).toSet() else available

        // singleOrNull gives null both for an empty set and for more than one element.
        return set.singleOrNull()
    }
}

// Maps a location request priority code to its name.
fun toLocationPriorityName(priority: Int): String = when (priority) {
    // Any code outside these four, e.g. 101, throws IllegalArgumentException without a message.
    100 -> "HIGH_ACCURACY"
    102 -> "BALANCED_POWER_ACCURACY"
    104 -> "LOW_POWER"
    105 -> "PASSIVE"
    else -> throw IllegalArgumentException()
}

// Walks up the class/enum supertypes until one exposes a Java static class scope.
fun ClassDescriptor.findParentStaticClassScope(): LazyJavaStaticClassScope? {
    var superClass: ClassDescriptor? = null
    for (supertype in m().G0().b()) {
        // Supertypes of type Any are never candidates.
        if (BuiltInTypeChecks.isAnyType(supertype)) continue
        val classifier = supertype.G0().d()
        // Interfaces are skipped. The first class or enum supertype in iteration order is the only
        // one followed.
        if (ClassifierKinds.isOfKind(classifier, ClassKind.CLASS) || ClassifierKinds.isOfKind(classifier, ClassKind.ENUM_CLASS)) {
            superClass = classifier as ClassDescriptor
            break
        }
    }
    // Ends the recursion once a class has no class or enum supertype.
    if (superClass == null) return null
    // If superClass.e0() is a LazyJavaStaticClassScope it is returned. Otherwise the search
    // repeats from superClass.
    return superClass.e0() as? LazyJavaStaticClassScope ?: superClass.findParentStaticClassScope()
}

/**
 * Passes null for wereChanges, so no change flag is reported.
 */
fun substituteTypeParameters(
    typeParameters: List<TypeParameterDescriptor>,
    originalSubstitution: TypeSubstitution,
    newContainingDeclaration: DeclarationDescriptor,
    result: ArrayList<TypeParameterDescriptor>,
): TypeSubstitutor = substituteTypeParameters(typeParameters, originalSubstitution, newContainingDeclaration, result, null) ?: throw AssertionError("Substitution failed")

// Copies the type parameters into the new declaration and substitutes their upper bounds;
// returns null when a bound cannot be substituted.
fun substituteTypeParameters(
    typeParameters: List<TypeParameterDescriptor>,
    originalSubstitution: TypeSubstitution,
    newContainingDeclaration: DeclarationDescriptor,
    result: ArrayList<TypeParameterDescriptor>,
    wereChanges: BooleanArray?,
): TypeSubstitutor? {
    val typeMap = HashMap<Any, TypeProjectionImpl>()
    val substTypeParameterMap = HashMap<TypeParameterDescriptor, TypeParameterDescriptor>()

    // New parameters are numbered from 0 in list order, whatever their original indices were.
    var index = 0
    for (typeParameter in typeParameters) {
        val substTypeParameter = MutableTypeParameterDescriptor.create(
            newContainingDeclaration,
            typeParameter.annotations,
            typeParameter.s(),
            typeParameter.v(),
            typeParameter.name,
            index,
            SourceElement.NO_SOURCE,
            typeParameter.H()
        )
        typeMap[typeParameter.f()] = TypeProjectionImpl(substTypeParameter.m())
        substTypeParameterMap[typeParameter] = substTypeParameter
        // Entries stay in result even if the method later returns null.
        result.add(substTypeParameter)
        index++
    }
    val typeSubstitution = c0_2(typeMap)
    val substitutionForParameters = TypeSubstitutor.f(originalSubstitution, typeSubstitution)
    val substitutionForUpperBounds = TypeSubstitutor.f(j0(originalSubstitution), typeSubstitution)
    // Bounds are substituted only after every copy is registered in typeMap, so a bound naming
    // another parameter of the list maps to its copy.
    for (typeParameter in typeParameters) {
        val substTypeParameter = substTypeParameterMap[typeParameter] as MutableTypeParameterDescriptor
        for (upperBound in typeParameter.upperBounds) {
            val typeDescriptor = upperBound.G0().d()
            val boundSubstitutor =
                if (typeDescriptor is TypeParameterDescriptor && TypeParameterChecks.hasRecursiveBounds(typeDescriptor, null, 6)) substitutionForParameters else substitutionForUpperBounds
            // One bound that fails substitution makes the whole call return null.
            val newUpperBound = boundSubstitutor.j(upperBound, Variance.OUT_VARIANCE) ?: return null

            // Compared by reference, and only index 0 of wereChanges is written.
            if (newUpperBound !== upperBound && wereChanges != null) {
                wereChanges[0] = true
            }
            if (substTypeParameter.initialized) {
                throw IllegalStateException("Type parameter descriptor is already initialized: " + substTypeParameter.debugName())
            }
            // Bounds for which n.f returns true are not added.
            if (n.f(newUpperBound)) continue
            substTypeParameter.upperBounds.add(newUpperBound)
        }
        // A type parameter listed twice maps to one copy, so its second pass throws here.
        if (substTypeParameter.initialized) {
            throw IllegalStateException("Type parameter descriptor is already initialized: " + substTypeParameter.debugName())
        }
        substTypeParameter.initialized = true
    }

    // Returns the parameter substitutor, not the upper-bound one.
    return substitutionForParameters
}

val Throwable.isProcessCanceledException: Boolean
    get() { var cls :Class<*>? = this.javaClass
        do {
            // Matching by canonical name means the class does not have to be loadable. Classes
            // with a null canonical name never match.
            if (cls?.canonicalName.equals("com.intellij.openapi.progress.ProcessCanceledException")) return true
            // The walk covers superclasses until Object's null superclass, but not interfaces.
            cls = cls?.superclass
        } while (cls != null)
        return false
    }
