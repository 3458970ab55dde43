/*
 * Collects optional free-text feedback and hands it to UploadingFragment. The action button sends
 * the trimmed text and the skip link sends an empty string. Both go through sendFeedback, which
 * replaces the parent BluetoothScanFragment's container with the upload screen. A touch listener
 * on one view hides the soft keyboard when a touch starts outside an EditText.
 */
package app.device.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrolor.ixdato.R

class FeedbackFragment : Fragment() {

    lateinit var actionButtonTextView: TextView
    lateinit var feedbackEditText: EditText
    lateinit var actionButtonContainer: View
    lateinit var skipTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are bound later, in onViewCreated, so the lateinit fields stay unset until then.
        return inflater.inflate(2131493002, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTextView: TextView = view.findViewById(2131297443)!!
        actionButtonTextView = view.findViewById(2131296309)!!
        val footnoteTextView: TextView = view.findViewById(2131296855)!!
        feedbackEditText = view.findViewById(2131296636)!!
        actionButtonContainer = view.findViewById(2131296308)!!
        skipTextView = view.findViewById(2131297320)!!

        actionButtonTextView.text = getString(2131886142)

        actionButtonContainer.setOnClickListener {
            // Trimming makes whitespace-only input the same as pressing skip: both send an empty
            // string.
            val feedback = feedbackEditText.text.toString().trim()
            sendFeedback(feedback)
        }

        skipTextView.setOnClickListener {
            sendFeedback("")
        }

        view.findViewById<View>(2131297282)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (v !is EditText) {
                    val inputManager = requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    // With nothing focused there is no window token, and the keyboard is left as
                    // it is.
                    val windowToken = requireActivity().currentFocus?.windowToken
                    if (windowToken != null) {
                        inputManager.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the view still handles it as usual.
            false
        }
    }

    fun sendFeedback(message: String) {
        val uploadingFragment = UploadingFragment().apply {
            arguments = Bundle().apply {
                // UploadingFragment reads this key in its onCreate as the feedback to send.
                putString("arg_feedback", message)
            }
        }

        (parentFragment as? BluetoothScanFragment)
            ?.childFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            ?.replace(
                2131296852,
                uploadingFragment
            )
            ?.addToBackStack(null)
            ?.commit()
    }
}
