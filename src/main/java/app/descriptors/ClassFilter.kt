/*
 * Decides whether a class descriptor, paired with a second descriptor of type l, is accepted.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.l

interface ClassFilter {
    fun accept(
        classDescriptor: ClassDescriptor,
        descriptor: l,
    ): Boolean

    /**
     * Accepts a class only when K on the l descriptor's annotations, called with
     * KnownNames.skipAnnotationFqName, returns false.
     */
    object ExcludeAnnotated : ClassFilter {
        override fun accept(
            classDescriptor: ClassDescriptor,
            descriptor: l,
        ): Boolean = !descriptor.annotations.K(KnownNames.skipAnnotationFqName)
    }

    object AcceptAll : ClassFilter {
        override fun accept(
            classDescriptor: ClassDescriptor,
            descriptor: l,
        ): Boolean = true
    }
}
