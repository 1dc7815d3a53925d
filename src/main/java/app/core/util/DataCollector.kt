package app.core.util

import java.io.ByteArrayOutputStream

/**
 * Joins cached records into one upload body: the records as a JSON array, one record per
 * element. next, when set, wraps that body once more (build).
 */
open class DataCollector(val next: DataCollector? = null) {
    var buffer: ByteArray? = null
    private val records = ArrayList<ByteArray>()

    fun append(record: ByteArray) {
        records.add(record)
    }

    open fun process(buffer: ByteArray?): ByteArray? {
        val out = ByteArrayOutputStream()
        buffer?.let { out.write(it) }
        out.write('['.code)
        records.forEachIndexed { index, record ->
            if (index > 0) out.write(','.code)
            out.write(record)
        }
        out.write(']'.code)
        records.clear()
        return out.toByteArray()
    }

    open fun build(): ByteArray? = process(buffer)
}
