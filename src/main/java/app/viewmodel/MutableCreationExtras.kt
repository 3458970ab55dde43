package app.viewmodel

/**
 * Implementation of [CreationExtras] that starts with a copy of the `extras`
 * of another instance.
 */
internal class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {

    /**
     * Entries are copied once at construction; later puts to either map are not shared.
     */
    init {
        extras.putAll(initialExtras.extras)
    }
}
