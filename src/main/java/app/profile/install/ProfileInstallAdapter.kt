package app.profile.install

import android.content.Context
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import app.cards.OnCardSelectedListener
import app.prefs.AppPreferences
import onboarding.ObjectiveFragment
import app.diff.CheckPositions
import app.register.model.CardOption
import app.shoplist.ShopListDiffCallback
import com.pelrolor.ixdato.api.model.shoplist.Ingredient
import com.pelrolor.ixdato.api.model.shoplist.IngredientType
import com.pelrolor.ixdato.api.model.shoplist.ShopListItem
import java.util.LinkedHashMap
import L.G0_2
import L.x_2
import app.profile.install.d_2
import r0.H_2
import r0.t0_2
import r0.u0_2
import timber.log.Timber

/**
 * One adapter serving many interfaces. What `target` holds depends on `kind`, and each method
 * casts `target` to the type it needs, so a call that doesn't match the target throws
 * ClassCastException.
 */
class ProfileInstallAdapter(
    val target: Any,
    val kind: Int,
) : d_2, H_2, u0_2, OnCardSelectedListener, A0.b_2, x_2, A2.b_2 {
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Kind 8 marks an adapter wrapping an open helper. Only g() reads that target.
     */
    constructor(openHelper: B0.b_2) : this(openHelper as Any, 8)

    override fun a(position: Int, count: Int) {
        (target as s1.c_2).g(position, count)
    }

    override fun b(position: Int, count: Int) {
        (target as s1.c_2).h(position, count)
    }

    override fun c() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun d(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 log as errors, with `data` as the attached throwable. Codes
        // missing from the table, such as 9, log an empty message.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onCardSelected(option: CardOption) {
        AppPreferences.putInt(option.value, "reg_objective")
        (target as ObjectiveFragment).showNextStep()
    }

    override fun f(view: View, insets: G0_2): G0_2 {
        target as CoordinatorLayout
        // Unchanged insets return early, which skips a redundant requestLayout.
        if (target.u != insets) {
            target.u = insets
            val inset = insets.d()
            target.v = inset > 0
            // Skip drawing only when there is no inset and no background to paint.
            val willNotDraw: Boolean = !target.v && target.background == null
            target.setWillNotDraw(willNotDraw)
            if (!insets.a.m()) {
                val count = target.childCount
                for (i in 0 until count) {
                    val child = target.getChildAt(i)
                    if (child.fitsSystemWindows) {
                        val lp: y.d_2 = child.layoutParams as y.d_2
                        if (lp.a != null && insets.a.m()) {
                            break
                        }
                    }
                }
            }
            target.requestLayout()
        }
        return insets
    }

    override fun g(fileName: String): A0.a_2 {
        target as B0.b_2
        return v0.a_2(target.B())
    }

    override fun get(): Any {
        val context = (target as A2.c_2).a as Context
        return D2.f_2(context, h3.e_2(12), h3.e_2(11), 26)
    }

    override fun h(): t0_2 {
        return when (kind) {
            4 -> target as ShopListDiffCallback
            else -> target as ShopListDiffCallback
        }
    }

    override fun i(position: Int, count: Int) {
        (target as s1.c_2).a.f(position, count)
    }

    override fun j(position: Int, count: Int) {
        (target as s1.c_2).a.d(position, count)
    }

    fun areContentsEqual(oldPosition: Int, newPosition: Int): Boolean {
        target as CheckPositions
        val oldItem = (target.oldList as List<*>)[oldPosition]
        val newItem = (target.newList as List<*>)[newPosition]
        // Two nulls count as equal contents. Exactly one null is a broken diff state and throws.
        if (oldItem == null || newItem == null) {
            if (oldItem != null || newItem != null) {
                throw AssertionError()
            }
            return true
        }
        // the item callback has to be set
        (target.differ as r0.c_2).b.b as ShopListDiffCallback
        return (oldItem as ShopListItem) == (newItem as ShopListItem)
    }

    fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        target as CheckPositions
        val oldItem = (target.oldList as List<*>)[oldPosition]
        val newItem = (target.newList as List<*>)[newPosition]
        if (oldItem == null || newItem == null) {
            return oldItem == null && newItem == null
        }

        // the item callback has to be set
        (target.differ as r0.c_2).b.b as ShopListDiffCallback
        val oldShopItem = oldItem as ShopListItem
        val newShopItem = newItem as ShopListItem
        try {
            // Categories match on `id` and ingredients on `itemId`. A type mismatch or a null id
            // throws, is logged, and counts as a different item.
            if (oldShopItem is IngredientType) {
                return oldShopItem.id!! == (newShopItem as IngredientType).id
            }
            return (oldShopItem as Ingredient).itemId!! == (newShopItem as Ingredient).itemId
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    fun checkPositions(oldPosition: Int, newPosition: Int) {
        target as CheckPositions
        val oldItem = (target.oldList as List<*>)[oldPosition]
        val newItem = (target.newList as List<*>)[newPosition]
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }

        (target.differ as r0.c_2).b.b
    }

    companion object {
        /**
         * Kind 5 gets callback 20, kind 7 gets an empty insertion-ordered map, and every other
         * kind gets callback 19.
         */
        private fun createTarget(i: Int): Any {
            return when (i) {
                5 -> ShopListDiffCallback(20)
                7 -> LinkedHashMap<Any, Any>()
                else -> ShopListDiffCallback(19)
            }
        }
    }
}
