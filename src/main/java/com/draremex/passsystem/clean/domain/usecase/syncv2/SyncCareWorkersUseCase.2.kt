package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerEntity
import com.draremex.passsystem.clean.utils.currentTime

fun CareworkersResponse.Careworker.toCareworkerEntity() : CareWorkerEntity
{
    // cid is always empty and ts is the local conversion time; all other fields are passed through
    // as received.
    return CareWorkerEntity(
        access = access,
        bid= bid,
        cid = "",
        email = email,
        firstName = firstName,
        ts = currentTime(),
        mobile = mobile,
        modified = modified,
        photoKey = photoKey,
        role = role,
        status = status,
        surname = surname,
        tel = tel,
        title = title,
        uuid = uuid
    )

}
