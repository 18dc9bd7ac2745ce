/*
 * Holds the annotation name that ClassFilter.ExcludeAnnotated checks, taken from
 * BookingColors.Names.
 */
package app.descriptors

import app.names.BookingColors
import kotlin.reflect.jvm.internal.impl.name.c

object KnownNames {
    val skipAnnotationFqName: c = BookingColors.Names.skippedAnnotation
}
