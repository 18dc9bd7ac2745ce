/*
 * A function object whose result depends on fromClass. With 0 it casts target to a
 * TaskStateController, launches finish in the controller's scope and returns Unit at once. With
 * any other value it wraps target, cast to TaskStateControllerParams, in Koin parameters.
 */
package com.draremex.passsystem.ui.screens.task

import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

class TaskStateControllerCallback(private val target: Any, private val fromClass: Int) : () -> Any {
    override fun invoke(): Any {
        return when (fromClass) {
            0 -> {
                val taskStateController = target as TaskStateController<*, *>
                // Throws when the controller's scope was never set
                taskStateController.coroutineScope.launch {
                    taskStateController.finish()
                }
                Unit
            }

            else -> {
                parametersOf(target as TaskStateControllerParams)
            }
        }
    }
}
