package net.quavilin.calories.Helper

/**
 * Универсальное представление версии продукта с поддержкой сравнения.
 *
 * Поддерживает версии разной длины с нулевым дополнением.
 * Корректно сравнивает версии разной длины (1.2 == 1.2.0 == 1.2.0.0...)
 *
 * @property parts Массив целых чисел, представляющих части версии
 */

data class ProductVersion(val parts: IntArray) : Comparable<ProductVersion> {

    /**
     * Создает версию из строки с указанной политикой парсинга.
     *
     * @param version Строка версии для парсинга
     * @param policy Политика парсинга, по умолчанию - [IgnoreParenthesesParsingPolicy]
     */
    constructor(version: String, policy: ParsingPolicy = IgnoreParenthesesParsingPolicy)
            : this(policy.parse(version))

    /**
     * Сравнивает две версии.
     *
     * Более короткая версия дополняется нулями до длины более длинной.
     * Примеры: "1.2" < "1.2.1" → true
     *          "1.2.0" == "1.2.0.0" → true
     *
     * @param other Другая версия для сравнения
     * @return Отрицательное число, если this < other;
     *         положительное, если this > other;
     *         0, если версии равны
     */
    override fun compareTo(other: ProductVersion): Int {
        // Missing positions count as 0, so [1, 2] vs [1, 2, 1] compares 0 with 1 at index 2 and
        // returns -1.
        val maxLen = maxOf(this.parts.size, other.parts.size)
        for (i in 0 until maxLen) {
            val thisVal = this.parts.getOrElse(i) { 0 }
            val otherVal = other.parts.getOrElse(i) { 0 }
            if (thisVal != otherVal) return thisVal - otherVal
        }
        return 0
    }

    /**
     * Проверяет равенство версий с учетом нулевого дополнения.
     *
     * Примеры: "1.2" == "1.2.0" → true
     *          "1.2.3" == "1.2.3.0.0" → true
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never equal a ProductVersion; zero-padded compare decides the rest.
        if (javaClass != other?.javaClass) return false
        return compareTo(other as ProductVersion) == 0
    }

    /**
     * Must agree with equals: [1, 2] and [1, 2, 0, 0] are equal, so both hash as [1, 2].
     */
    override fun hashCode(): Int {
        return this.reduceEndingZeros().parts.contentHashCode()
    }

    /**
     * Удаляет завершающие нули из версии для корректного хэш-кода.
     *
     * Пример: [1, 2, 0, 0] → [1, 2]
     */
    private fun reduceEndingZeros(): ProductVersion {
        // indexOfLast gives -1 when every part is zero, so [0, 0] reduces to an empty array.
        val lastIndex = parts.indexOfLast { it != 0 } + 1
        return if (lastIndex == parts.size) this
        else copy(parts = parts.copyOf(lastIndex))
    }
}
