/*
 * Creates view models by matching the requested class against a fixed list of initializers and
 * invoking the match with the given extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    private val initializers = initializers

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var viewmodel: T? = null
        // Every matching initializer is invoked, and the result of the last one is kept.
        initializers.forEach { initializer ->
            if (initializer.viewModelClass == modelClass) {
                viewmodel = initializer.initializer.invoke(extras) as? T
            }
        }
        viewmodel?.let { return it }
        // When no initializer matches, an IllegalArgumentException naming the class is thrown.
        throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
