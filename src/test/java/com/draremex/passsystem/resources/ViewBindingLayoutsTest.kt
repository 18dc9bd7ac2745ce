/*
 * Finds every compiled binding class under target/classes, keeps each concrete ViewBinding that
 * has a static inflate taking a LayoutInflater first, and calls that inflate reflectively with a
 * themed inflater and a suitable parent. Each call that throws becomes one line naming the binding
 * and its underlying error, except errors whose cause chain says a fragment must be within a
 * FragmentActivity. The test passes only when no such lines remain.
 */
package com.draremex.passsystem.resources

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/** Each ViewBinding of the app that can inflate itself finds, in its layout, every view it binds, of the type it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewBindingLayoutsTest {

    /**
     * The file path under target/classes becomes the class name, e.g.
     * com/draremex/passsystem/databinding/FooBinding.class gives
     * com.draremex.passsystem.databinding.FooBinding; Class.forName then loads each one, and
     * interfaces are dropped.
     */
    private fun bindingClasses(): List<Class<*>> {
        val classes = File("target/classes")
        return classes.walk()
            .filter { it.name.endsWith("Binding.class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .map { Class.forName(it) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !it.isInterface }
            .toList()
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        // The app theme wraps the application context, so theme attributes the layouts use resolve
        // when they are inflated.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Passsystem)
        val inflater = LayoutInflater.from(context)
        // Bindings without a public static inflate whose first parameter is a LayoutInflater are
        // left out; for the others, the first match found is the one used.
        val inflating = bindingClasses().mapNotNull { binding ->
            binding.methods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.firstOrNull() == LayoutInflater::class.java
            }?.let { binding to it }
        }
        // A walk that finds no bindings fails here instead of passing with nothing checked.
        assertTrue("no binding class found", inflating.isNotEmpty())
        val failures = inflating.mapNotNull { (binding, inflate) ->
            // a <merge> layout (inflate without attachToParent) inflates into its own root, of the type the binding names
            val rootType = binding.declaredFields.firstOrNull { it.name == "rootView" }?.type
            // Example: a two-parameter inflate whose rootView field is a LinearLayout gets a new
            // LinearLayout(context) as its parent; one whose rootView is a FrameLayout or
            // ViewGroup gets a plain FrameLayout.
            val parent = if (inflate.parameterCount == 2 && rootType != null && ViewGroup::class.java.isAssignableFrom(rootType) && !rootType.isAssignableFrom(FrameLayout::class.java))
                rootType.getConstructor(Context::class.java).newInstance(context) as ViewGroup else FrameLayout(context)
            // Boolean::class.java is the primitive boolean class, so attachToParent is false;
            // every other parameter that is not a ViewGroup receives the inflater.
            val args = inflate.parameterTypes.map { if (it == ViewGroup::class.java) parent else if (it == Boolean::class.java) false else inflater }
            // The static method is invoked on null; its errors arrive wrapped in an
            // InvocationTargetException, so the cause chain is searched and the cause is what gets
            // reported.
            runCatching { inflate.invoke(null, *args.toTypedArray()) as ViewBinding }
                .exceptionOrNull()
                // a layout that names its fragment (android:name) inflates only in the activity that hosts it
                ?.takeUnless { generateSequence(it) { e -> e.cause }.any { e -> e.message.orEmpty().contains("must be within a FragmentActivity") } }
                ?.let { "${binding.simpleName}: ${(it.cause ?: it)}" }
        }
        // Comparing against an empty string makes a failure print every failing binding, one per
        // line.
        assertEquals("", failures.joinToString("\n"))
    }
}
