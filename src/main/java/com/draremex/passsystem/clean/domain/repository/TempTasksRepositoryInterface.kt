package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.Task

/**
 * Temporary task repository is used to keep key:value objects in memory.
 * It has functionality to keep multiple containers.
 */
interface TempTasksRepositoryInterface {

    /**
     * Add single object of any type to specified repository key.
     * @param task - object to be added to repository
     * @param key - repository which object will be added to
     */
    fun addTask(task: Any, key: String)

    /**
     * Replace repository content with list of Tasks
     * @param tasks - items to be used to replace repository content
     * @param key - repository which object will be replaced
     */
    fun replaceTasks(tasks: List<Any>, key: String)

    /**
     * Add multiple tasks to specified repository key.
     * @param tasks - objects to be added to repository
     * @param key - repository which list of  objects will be added to
     */
    fun addTasks(tasks: List<Any>, key: String)

    /**
     * Returns list of tasks from specified repository key.
     * @param key - repository which list of objects will be returned from
     */
    fun getTasks(key: String): List<Task>

    /**
     * Returns task from specified repository key.
     * @param id - object identifier (id) that will be returned
     * @param key - repository which object will be returned from
     */
    fun getTaskById(id: String, key: String): Task?

    /**
     * Clears the content of all repositories including Attempts repository.
     */
    fun clearAll()

    /**
     * Add task to attempts repository
     * @param task - object to be added to repository
     */
    fun addAttemptTask(task: Task)

    /**
     * Clears the content of Attempts repository.
     */
    fun clearAttemptTasks()

    /**
     * Clears the content of specified repository key
     * @param key - repository which will be affected by operation
     */
    fun clear(key: String)

    /**
     * @param id - task id to be tested
     * @return Returns true if specified task id exists in Attempts repository
     */
    fun isAttemptUuid(id: String): Boolean

    /**
     * Searches all repositories for the task with the provided id.
     * @param id - task id that will be searched for
     * @return Task object for provided id if found in any repository
     */
    fun getTaskById(id: String): Task?

    companion object {
        // Key for callers that do not name their own container. clear(key) empties one keyed
        // container. Attempt tasks have their own store, emptied by clearAttemptTasks or clearAll.
        const val DEFAULT_KEY = "DefaultTempTaskRepositoryKey"
    }
}
