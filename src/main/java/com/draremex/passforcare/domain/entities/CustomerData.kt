/*
 * Marker interface that limits which types CustomerDataHolder may carry.
 */
package com.draremex.passforcare.domain.entities

interface CustomerData
