/*
 * Answers visit questions for the task detail screen from an in-memory task list and the current
 * careworker bid, both of which callers set before querying. Lookups match on task id, and a task
 * that is not found yields null or false.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.tasks.getCareworkerBid
import com.draremex.passsystem.clean.data.entity.tasks.getLegacyBodyMapBase64
import com.draremex.passsystem.clean.data.entity.tasks.hasLegacyBodyMap
import com.draremex.passsystem.clean.data.entity.tasks.isNonLead
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper

class VisitViewHelper(private val baseTaskMapper: BaseTaskMapper) {
  var visitInProgressId: String? = null
  /**
   * Empty until setCurrentCareworkerBid is called, so no task matches a careworker before then.
   */
  private var currentCareworkerBid = ""
  var taskList: List<TaskEntity> = emptyList()

  private fun findTaskById(taskId: String): TaskEntity? =
    taskList.find { it.id == taskId }

  fun getLegacyBodyMapBase64(taskId: String): String? =
    findTaskById(taskId)?.getLegacyBodyMapBase64()

  fun hasLegacyBodyMap(taskId: String): Boolean =
    findTaskById(taskId)?.hasLegacyBodyMap() ?: false

  /**
   * Counts a task as a support visit of the visit with this id when the lead visit info parsed
   * from its JSON carries that id; returns true only if one of those tasks belongs to the current
   * careworker.
   */
  internal fun hasStartedASupportVisitBefore(id: String): Boolean {
    val attendedSupportVisits = taskList.filter { baseTaskMapper.getLeadVisitInfo(it.json)?.id == id }
    if (attendedSupportVisits.isEmpty()) {
      return false
    }

    return attendedSupportVisits.any { supportVisit ->
      supportVisit.getCareworkerBid() == currentCareworkerBid
    }
  }

  /**
   * A null visitInProgressId means that no visit is treated as the user's own.
   */
  fun isThisMyVisit(visitId: String): Boolean =
    visitInProgressId?.let { it == visitId } ?: false

  fun setCurrentCareworkerBid(currentCareworkerBid: String?) {
    this.currentCareworkerBid = currentCareworkerBid ?: ""
  }

  /**
   * True only when the task exists, is non-lead for the current careworker, and that careworker
   * has no support visit linked to it yet.
   */
  fun supportVisitAvailableForUser(visitId: String): Boolean {
    val entity = taskList.find { it.id == visitId }
    return entity != null && entity.isNonLead(currentCareworkerBid) && !hasStartedASupportVisitBefore(entity.id)
  }

}
