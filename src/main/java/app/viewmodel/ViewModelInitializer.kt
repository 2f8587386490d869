/*
 * Pairs a view model class with a function that calls its no-argument constructor and ignores the
 * extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>
) {
    val initializer: (CreationExtras) -> T = { viewModelClass.newInstance() }
}
