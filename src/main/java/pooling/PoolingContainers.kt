package pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

/**
 * Tags used for storing data related to our pooling container implementation.
 */
val poolingContainerListenerHolderTag = R.id.pooling_container_listener_holder_tag
val isPoolingContainerTag = R.id.is_pooling_container_tag

/**
 * Notifies the listeners registered on [this] view and on each of its descendants that the
 * views are being released, starting with the most recently added listener of each view.
 *
 * A view without a listener holder gets an empty one attached first.
 */
public fun View.releasePoolingContainer() {
    // allViews yields this view first and then every descendant, so a view's listeners fire before
    // those of its children.
    for (child in allViews) {
        var holder = child.getTag(poolingContainerListenerHolderTag) as PoolingContainerListenerHolder?
        if (holder == null) {
            holder = PoolingContainerListenerHolder()
            child.setTag(poolingContainerListenerHolderTag, holder)
        }
        val listeners = holder.listeners
        // Counting down from lastIndex gives newest-first order; an empty list runs no iterations.
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRelease()
        }
    }
}
