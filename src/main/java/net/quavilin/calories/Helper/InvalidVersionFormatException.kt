package net.quavilin.calories.Helper

/**
 * Бросается политикой парсинга, когда строку версии не удалось разобрать.
 */
class InvalidVersionFormatException(version: String) : IllegalArgumentException("Invalid version format: $version")
