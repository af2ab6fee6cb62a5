package net.quavilin.calories.Helper

/**
 * Политика парсинга версий, игнорирующая части в скобках.
 *
 * Пример:
 * - "5.28.7(5376)" → [5, 28, 7]
 * - "1.2.3-beta" → [1, 2, 3]
 * - Автоматически удаляет все содержимое в скобках
 */
object IgnoreParenthesesParsingPolicy : ParsingPolicy {
    /**
     * Парсит строку версии, игнорируя текст в скобках.
     *
     * @param version Строка версии для парсинга (может содержать скобки)
     * @return Массив целых чисел, представляющих части версии
     * @throws InvalidVersionFormatException если версия не удалось распарсить
     */
    override fun parse(version: String): IntArray {
        // Greedy match, so "1.2(a)3(b)" keeps only "1.2": everything from the first "(" to the
        // last ")" on a line goes.
        try {
            val cleaned = version.replace(Regex("\\(.*\\)"), "") // Удаляем все в скобках
            return cleaned
                .split(Regex("[^0-9]+"))
                .filter { it.isNotEmpty() }
                .map { it.toInt() }
                .toIntArray()
                .also { if (it.isEmpty()) throw InvalidVersionFormatException(version) }
        } catch (e: NumberFormatException) {
            throw InvalidVersionFormatException(version)
        }
    }
}
