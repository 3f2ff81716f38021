/*
 * Checks resources against what the code relies on. Every generated view binding in the two
 * databinding packages has to inflate its layout under AppTheme. Resources that the code addresses
 * by raw number must still have those numbers. The binding check finds the classes by listing the
 * package directory on the test class path and calls inflate and getRoot by reflection. It gathers
 * every failure instead of stopping at the first.
 */
package com.lorralix.easythingspro

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.bean.Contents
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        val failures = ArrayList<String>()
        var count = 0
        for (pkg in listOf("com.lorralix.easythingspro.databinding", "com.lorralix.commonpart.databinding")) {
            // The package has to exist as a directory on the class path for getResource to give a
            // File that can be listed.
            val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
            for (name in dir.list()!!.filter { it.endsWith("Binding.class") }) {
                val cls = Class.forName("$pkg.${name.removeSuffix(".class")}")
                count++
                // inflate() throws "Missing required view with ID" when the layout lacks a bound view
                try {
                    val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                    cls.getMethod("getRoot").invoke(binding) as View
                } catch (e: Exception) {
                    // Reflection wraps the binding's own exception, so the cause's message is kept
                    // when there is one.
                    failures += "${cls.simpleName}: ${(e.cause ?: e).message}"
                }
            }
        }
        // An empty failure list only means something if the scan found the bindings, so a floor of
        // 140 classes is required.
        assertTrue("only $count bindings found", count >= 140)
        assertEquals(emptyList<String>(), failures)
    }

    /** RoomLightControlActivity and the entertainment adapters read these resources by number. */
    @Test
    fun numberedResourcesAreTheOnesTheCodeMeans() {
        // mode_candle_1 and the 19 strings after it, the six colour-mode strings and every roomBgs
        // entry must sit at the fixed consecutive numbers the code uses.
        for (i in 0..19) assertEquals(R.string.mode_candle_1 + i, 2131820752 + i)
        for (i in 0..5) assertEquals(R.string.mode_colors_1 + i, 2131820739 + i)
        Contents.roomBgs.forEachIndexed { i, id -> assertEquals(id, 2131624070 + i) }
        // The app's R ids have to equal the library ids of the same name.
        assertEquals(R.id.view_tree_lifecycle_owner, androidx.lifecycle.ktx.R.id.view_tree_lifecycle_owner)
        assertEquals(R.id.view_tree_saved_state_registry_owner, androidx.savedstate.ktx.R.id.view_tree_saved_state_registry_owner)
    }
}
