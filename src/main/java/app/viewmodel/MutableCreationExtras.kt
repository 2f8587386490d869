/*
 * Starts a CreationExtras filled with the entries of initialExtras, which is empty by default.
 */
package app.viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        extras.putAll(initialExtras.extras)
    }
}
