package net.quavilin.calories.Helper

/**
 * Интерфейс для политик парсинга строк версий.
 *
 * Позволяет гибко настраивать правила парсинга версий.
 */
interface ParsingPolicy {
    /**
     * Парсит строку версии в массив целых чисел.
     *
     * @param version Строка версии для парсинга
     * @return Массив целых чисел, представляющих части версии
     * @throws InvalidVersionFormatException если версия не удалось распарсить
     */
    fun parse(version: String): IntArray
}
