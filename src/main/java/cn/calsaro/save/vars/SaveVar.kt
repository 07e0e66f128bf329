/*
 * Keeps string settings in a Properties table, Base64-encoding values on write and decoding them
 * on read. Each set rewrites the whole table to the sCONFIG file when one is configured, and init
 * loads the shared INSTANCE from that file, so init should run before reads.
 */
package cn.calsaro.save.vars

import android.util.Base64
import java.nio.file.Path
import java.util.Properties
import kotlin.io.path.inputStream
import kotlin.io.path.isRegularFile
import kotlin.io.path.outputStream

class SaveVar : Properties() {
    operator fun get(name: String?): String {
        var encodeData = ""
        if (name.isNullOrEmpty()) {
            return encodeData
        }
        // Missing and cleared keys both give an empty string, which skips decoding.
        encodeData = getProperty(name) ?: ""
        if (encodeData.isNotEmpty()) {
            encodeData = Base64.decode(encodeData, Base64.DEFAULT).decodeToString()
        }
        return encodeData
    }

    operator fun set(name: String?, value: String?) {
        if (name.isNullOrEmpty())
            return
        if (!value.isNullOrEmpty())
            setProperty(name, Base64.encodeToString(value.encodeToByteArray(), Base64.DEFAULT))
        else unset(name)
        // With no path the change stays in memory only.
        if (sCONFIG == null) return
        sCONFIG!!.outputStream().use {
            store(it, null)
        }
    }

    fun set(name: String, value: List<String>?, separator: String) {
        if (value.isNullOrEmpty()) set(name, null) else set(
            name, value.joinToString(separator)
        )
    }

    /**
     * Keeps the key with an empty value instead of removing it.
     */
    private fun unset(name: String) {
        setProperty(name, "")
    }

    operator fun get(name: String?, separator: String): List<String>? {
        val value = get(name)
        // Empty gives null, not an empty list; "a,b" with "," gives [a, b].
        if (value.isNotEmpty()) {
            return value.split(separator)
        }
        return null
    }

    companion object {
        var sCONFIG: Path? = null

        /**
         * Lazily created shared instance.
         */
        val INSTANCE: SaveVar by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SaveVar() }

        fun init(config: Path?) {
            // A null argument keeps any earlier path; a missing or non-regular file leaves
            // INSTANCE unloaded.
            if (config != null) sCONFIG = config
            if (sCONFIG == null) return
            if (!sCONFIG!!.isRegularFile()) return
            sCONFIG!!.inputStream().use {
                INSTANCE.load(it)
            }
        }
    }
}
