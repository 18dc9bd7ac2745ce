/*
 * Plain exception with no message or fields, separate from the PassApiException hierarchy.
 */
package com.draremex.passforcare.data.datasources.network

class NotModifiedException : Exception()
