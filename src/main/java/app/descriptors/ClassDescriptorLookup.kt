/*
 * Defines a lookup over class descriptors: listing a package's classes, checking whether a named
 * class exists there, and finding one by class id, or null.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.b_2
import kotlin.reflect.jvm.internal.impl.name.c

interface ClassDescriptorLookup {
    fun getClassesInPackage(packageName: c): Collection<ClassDescriptor>

    fun hasClass(
        packageName: c,
        name: Name,
    ): Boolean

    fun findClass(classId: b_2): ClassDescriptor?
}
