/*
 * Checks whether a task's JSON names the current user as its careworker.
 */
@file:JvmName("IsTaskEditableUseCaseKt")

package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.json.JSONObject

/**
 * With no "result" object the left side is null, so it matches only a null user bid.
 */
suspend fun isCareworkerMe(localUserRepository: LocalUserRepositoryInterface, task: Task) =
    JSONObject(task.json).optJSONObject("result")?.optString("careworkerBid") ==
            localUserRepository.getUserBid()
