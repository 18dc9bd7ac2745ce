/*
 * Supplies member data for a ClassDescriptor: functions contributed under a given Name,
 * constructors, supertypes and the names of nested classifiers.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.S_2
import kotlin.reflect.jvm.internal.impl.descriptors.c
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.E_2

interface ContributedMembersProvider {
    fun getContributedFunctions(
        name: Name,
        classDescriptor: ClassDescriptor,
    ): Collection<S_2>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<c>

    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<E_2>

    fun getNestedClassifierNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Stateless fallback implementation: every query ignores its arguments and answers with
     * emptyList(), so a caller gets no functions, constructors, supertypes or nested names for any
     * class.
     */
    object EmptyMembers : ContributedMembersProvider {
        override fun getContributedFunctions(
            name: Name,
            classDescriptor: ClassDescriptor,
        ): Collection<S_2> = emptyList()

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<c> = emptyList()

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<E_2> = emptyList()

        override fun getNestedClassifierNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}
