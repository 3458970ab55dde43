/*
 * Shows an error screen whose title, message, button label and image come from the fragment
 * arguments. CalibrationFragment builds those arguments with the same key strings held in the
 * companion object, so the two must stay in step. The views are bound and filled in onCreateView,
 * and the button container is given a DispatchClickListener with code 10.
 */
package app.ixdato.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrolor.ixdato.R

/**
 * A reusable fragment that displays an error title, message, image and action button.
 */
class ErrorMessageFragment : Fragment() {

    lateinit var titleTextView: TextView
    lateinit var instructionTextView: TextView
    lateinit var actionButtonTextView: TextView
    lateinit var errorImageView: ImageView
    lateinit var actionButtonContainer: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_error_message, container, false)

        errorImageView = view.findViewById(R.id.infoImage)!!
        titleTextView = view.findViewById(R.id.infoTitle)!!
        instructionTextView = view.findViewById(R.id.infoMessage)!!
        actionButtonTextView = view.findViewById(R.id.btnText)!!
        actionButtonContainer = view.findViewById(R.id.startButton)!!

        // Without arguments the views keep their layout defaults; with arguments but a missing
        // key, getString yields null, which shows empty text, and getInt yields 0 for the image.
        arguments?.let { args ->
            titleTextView.text = args.getString(ARG_TITLE)
            instructionTextView.text = args.getString(ARG_MESSAGE)
            actionButtonTextView.text = args.getString(ARG_BUTTON_TEXT)
            errorImageView.setImageResource(args.getInt(ARG_IMAGE_RES))
        }

        // The code 10 identifies clicks from this screen to DispatchClickListener; the result and
        // calibration screens pass 11 and 2.
        actionButtonContainer.setOnClickListener(DispatchClickListener(this, 10))

        return view
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_BUTTON_TEXT = "arg_button_text"
        private const val ARG_IMAGE_RES = "arg_image_res"
    }
}
