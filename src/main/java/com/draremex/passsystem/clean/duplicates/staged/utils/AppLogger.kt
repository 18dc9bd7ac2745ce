/*
 * Sends every log entry from the Logger overloads through log(), which writes a timestamped line
 * to a local file, then passes it to the cloud logging service and the repository logger. The
 * overloads only build the final tag (a class's simple name) and message (with format arguments or
 * a throwable folded in) before reaching log(). The current file is looked up on the first write
 * and kept in mFile. Once it grows past the size limit, it is moved to the backup name, so the
 * files hold the current log and one backup. Every Logger override is synchronized on this object,
 * so rotation and appends from different threads do not interleave, and nested overload calls
 * re-enter the same lock.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils

import com.draremex.passforcare.data.repositories.RepositoryLogger
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.data.component.logging.CloudLoggingService
import com.draremex.passsystem.shared.application.Logger
import java.io.File
import java.io.FileWriter
import java.io.IOException
import app.mapping.DateTimeUtils
import org.koin.java.KoinJavaComponent.inject

object AppLogger: Logger {
    private val cloudLoggingService: CloudLoggingService by inject(CloudLoggingService::class.java)
    /**
     * Cached current log file; null until the first write, and reassigned by rotateLog after each
     * rotation.
     */
    private var mFile: File? = null
    /**
     * 2 MiB (1024 * 1024 * 2 = 2,097,152 bytes). The size is checked before each append and must
     * be strictly larger, so a file can end up one line over this limit.
     */
    private const val LOG_SIZE_LIMIT: Long = 1024 * 1024 * 2
    const val LOG_FILENAME = "appLog.log"
    const val LOG_FILENAME_0 = "$LOG_FILENAME.0"
    private const val TAG_FLOW_APP = "appFlow"
    private const val TAG_FLOW_USER = "userFlow"
    private val fileHelperWrapper: FileHelperWrapper by inject(FileHelperWrapper::class.java)

    // Injected by its repository interface and used as the concrete logger
    private val repositoryLogger: RepositoryLogger by inject(LoggerRepository::class.java)

    /**
     * Opens the file in append mode so earlier lines are kept, and use closes the writer even if
     * write throws. An IOException is only printed, so a failed file write does not stop log()
     * from reaching the cloud and repository loggers.
     */
    private fun appendLine(file: File, newLine: String) {
        try {
            FileWriter(file, true).use { writer ->
                writer.write(newLine)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the passed wrapper rather than the injected one. It returns the backup before the
     * current file, which puts the older content first, and the list is empty when neither exists.
     * A missing current file is reported through e(), which itself runs log() and so appends to
     * that file path.
     */
    fun getLogFiles(fileHelperWrapper: FileHelperWrapper): List<File> {
        val files = mutableListOf<File>()

        if(fileHelperWrapper.fileExists(LOG_FILENAME_0)) files.add(fileHelperWrapper.getFile(LOG_FILENAME_0))

        if(fileHelperWrapper.fileExists(LOG_FILENAME)) files.add(fileHelperWrapper.getFile(LOG_FILENAME))
        else e(AppLogger::class.java, "logfile not found $LOG_FILENAME")

        return files
    }

    /**
     * Example: tag "Main" and msg "started" give DateTimeUtils.now2(), a space, the type's tag,
     * "/Main started" and a newline, so each entry occupies one line.
     */
    private fun getFormattedLine(logType: Logger.Type, tag: String, msg: String): String {
        return "${DateTimeUtils.now2()} ${logType.tag}/$tag $msg\n"
    }

    /**
     * The order is file, then cloud, then repository logger, and every Logger override reaches
     * this with its final tag and message.
     */
    private fun log(logType: Logger.Type, tag: String, msg: String) {
        logToFile(logType, tag, msg)
        cloudLoggingService.log(logType.level, tag, msg)
        logToLogcat(logType, tag, msg)
    }

    private fun logToFile(logType: Logger.Type, tag: String, msg: String) {
        if (mFile == null) {
            mFile = fileHelperWrapper.getFile(LOG_FILENAME)
        }
        mFile?.let {
            val file = it
            // Example: a file of 2,097,153 bytes is rotated before this line is written, but one
            // of exactly 2,097,152 bytes is not.
            val fSizeExceedsLimit = file.length() > LOG_SIZE_LIMIT
            if (fSizeExceedsLimit) {
                rotateLog()
            }
            appendLine(it, getFormattedLine(logType, tag, msg))
        }
    }

    // Moves the current log to the backup file, replacing the previous backup
    private fun rotateLog() {
        val newLog: File = fileHelperWrapper.getFile(LOG_FILENAME_0)
        // Clears the backup name so the rename below can take it.
        FileHelper.getInstance().deleteFile(newLog)
        mFile?.renameTo(newLog)
        // Resolves the current name again, so later writes go to a new file under LOG_FILENAME
        // rather than to the renamed one.
        mFile = fileHelperWrapper.getFile(LOG_FILENAME)
    }

    /**
     * Forwards to the repository logger's temp methods. DEBUG, ASSERT and VERBOSE all share the
     * debug call, so those three levels are not told apart there.
     */
    fun logToLogcat(logType: Logger.Type, tag: String, message: String) {
        when (logType) {
            Logger.Type.ERROR -> repositoryLogger.tempLogError(tag, message)
            Logger.Type.INFO -> repositoryLogger.tempLogInfo(tag, message)
            Logger.Type.WARN -> repositoryLogger.tempLogWarning(tag, message)
            Logger.Type.DEBUG, Logger.Type.ASSERT, Logger.Type.VERBOSE ->
                repositoryLogger.tempLogDebug(tag, message)
        }
    }

    @Synchronized
    override fun v(tag: String, message: String) {
        log(Logger.Type.VERBOSE, tag, message)
    }

    /**
     * Class overloads use the simple class name as the tag; for example, AppLogger::class.java
     * gives "AppLogger".
     */
    @Synchronized
    override fun v(klass: Class<*>, message: String) {
        v(klass.simpleName, message)
    }

    @Synchronized
    override fun d(tag: String, message: String) {
        log(Logger.Type.DEBUG, tag, message)
    }

    @Synchronized
    override fun d(tag: String, message: String, vararg args: Any?) {
        d(tag, getFormattedMessage(message, *args))
    }

    @Synchronized
    override fun d(klass: Class<*>, message: String, vararg args: Any?) {
        d(klass.simpleName, getFormattedMessage(message, *args))
    }

    @Synchronized
    override fun d(klass: Class<*>, message: String) {
        d(klass.simpleName, message)
    }

    /**
     * getMsgWithThrowable folds the throwable into the message, so the file, cloud and repository
     * each receive a single string.
     */
    @Synchronized
    override fun d(tag: String, t: Throwable, message: String) {
        d(tag, getMsgWithThrowable(t, message))
    }

    @Synchronized
    override fun d(klass: Class<*>, t:Throwable, message: String) {
        d(klass.simpleName, t, message)
    }

    @Synchronized
    override fun i(tag: String, message: String) {
        log(Logger.Type.INFO, tag, message)
    }

    @Synchronized
    override fun i(klass: Class<*>, message: String) {
        i(klass.simpleName, message)
    }

    @Synchronized
    override fun w(tag: String, message: String) {
        log(Logger.Type.WARN, tag, message)
    }

    @Synchronized
    override fun w(tag: String, message: String, vararg args: Any?) {
        w(tag, getFormattedMessage(message, *args))
    }

    @Synchronized
    override fun w(klass: Class<*>, message: String) {
        w(klass.simpleName, message)
    }

    @Synchronized
    override fun w(tag: String, t: Throwable, message: String, vararg args: Any?) {
        w(tag, getMsgWithThrowable(t, getFormattedMessage(message, *args)))
    }

    @Synchronized
    override fun e(tag: String, t: Throwable, message: String, vararg args: Any?) {
        e(tag, getMsgWithThrowable(t, getFormattedMessage(message, *args)))
    }

    @Synchronized
    override fun e(tag: String, message: String, vararg args: Any?) {
        e(tag, getFormattedMessage(message, *args))
    }

    @Synchronized
    override fun e(tag: String, message: String) {
        log(Logger.Type.ERROR, tag, message)
    }

    @Synchronized
    override fun e(tag: String, t: Throwable) {
        // Passes an empty message and no format arguments to the vararg overload.
        e(tag, t, "")
    }

    @Synchronized
    override fun e(klass: Class<*>, t: Throwable, message: String) {
        e(klass.simpleName, t, message)
    }

    @Synchronized
    override fun e(klass: Class<*>, message: String, vararg args: Any?) {
        // Formats first, then goes through e(klass, message) so the simple class name becomes the
        // tag.
        e(klass, getFormattedMessage(message, *args))
    }

    @Synchronized
    override fun e(klass: Class<*>, message: String) {
        e(klass.simpleName, message)
    }

    @Synchronized
    override fun a(klass: Class<*>, message: String) {
        a(klass.simpleName, message)
    }

    @Synchronized
    override fun a(tag: String, message: String) {
        log(Logger.Type.ASSERT, tag, message)
    }

    @Synchronized
    override fun sendIssue(tag: String, message: String) {
        // Only the repository logger receives this; it skips the file and the cloud service.
        repositoryLogger.tempLogIssue(tag, message)
    }

    @Synchronized
    override fun appFlow(tag: String, message: String) {
        // Logged at INFO with the flow name prefixed; for example, appFlow("Main", "start") logs
        // "appFlow/start" under tag "Main".
        i(tag, "$TAG_FLOW_APP/$message")
    }

    @Synchronized
    override fun appFlow(klass: Class<*>, message: String) {
        i(klass, "$TAG_FLOW_APP/$message")
    }

    @Synchronized
    override fun userFlow(tag: String, message: String) {
        // Same as appFlow but with the userFlow prefix, so the two flows can be filtered apart in
        // the logged text.
        i(tag, "$TAG_FLOW_USER/$message")
    }

    @Synchronized
    override fun userFlow(klass: Class<*>, message: String) {
        i(klass, "$TAG_FLOW_USER/$message")
    }
}
