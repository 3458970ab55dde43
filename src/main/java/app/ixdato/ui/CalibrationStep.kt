/*
 * Runs one step of the calibration flow for CalibrationFragment, and is run on the main thread
 * because it writes the fragment's views and state. Step 0 follows the first calibration: it sets
 * calibrationState to 2 and schedules step 2 one second later. Step 1 follows the second
 * calibration: it vibrates, sets state 3 and turns the screen into the step-two prompt. Any other
 * step clicks the calibration button.
 */
package app.ixdato.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import com.pelrolor.ixdato.R
import android.os.VibrationEffect

class CalibrationStep(
    private val fragment: CalibrationFragment,
    private val step: Int
) : Runnable {
    override fun run() {
        when (step) {
            0 -> {
                fragment.calibrationState = 2
                Handler(Looper.getMainLooper()).postDelayed(CalibrationStep(fragment, 2), 1000)
            }

            1 -> {
                val vibrator = fragment.requireContext().getSystemService(android.content.Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect needs API 26; older versions use the millisecond overload, so
                // both paths vibrate for 500 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(500L)
                }

                fragment.calibrationState = 3
                fragment.startCalibrationTextView.text = fragment.getString(R.string.re_dose)
                fragment.buttonProgressBar.visibility = View.GONE
                fragment.startCalibrationContainer.alpha = 1.0f
                fragment.startCalibrationContainer.isEnabled = true
                fragment.titleTextView.text = fragment.getString(R.string.step_two_title)
                fragment.mainInstructionTextView.text = fragment.getString(R.string.new_manip_instruction)
                fragment.calibrationImageView.setImageResource(R.drawable.cuve_full)
            }

            else -> fragment.startCalibrationContainer.performClick()
        }
    }
}
