package com.draremex.passsystem.clean.data.entity.office

import com.draremex.passforcare.domain.entities.EntityOffice

// The stored office is EntityOffice; this package's callers name it OfficeEntity.
typealias OfficeEntity = EntityOffice
