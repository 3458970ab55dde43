/*
 * Picks one of several unrelated behaviours by kind: showing the screen that follows a biometrics
 * upload, recording a Firebase sign-in, rendering a collection element, reading a regex match
 * group, or indenting a line. _this carries the receiver that the chosen kind needs. invoke casts
 * both _this and the argument to that kind's types. Side-effect branches return Unit, and the
 * others return the value they compute.
 */
package callbacks

import app.analytics.Analytics
import android.os.Bundle
import app.base.ExternalLogin
import app.base.FirebaseSession
import app.base.GoogleLoginType
import app.base.ImageRequestOptions
import app.base.LoginType
import app.device.ui.BluetoothScanFragment
import app.device.ui.UploadingFragment
import app.ixdato.ui.ErrorMessageFragment
import app.ixdato.ui.PotassiumResultFragment
import app.util.StringUtils2
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.helpers.BiometricsResponse
import com.google.firebase.auth.AuthResult
import java.util.Optional

/**
 * Function object whose behaviour is picked by [kind]; [_this] is the object that variant works on.
 */
class CallbackAction : (Any?) -> Any? {
    val kind: Int
    val _this: Any?

    constructor(_this: Any?, kind: Int) {
        this.kind = kind
        this._this = _this
    }

    /**
     * Each branch casts _this and it to the types its kind expects, so a mismatched pair throws
     * ClassCastException. Any kind other than 2, 3, 5 and 8 falls through to the indent branch.
     */
    override fun invoke(it: Any?): Any? {
        val unit = Unit
        return when (kind) {
            // A response shows a PotassiumResultFragment and null shows an ErrorMessageFragment.
            // Both replace the same container in the parent BluetoothScanFragment's child fragment
            // manager, with the same slide animations, and are added to the back stack. When the
            // parent is not a BluetoothScanFragment, nothing is shown.
            2 -> {
                val fragment = _this as UploadingFragment
                val biometricsResponse = it as BiometricsResponse?
                if (biometricsResponse != null) {
                    val bottomSheetFragment = PotassiumResultFragment()
                    bottomSheetFragment.biometricsResponse = biometricsResponse

                    val host = fragment.parentFragment as? BluetoothScanFragment
                    if (host != null) {
                        val childFragmentManager = host.childFragmentManager
                        if (childFragmentManager != null) {
                            val transaction = StringUtils2.beginAnimatedTransaction(childFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                            transaction.replace(2131296852, bottomSheetFragment)
                            transaction.addToBackStack(null)
                            transaction.commit()
                        }
                    }
                }
                else{
                    val host = fragment.parentFragment as? BluetoothScanFragment
                    if (host != null) {
                        val childFragmentManager = host.childFragmentManager
                        if (childFragmentManager != null) {
                            val transaction = StringUtils2.beginAnimatedTransaction(childFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                            val title = fragment.getString(2131886614)
                            val message = fragment.getString(2131886613)
                            val buttonText = fragment.getString(2131886612)
                            // The strings are resolved here from the uploading fragment and passed
                            // to the error screen as arguments under these keys.
                            val errorFragment = ErrorMessageFragment().apply {
                                arguments = Bundle().apply {
                                    putString("arg_title", title)
                                    putString("arg_message", message)
                                    putString("arg_button_text", buttonText)
                                    putInt("arg_image_res", 2131165424)
                                }
                            }
                            transaction.replace(2131296852, errorFragment)
                            transaction.addToBackStack(null)
                            transaction.commit()
                        }
                    }
                }
                unit
            }
            // Publishes the user, or an empty Optional when the result has none, and clears the
            // in-progress flag before the provider check. Because of that order, the flag is false
            // even when the check below throws.
            3 -> {
                val loginMethod = _this as LoginType
                val result = it as AuthResult
                FirebaseSession.firebaseUserLiveData.postValue(Optional.ofNullable(result.user))
                FirebaseSession.firebaseLoginInProgress = false
                val isCodeLogin = loginMethod is ExternalLogin
                var providerName = "email"
                // GoogleLoginType is logged as "google". A login object that is not ExternalLogin,
                // ImageRequestOptions (e-mail) or GoogleLoginType throws before any event is logged.
                if (loginMethod !is ImageRequestOptions) {
                    if (loginMethod is GoogleLoginType) {
                        providerName = "google"
                    } else {
                        if (!isCodeLogin) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Example: an ExternalLogin whose groupCode is "abc" is logged as
                        // "external-abc".
                        providerName = "external-" + (loginMethod as ExternalLogin).groupCode
                    }
                }
                val pairs = arrayOf("Login via" to providerName)
                val properties = hashMapOf(*pairs)
                Analytics.trackEvent("Firebase login", properties)
                unit
            }
            // Renders one element for a collection's string form. An element that is the
            // collection itself prints as a marker instead of recursing, and a null element prints
            // as "null".
            5 -> if (it === (_this as AbstractCollection<*>?)) "(this Collection)" else it.toString()
            // Looks up a regex match group by index; any argument that is not an Int fails the
            // cast.
            8 -> (_this as MatchGroupCollection)[it as Int]
            else -> {
                // Prefixes a line with the indent held in _this. A blank line at least as long as
                // the indent is kept as it is, a shorter blank line becomes the indent.
                var result = _this as String
                val line = it as String
                if (line.isBlank()) {
                    // Example: with the indent "  ", the line "x" gives "  x", the blank line ""
                    // gives "  ", and a blank line of four spaces stays four spaces.
                    if (line.length >= result.length) {
                        result = line
                    }
                } else {
                    result = result + line
                }
                result
            }
        }
    }

}
