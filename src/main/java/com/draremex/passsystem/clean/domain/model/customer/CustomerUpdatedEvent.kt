package com.draremex.passsystem.clean.domain.model.customer

/**
 * Marker event signalling that a customer has been updated.
 */
class CustomerUpdatedEvent
