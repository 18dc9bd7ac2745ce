package com.draremex.passsystem.clean.domain.model.booking

/** Common type of the booking list's filter item models (time, completion). */
interface BookingListFilterItem
