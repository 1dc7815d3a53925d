package app.core.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Writer

/**
 * A folder of cached records, one file "<key>.0" each, kept under maxSize bytes and maxFileCount
 * files by dropping the least recently written first. An edit writes "<key>.0.tmp" and becomes
 * the record when completed; every change is appended to the folder's "journal".
 */
class DiskCache private constructor(val directory: File, val maxSize: Long) {
    var maxFileCount: Int = Int.MAX_VALUE
    val journalWriter: Writer = FileWriter(File(directory, "journal"), true)

    class Entry(val key: String) {
        fun cleanFile(directory: File) = File(directory, "$key.0")
        fun dirtyFile(directory: File) = File(directory, "$key.0.tmp")
    }

    inner class Editor(val entry: Entry) {
        var hasErrors = false

        fun newOutputStream(): OutputStream {
            val stream = FileOutputStream(entry.dirtyFile(directory))
            return object : OutputStream() {
                override fun write(b: Int) = guard { stream.write(b) }
                override fun write(b: ByteArray, off: Int, len: Int) = guard { stream.write(b, off, len) }
                override fun flush() = guard { stream.flush() }
                override fun close() = guard { stream.close() }
            }
        }

        private inline fun guard(block: () -> Unit) {
            try {
                block()
            } catch (e: IOException) {
                hasErrors = true
            }
        }
    }

    class Snapshot(val streams: Array<InputStream>) {
        fun close() {
            streams.forEach { runCatching { it.close() } }
        }
    }

    @Synchronized
    fun edit(key: String?): Editor {
        val name = key ?: throw IllegalArgumentException("key is null")
        journalWriter.write("DIRTY $name\n")
        return Editor(Entry(name))
    }

    @Synchronized
    fun get(key: String?): Snapshot? {
        if (key == null) return null
        val file = Entry(key).cleanFile(directory)
        if (!file.exists()) return null
        journalWriter.write("READ $key\n")
        return Snapshot(arrayOf(FileInputStream(file)))
    }

    @Synchronized
    fun remove(key: String?): Boolean {
        if (key == null) return false
        val removed = Entry(key).cleanFile(directory).delete()
        if (removed) journalWriter.write("REMOVE $key\n")
        return removed
    }

    private fun records(): List<File> =
        directory.listFiles { _, name -> name.endsWith(".0") }?.sortedBy { it.lastModified() } ?: emptyList()

    @Synchronized
    fun trimToSize() {
        val files = records().toMutableList()
        var size = files.sumOf { it.length() }
        while (size > maxSize && files.isNotEmpty()) {
            val oldest = files.removeAt(0)
            size -= oldest.length()
            remove(oldest.name.removeSuffix(".0"))
        }
    }

    @Synchronized
    fun trimToFileCount() {
        val files = records().toMutableList()
        while (files.size > maxFileCount) {
            remove(files.removeAt(0).name.removeSuffix(".0"))
        }
    }

    @Synchronized
    fun close() {
        journalWriter.close()
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun open(directory: File, maxSize: Int): DiskCache {
            if (maxSize <= 0) throw IllegalArgumentException("maxSize <= 0")
            if (!directory.exists() && !directory.mkdirs()) throw IOException("cannot create $directory")
            return DiskCache(directory, maxSize.toLong())
        }

        /** Makes the edit the record (success) or drops it. */
        @JvmStatic
        @Throws(IOException::class)
        fun completeEdit(cache: DiskCache, editor: Editor, success: Boolean) {
            synchronized(cache) {
                val dirty = editor.entry.dirtyFile(cache.directory)
                if (success && dirty.exists()) {
                    val clean = editor.entry.cleanFile(cache.directory)
                    clean.delete()
                    if (!dirty.renameTo(clean)) throw IOException("cannot commit ${editor.entry.key}")
                    cache.journalWriter.write("CLEAN ${editor.entry.key}\n")
                } else {
                    dirty.delete()
                    cache.journalWriter.write("REMOVE ${editor.entry.key}\n")
                }
            }
        }

        /** Deletes everything in the folder, sub-folders included. */
        @JvmStatic
        @Throws(IOException::class)
        fun deleteContents(dir: File) {
            val files = dir.listFiles() ?: throw IOException("not a readable directory: $dir")
            for (file in files) {
                if (file.isDirectory) deleteContents(file)
                if (!file.delete()) throw IOException("failed to delete file: $file")
            }
        }
    }
}
