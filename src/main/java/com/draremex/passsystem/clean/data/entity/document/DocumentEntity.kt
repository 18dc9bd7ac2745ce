package com.draremex.passsystem.clean.data.entity.document

import com.draremex.passforcare.domain.entities.EntityDocument

// The stored document is EntityDocument; this package's callers name it DocumentEntity.
typealias DocumentEntity = EntityDocument
