/*
 * In kind 2, tracks chip selection with a map from id to chip and a set of checked ids. checkChip,
 * uncheckChip and getFirstCheckedId keep that set in step with each chip's checked flag. Other
 * constructors reuse the same fields: kind-0 objects hold byte data or an auth exception together
 * with a provider name, and other kinds hold settings that toString prints for kind 1. The chip
 * methods cast checkedIds to a HashSet, so they only work on kind-2 objects.
 */
package chips

import b3.g
import android.view.ViewGroup
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class ChipSelection {
    val kind: Int
    var owner: Any? = null
    var singleSelection: Boolean = false
    val chipMap: Serializable?
    val checkedIds: Serializable?
    var alternativeNames: Boolean = false

    /**
     * Kind 2 gets empty selection state. Every other kind gets fixed settings that toString prints
     * when kind is 1, for example explicitNulls=true, prettyPrintIndent='    ' and
     * classDiscriminator='type'.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                chipMap = HashMap<Int, g>()
                checkedIds = HashSet<Int>()
            }
            else -> {
                singleSelection = true
                owner = "    "
                chipMap = "type"
                alternativeNames = true
                checkedIds = R4.a_2.POLYMORPHIC
            }
        }
    }

    constructor(data: ByteArray?, associatedProvider: String?) {
        this.kind = 0
        this.chipMap = data
        this.owner = associatedProvider
        this.checkedIds = null
        singleSelection = false
        alternativeNames = true
    }

    /**
     * Here checkedIds holds the exception and singleSelection records whether the e-mail is
     * verified, so the casts in the chip methods fail on this object.
     */
    constructor(firebaseAuthException: Exception?, emailIsVerified: Boolean, associatedProvider: String?) {
        this.kind = 0
        this.chipMap = null
        this.owner = associatedProvider
        this.checkedIds = firebaseAuthException
        this.singleSelection = emailIsVerified
        alternativeNames = false
    }

    /**
     * Returns false without any change when the chip is already checked. Otherwise, in single
     * selection, the chip checked so far is unchecked first without the keep-last rule. Then the
     * id is added and the chip's flag is set.
     */
    fun checkChip(chip: g): Boolean {
        val chipId = chip.id
        val ids = checkedIds as HashSet<Int>
        if (ids.contains(chipId)) return false


        // getFirstCheckedId gives -1 outside single selection, so this lookup normally finds no
        // chip and nothing is unchecked.
        val previouslyChecked = (chipMap as HashMap<Int, g>).get(getFirstCheckedId())
        if (previouslyChecked != null) {
            uncheckChip(previouslyChecked, false)
        }

        val changed = ids.add(chipId)

        if (!chip.isChecked) chip.isChecked = true

        return changed
    }

    /**
     * Returns true only when the id was actually removed from the set.
     */
    fun uncheckChip(chip: g, notifyChange: Boolean): Boolean {
        val chipId = chip.id
        val ids = checkedIds as HashSet<Int>
        if (!ids.contains(chipId)) return false

        if (notifyChange && ids.size == 1 && ids.contains(chipId)) {
            // This chip was the only thing selected, so its state cannot change.
            chip.isChecked = true
            return false
        }
        val changed = ids.remove(chipId)
        if (chip.isChecked) chip.isChecked = false
        return changed
    }


    fun dispatchCheckedChange() {
        val ids = owner as V2.e_2? ?: return
        val checkedIds = HashSet<Int>(this.checkedIds as HashSet<Int>)
        val chipGroup = ids.a
        val listener = chipGroup.n
        if (listener != null) {
            chipGroup.o.collectCheckedIds(chipGroup)
            val group = (listener as V2.e_2).a
            if (group.o.singleSelection) {
                group.checkedChipId
                throw NullPointerException()
            }
        }
    }

    /**
     * The result follows the child order of the view group rather than the set's order, and
     * children that are not of type g are skipped.
     */
    fun collectCheckedIds(chipGroup: ViewGroup): ArrayList<Int> {
        val ids = HashSet<Int>(this.checkedIds as HashSet<Int>)
        val checkedIds = ArrayList<Int>()
        for (i in 0 until chipGroup.childCount) {
            val child = chipGroup.getChildAt(i)
            if (child is g && ids.contains(child.id)) {
                checkedIds.add(child.id)
            }
        }
        return checkedIds
    }

    /**
     * Returns whichever id the HashSet iterates first, which identifies the selection only while
     * the set holds a single id.
     */
    fun getFirstCheckedId(): Int {
        val ids = checkedIds as HashSet<Int>
        return if (!singleSelection || ids.isEmpty()) {
            -1
        } else ids.iterator().next()
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                return "JsonConfiguration(encodeDefaults=false, ignoreUnknownKeys=false, isLenient=false, allowStructuredMapKeys=false, prettyPrint=false, explicitNulls=" +
                        "$singleSelection" +
                        ", prettyPrintIndent='" +
                        (owner as String?) +
                        "', coerceInputValues=false, useArrayPolymorphism=false, classDiscriminator='" +
                        (chipMap as String?) +
                        "', allowSpecialFloatingPointValues=false, useAlternativeNames=" +
                        "$alternativeNames" +
                        ", namingStrategy=null, decodeEnumsCaseInsensitive=false, allowTrailingComma=false, allowComments=false, classDiscriminatorMode="+
                        (checkedIds as R4.a_2?) +
                        ")"
            }
            else -> {
                return super.toString()
            }
        }
    }


}
