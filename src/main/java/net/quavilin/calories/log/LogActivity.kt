package net.quavilin.calories.log

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.quavilin.calories.databinding.LogActivityBinding

/**
 * Activity для просмотра, копирования и управления логами приложения
 * Отображает время добавления логов и поддерживает копирование в буфер обмена
 */
class LogActivity : AppCompatActivity() {

    /**
     * Both are set in onCreate before any listener can read them.
     */
    private lateinit var binding: LogActivityBinding
    private lateinit var logManager: LogManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before setContentView and before the helpers below touch its views.
        binding = LogActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Получаем экземпляр LogManager
        logManager = LogManager.getInstance(applicationContext)

        // getLogs() returns newest first, so the latest entry is shown at the top.
        updateLogDisplay() // Загружаем сохраненные логи при открытии
        setupButtons()
    }

    private fun setupButtons() {
        // Очистить логи
        binding.btnClearLogs.setOnClickListener { clearLogs() }

        // Копировать логи в буфер обмена
        binding.btnCopyLogs.setOnClickListener { copyLogsToClipboard() }
    }

    private fun updateLogDisplay() {
        // Берем логи с таймстампом
        val logsContent = logManager.getLogs().joinToString("\n")
        binding.tvLogs.text = logsContent
    }

    private fun clearLogs() {
        logManager.clearLogs() // Очищаем логи
        updateLogDisplay() // Обновляем UI
        Toast.makeText(this, "Логи очищены", Toast.LENGTH_SHORT).show()
    }

    private fun showLogFilePath() {
        val logFilePath = logManager.getLogFilePath() // Получаем путь к файлу
        Toast.makeText(this, "Путь к файлу логов: $logFilePath", Toast.LENGTH_LONG).show()
    }

    /**
     * Копирует логи в буфер обмена
     */
    private fun copyLogsToClipboard() {
        // Same newest-first order as the screen.
        val logsContent = logManager.getLogs().joinToString("\n") // Содержимое логов

        // Empty joined text means no entries; nothing is placed on the clipboard.
        if (logsContent.isEmpty()) {
            Toast.makeText(this, "Нет логов для копирования", Toast.LENGTH_SHORT).show()
            return
        }

        // Получаем ClipboardManager
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        // Создаем ClipData с текстом логов
        val clip = ClipData.newPlainText("Логи приложения", logsContent)

        // Копируем в буфер обмена
        clipboard.setPrimaryClip(clip)

        // Показываем уведомление об успешном копировании
        Toast.makeText(this, "Логи скопированы в буфер обмена", Toast.LENGTH_SHORT).show()

        // Обновляем отображение
        updateLogDisplay()
    }
}
