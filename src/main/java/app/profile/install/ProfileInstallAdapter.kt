/*
 * Routes three unrelated callback interfaces through one object by casting its untyped target to
 * the type each callback needs: a RecyclerView adapter for list updates, a ProfileInstallReceiver
 * for profile install results, and an ObjectiveFragment for card selection. Each method casts
 * target again on every call, so a target of the wrong type throws ClassCastException only when
 * that callback fires. No method here reads the kind field.
 */
package app.profile.install

import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.cards.OnCardSelectedListener
import app.prefs.AppPreferences
import onboarding.ObjectiveFragment
import register.CardItem

class ProfileInstallAdapter(
    val target: Any,
    val kind: Int,
) : ProfileInstaller.DiagnosticsCallback, ListUpdateCallback, OnCardSelectedListener {

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
    }

    override fun onInserted(position: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(position, count)
    }

    /**
     * Maps a known diagnostic code to its constant name and logs it at debug level; any other code
     * logs an empty message.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        val message = when (code) {
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS -> "DIAGNOSTIC_CURRENT_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS -> "DIAGNOSTIC_REF_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED -> "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
            else -> ""
        }
        Log.d("ProfileInstaller", message)
    }

    override fun onResultReceived(code: Int, data: Any?) {
        // Codes are matched as literal numbers, so 9 and any value not listed fall through to an
        // empty message.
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
        // Codes 6, 7 and 8 are failures and are logged at error level with data passed as the
        // throwable. After logging, every code is handed to the receiver as its result code.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onCardSelected(option: CardItem) {
        AppPreferences.putInt(option.value, "reg_objective")
        (target as ObjectiveFragment).goToNextStep()
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(position, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(position, count, payload)
    }
}
