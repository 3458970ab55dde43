/*
 * Supplies RandomBase with the Random held by its own RandomStore.
 */
package random

import java.util.Random

class RandomHolder : RandomBase() {

    val randomStore: RandomStore = RandomStore()

    override fun getRandom(): Random {
        return randomStore.get()
    }

}
