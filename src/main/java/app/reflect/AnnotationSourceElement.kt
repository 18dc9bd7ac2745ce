/*
 * Wraps a Java annotation as a T_2 whose a() always returns U_2.a.
 */
package app.reflect

import java.lang.annotation.Annotation
import kotlin.reflect.jvm.internal.impl.descriptors.T_2
import kotlin.reflect.jvm.internal.impl.descriptors.U_2

public class AnnotationSourceElement(public val annotation: Annotation) : T_2 {
  override fun a(): U_2 = U_2.a
}
