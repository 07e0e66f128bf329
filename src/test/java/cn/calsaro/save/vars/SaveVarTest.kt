/*
 * Checks SaveVar's text and list accessors in memory and its saving to a config file; the static
 * config path is reset after each test.
 */
package cn.calsaro.save.vars

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.io.path.inputStream

class SaveVarTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun forgetConfig() {
        // Forgets the path set by init, so later tests don't write to this test's temporary file.
        SaveVar.sCONFIG = null
    }

    @Test
    fun savesAndReadsText() {
        val vars = SaveVar()
        vars["a"] = "hello"
        vars["b"] = "wörld"
        assertEquals("hello", vars["a"])
        assertEquals("wörld", vars["b"])
        // The stored property holds an encoded form, not the plain text.
        assertNotEquals("hello", vars.getProperty("a"))
        vars[""] = "x"
        assertEquals("", vars[""])
        vars["a"] = null
        assertEquals("", vars["a"])
    }

    @Test
    fun savesAndReadsList() {
        val vars = SaveVar()
        vars.set("l", listOf("a", "b c", "d"), ";")
        assertEquals(listOf("a", "b c", "d"), vars["l", ";"])
        vars.set("l", null, ";")
        assertNull(vars["l", ";"])
        assertNull(vars["missing", ";"])
    }

    @Test
    fun keepsValuesInConfigFile() {
        val file = tmp.root.toPath().resolve("vars.properties")
        SaveVar.init(file)
        SaveVar.INSTANCE["a"] = "x"
        SaveVar.INSTANCE.set("k", listOf("p", "q"), ",")
        // Saving an empty list must read back as null, as a missing key does.
        SaveVar.INSTANCE.set("k", emptyList(), ",")
        val copy = SaveVar().apply { file.inputStream().use { load(it) } }
        assertEquals("x", copy["a"])
        assertNull(copy["k", ","])
        SaveVar.INSTANCE.clear()
        // After clearing, init(null) must restore values from the earlier file.
        SaveVar.init(null)
        assertEquals("x", SaveVar.INSTANCE["a"])
    }
}
