package callbacks

import K4.c_2
import K4.d_2
import Q4.m_2
import analytics.Analytics
import android.content.Context
import android.os.Bundle
import auth.CodeLogin
import auth.EmailLogin
import auth.GoogleLogin
import auth.LoginState
import biometrics.BiometricsFragment
import biometrics.BiometricsHostFragment
import util.h
import util.n_2
import com.pelrolor.ixdato.helpers.BiometricsResponse
import com.canhub.cropper.CropImageActivity
import com.google.firebase.auth.AuthResult
import com.google.firebase.datastorage.JavaDataStorage
import common.Shortcuts
import d4.u_2
import java.util.HashMap
import java.util.Optional
import q4.l_2
import results.BiometricsResultFragment
import results.MessageFragment

/**
 * Function object whose behaviour is picked by [kind]; [_this] is the object that variant works on.
 */
class CallbackAction : l_2 {
    val kind: Int
    val _this: Any?

    constructor(_this: d_2?, continuation: c_2?) {
        // The continuation is not kept; kind 0 only calls q(null) on _this.
        this.kind = 0
        this._this = _this
    }

    constructor(_this: Any?, kind: Int) {
        this.kind = kind
        this._this = _this
    }

    /**
     * Each branch casts _this and it to its own types, so pairing a kind with the wrong objects
     * throws ClassCastException.
     */
    override fun invoke(it: Any?): Any? {
        val unit = n_2.a
        return when (kind) {
            0 -> {
                (_this as d_2).q(null)
                unit
            }
            1 -> {
                val descriptor = _this as m_2
                // it is the element index; output is "<e[index]>: <description>", e.g. "name:
                // kotlin.String".
                val index = it as Int
                "${descriptor.e[index]}: ${descriptor.i(index).a()}"
            }
            2 -> {
                val fragment = _this as BiometricsFragment
                val biometricsResponse = it as BiometricsResponse?
                if (biometricsResponse != null) {
                    val bottomSheetFragment = BiometricsResultFragment()
                    bottomSheetFragment.biometricsResponse = biometricsResponse

                    val host = fragment.parentFragment as? BiometricsHostFragment
                    if (host != null) {
                        val childFragmentManager = host.childFragmentManager
                        if (childFragmentManager != null) {
                            val transaction = Shortcuts.beginAnimatedTransaction(childFragmentManager, 2130772016, 2130772015, 2130772014, 2130772017)
                            transaction.e(bottomSheetFragment, 2131296852)
                            transaction.c(null)
                            transaction.h(false)
                        }
                    }
                }
                else{
                    val host = fragment.parentFragment as? BiometricsHostFragment
                    if (host != null) {
                        val childFragmentManager = host.childFragmentManager
                        if (childFragmentManager != null) {
                            val transaction = Shortcuts.beginAnimatedTransaction(childFragmentManager, 2130772016, 2130772015, 2130772014, 2130772017)
                            val title = fragment.getString(2131886614)
                            val message = fragment.getString(2131886613)
                            val buttonText = fragment.getString(2131886612)
                            val errorFragment = MessageFragment().apply {
                                arguments = Bundle().apply {
                                    putString("arg_title", title)
                                    putString("arg_message", message)
                                    putString("arg_button_text", buttonText)
                                    putInt("arg_image_res", 2131165424)
                                }
                            }
                            transaction.e(errorFragment, 2131296852)
                            transaction.c(null)
                            transaction.h(false)
                        }
                    }
                }
                unit
            }
            3 -> {
                val loginMethod = _this as com.bumptech.glide.f_2
                val result = it as AuthResult
                // A result without a user is published as an empty Optional.
                LoginState.firebaseUserLiveData.i(Optional.ofNullable(result.user))
                LoginState.firebaseLoginInProgress = false
                val isCodeLogin = loginMethod is CodeLogin
                var providerName = "email"
                // GoogleLogin is logged as "google". A login object that is not CodeLogin,
                // EmailLogin or GoogleLogin throws before any event is logged.
                if (!isCodeLogin && loginMethod !is EmailLogin) {
                    if (loginMethod is GoogleLogin) {
                        providerName = "google"
                    } else {
                        if (!isCodeLogin) {
                            throw B4.x_2()
                        }
                        providerName = "external-" + (loginMethod as CodeLogin).groupCode
                    }
                }
                val pairs = arrayOf(h("Login via", providerName))
                val properties = HashMap<Any?, Any?>(u_2.k0(1))
                u_2.o0(properties, pairs)
                Analytics.logEvent("Firebase login", properties)
                unit
            }
            4 -> JavaDataStorage.a(_this as JavaDataStorage, it as Context)
            // A collection containing itself prints "(this Collection)" instead of calling its own
            // toString, which would recurse without end.
            5 -> if (it === (_this as d4.a_2?)) "(this Collection)" else it.toString()
            6 -> {
                val activity = _this as CropImageActivity
                // Reading the static field makes sure CropImageActivity is initialized.
                CropImageActivity.p
                activity.i()
                unit
            }
            7 -> {
                (_this as a5.n_2).h = it as B0.a_2
                unit
            }
            8 -> (_this as z4.e_2).c(it as Int)
            else -> {
                // Folds lines into one string. When the check passes, a line at least as long
                // replaces the result ("ab" then "xyz" gives "xyz"). Otherwise the line is
                // combined onto the result.
                var result = _this as String
                val line = it as String
                if (z4.g.B(line)) {
                    if (line.length >= result.length) {
                        result = line
                    }
                } else {
                    result = Shortcuts.combine(result, line)
                }
                result
            }
        }
    }

}
