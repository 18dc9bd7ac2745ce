package com.draremex.passforcare.data

/**
 * Marker interface.
 */
interface DataMarker
