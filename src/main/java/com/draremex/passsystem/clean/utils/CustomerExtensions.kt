package com.draremex.passsystem.clean.utils

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity

/**
 * A customer counts as pending while its bid still equals its uuid.
 */
fun CustomerEntity.isPending(): Boolean {
    return bid == uuid
}
