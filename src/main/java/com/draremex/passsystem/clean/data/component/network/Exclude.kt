/*
 * Runtime-retained field marker; GsonExclusionStrategy skips any field carrying it.
 */
package com.draremex.passsystem.clean.data.component.network

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
