/*
 * Keeps task lists in memory, grouped under string keys. It accepts TaskEntity, ExtractedTask or
 * Task items, turns each into a Task and ignores any other type. Within one key a task id appears
 * at most once, and a newer task replaces the older one and moves to the end. All public methods
 * are @Synchronized on the instance, and the private helpers are called only from them. One
 * reserved key holds the attempted tasks.
 */
package com.draremex.passsystem.clean.data.repository.task

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface

class TempTasksRepository : TempTasksRepositoryInterface {
    /**
     * The lists stay inside this map. getTasks hands out copies, so callers cannot change them.
     */
    private val tasks = mutableMapOf<String, MutableList<Task>>()

    @Synchronized
    override fun clearAttemptTasks() {
        clear(ATTEMPTED_TASK_KEY)
    }

    @Synchronized
    override fun addAttemptTask(task: Task) {
        addTask(task, ATTEMPTED_TASK_KEY)
    }

    @Synchronized
    override fun addTasks(tasks: List<Any>, key: String) {
        tasks.forEach { addTask(it, key) }
    }

    @Synchronized
    override fun addTask(task: Any, key: String) {
        when (task) {
            is TaskEntity -> addTaskToTasks(task.toTask(), key)
            is ExtractedTask -> addTaskToTasks(task.task, key)
            is Task -> addTaskToTasks(task, key)
            else -> { /* do nothing */ }
        }
    }

    private fun addTaskToTasks(task: Task, key: String) {
        // Creates the list the first time a key is used and then stores it back under that key.
        val copyTasks = tasks[key] ?: mutableListOf()
        addTask(task, copyTasks)
        tasks[key] = copyTasks
    }

    @Synchronized
    override fun isAttemptUuid(id: String): Boolean {
        return getTaskById(id, ATTEMPTED_TASK_KEY) != null
    }

    /**
     * Searches the keys in the map's iteration order and returns the first match. If the same id
     * is stored under two keys, the list that comes first wins.
     */
    @Synchronized
    override fun getTaskById(id: String): Task? {
        tasks.values.forEach {
            it.find { task -> task.id == id }?.let {
                return it
            }
        }
        return null
    }

    /**
     * Example: the list [a1, b] plus a new a2 becomes [b, a2].
     */
    private fun addTask(task: Task, taskList: MutableList<Task>) {
        taskList.removeAll { it.id == task.id }
        taskList.add(task)
    }

    @Synchronized
    override fun getTaskById(id: String, key: String): Task? {
        return tasks[key]?.find { it.id == id }
    }

    @Synchronized
    override fun replaceTasks(tasks: List<Any>, key: String) {
        // Dropping the key first removes old tasks that are missing from the new list. If no item
        // is a supported type, the key stays absent and getTasks returns an empty list.
        this.tasks.remove(key)
        addTasks(tasks, key)
    }

    @Synchronized
    override fun clear(key: String) {
        tasks.remove(key)
    }

    @Synchronized
    override fun clearAll() {
        tasks.clear()
    }

    @Synchronized
    override fun getTasks(key: String): List<Task> {
        // toList returns a copy, so the caller can go through it after the lock is released.
        val list = tasks[key]?.toList()
        return list ?: emptyList()
    }

    companion object {
        private const val ATTEMPTED_TASK_KEY = "ATTEMPTED_TASK_KEY"
    }
}
