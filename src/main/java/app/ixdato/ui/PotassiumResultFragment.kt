/*
 * Displays a potassium measurement from biometricsResponse, which must be assigned before the view
 * is created because it is read only in onCreateView. The first calculated value's string is shown
 * as it is, then parsed as a float to pick a risk message and a status image from the same two
 * thresholds. An optional sensor-check warning is then revealed. The button container gets a
 * DispatchClickListener with code 11.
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

import com.pelrolor.ixdato.helpers.BiometricsResponse
import com.pelrolor.ixdato.helpers.CalculatedValue

/**
 * Fragment that shows the measured potassium value with a risk message and status image.
 */
class PotassiumResultFragment : Fragment() {

    lateinit var potassiumValueTextView: TextView
    lateinit var instructionTextView: TextView
    lateinit var statusImage: ImageView
    lateinit var actionButtonContainer: View
    lateinit var sensorCheckTextView: TextView
    var biometricsResponse: BiometricsResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_potassium_result, container, false)

        // initialize views
        view.findViewById<TextView>(R.id.infoTitle)
        potassiumValueTextView = view.findViewById(R.id.potassiumValue)!!
        statusImage = view.findViewById(R.id.statusImage)!!
        instructionTextView = view.findViewById(R.id.infoMessage)!!
        sensorCheckTextView = view.findViewById(R.id.sensorCheckWarning)!!
        actionButtonContainer = view.findViewById(R.id.startButton)!!
        val btnText = view.findViewById<TextView>(R.id.btnText)!!
        btnText.text = getString(R.string.mesurement_done)

        // The code 11 identifies clicks from this screen to DispatchClickListener.
        actionButtonContainer.setOnClickListener(DispatchClickListener(this, 11))

        // setup value
        val responses = biometricsResponse
        if (responses != null) {
            // Needs at least one calculated value whose first entry is a CalculatedValue; an empty
            // list or another type throws here and the view is not built.
            val potassiumValue = (responses.calculatedValues[0] as CalculatedValue).value
            potassiumValueTextView.text = potassiumValue

            // Determine status message and image based on the potassium value
            val potassiumFloat = potassiumValue.toFloat()
            val message: String
            // The thresholds are inclusive lower bounds: 6.0 gives high risk, 5.4 gives light risk
            // and 4.9 gives no risk.
            when {
                potassiumFloat >= 6.0f -> {
                    message = getString(R.string.high_risk)
                }
                potassiumFloat >= 5.0f -> {
                    message = getString(R.string.light_risk)
                }
                else -> {
                    message = getString(R.string.no_risk)
                }
            }
            instructionTextView.text = message

            // Uses the same bounds as the message, so 5.0 pairs ic_half with light_risk; both
            // branches must change together.
            val imageRes = if (potassiumFloat >= 6.0f) {
                R.drawable.ic_full
            } else if (potassiumFloat >= 5.0f) {
                R.drawable.ic_half
            } else {
                R.drawable.ic_empty
            }
            statusImage.setImageResource(imageRes)

            val sensorCheckMessage = responses.sensorCheck
            // A non-blank sensorCheck takes precedence over the status; only when it is null or
            // whitespace does a status of exactly "ko" show the generic malfunction text, and
            // otherwise the warning keeps its layout visibility.
            if (sensorCheckMessage != null && !sensorCheckMessage.isBlank()) {
                sensorCheckTextView.visibility = View.VISIBLE
                sensorCheckTextView.text = sensorCheckMessage
            } else if (responses.status == "ko") {
                sensorCheckTextView.visibility = View.VISIBLE
                sensorCheckTextView.text = getString(R.string.sensor_malfunction)
            }
        }
        return view
    }

}
