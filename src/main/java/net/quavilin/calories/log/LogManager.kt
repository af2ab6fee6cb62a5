package net.quavilin.calories.log

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Синглтон для управления логированием приложения
 * Сохраняет логи в файл и даёт доступ к ним через UI
 */
class LogManager private constructor(private val context: Context) {

    // Список логов в памяти
    private val logList: MutableList<String> = mutableListOf()

    // Файл для хранения логов
    private val logFile: File

    /**
     * One instance per process; every caller shares the same list and file.
     */
    companion object {
        private const val LOG_FILENAME = "app_logs.txt"
        private var INSTANCE: LogManager? = null

        /**
         * Получить экземпляр LogManager
         * @param context Контекст приложения или активности
         */
        @JvmStatic
        fun getInstance(context: Context): LogManager {
            // The second check inside the lock stops two first callers from each building an
            // instance.
            return INSTANCE ?: synchronized(this) {
                // Application context, so the singleton never holds an activity.
                INSTANCE ?: LogManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    init {
        // Используем внутреннее хранилище приложения
        val logDir = File(context.filesDir, "Logs")
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        // Must be set before loading below, which reads this file.
        logFile = File(logDir, LOG_FILENAME)

        // Загружаем существующие логи при создании
        loadLogsFromFile()
    }

    /**
     * Добавить строку в лог
     */
    fun addLog(message: String): String {
        // Время добавления записи
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date())

        // Добавляем запись с меткой времени
        val logEntry = "[$timestamp] $message"

        // In-memory entry keeps the newline; lines read back from the file do not.
        logList.add(logEntry + "\n")

        // Добавляем запись в файл
        appendLogToFile(logEntry)

        // Goes to standard output, not Logcat tags.
        println("LogManager: добавлена запись: $logEntry")

        // Returned text has no timestamp newline.
        return logEntry
    }

    /**
     * Получить все логи в виде списка строк, отсортированных от новых к старым
     */
    fun getLogs(): List<String> {
        // New reversed list; the stored order stays oldest first.
        return logList.reversed() // Переворачиваем, чтобы новые были сверху
    }

    /**
     * Получить все логи в виде списка строк, отсортированных по времени добавления (старые → новые)
     */
    fun getLogsChronological(): List<String> {
        // Snapshot, later additions do not show up in it.
        return logList.toList() // Создаем неизменяемую копию
    }

    /**
     * Очистить все логи в памяти и в файле
     */
    fun clearLogs() {
        // Memory first, then the file; a failed truncate leaves old lines for the next start.
        logList.clear()
        // Очищаем файл
        clearLogFile()
    }

    /**
     * Дописать запись в файл логов
     */
    private fun appendLogToFile(logEntry: String) {
        try {
            // Append mode; the file is created if absent.
            FileOutputStream(logFile, true).use { outputStream ->
                outputStream.write(("$logEntry\n").toByteArray())
            }
        } catch (e: Exception) {
            // Write errors are swallowed, so the in-memory entry can exist without a file copy.
            e.printStackTrace()
        }
    }

    /**
     * Очистить файл логов
     */
    private fun clearLogFile() {
        try {
            // Without the append flag the file is truncated to zero length.
            FileOutputStream(logFile).use { outputStream ->
                outputStream.write("".toByteArray()) // Записываем пустую строку
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Загрузить логи из файла при старте
     */
    private fun loadLogsFromFile() {
        try {
            // No file means an empty list; the first append creates it.
            if (logFile.exists()) {
                val lines = logFile.readLines()
                logList.clear()
                logList.addAll(lines)
                println("LogManager: загружено ${logList.size} строк логов из файла ${logFile.absolutePath}")
            } else {
                println("LogManager: файл логов не существует, создаем новый")
            }
        } catch (e: Exception) {
            // A read error leaves the list empty and the app running.
            e.printStackTrace()
            println("LogManager: ошибка при загрузке логов: ${e.message}")
        }
    }

    /**
     * Получить путь к файлу с логами
     */
    fun getLogFilePath(): String {
        return logFile.absolutePath
    }
}
