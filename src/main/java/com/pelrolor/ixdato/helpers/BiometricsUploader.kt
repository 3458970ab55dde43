package com.pelrolor.ixdato.helpers

import android.util.Log
import com.a2t.a2tlib.tools.ArgumentCallback
import com.pelrolor.ixdato.api.APIHelper
import app.prefs.AppPreferences
import java.time.Instant

/**
 * Uploads one potassium reading in mmol/L with an ISO-8601 UTC timestamp. An empty feedback string
 * is sent as null. The callback gets the response for any reply and null on error or an empty
 * reply.
 */
fun sendBiometricsData(userId: Int, calibration1: List<Double>, calibration2: List<Double>, measurements: List<Double>, patientFeedback: String?, callback: (BiometricsResponse?) -> Unit) {

    // Step 1: Create the RawData object
    val rawData = RawData(measurements, calibration1, calibration2)

    // Step 2: Create a MeasurementGroup
    val updatedFeedback = if (patientFeedback.isNullOrEmpty()) null else patientFeedback

    val measurementGroup = MeasurementGroup(
        type = "potassium",
        unit = "mmol/L",
        raw_data = rawData,
        source = "bluetooth",
        patient_feedback = updatedFeedback
    )

    // Step 3: Create the BiometricsRequest
    val biometricsRequest = BiometricsRequest(
        user_id = userId,
        timestamp = Instant.now().toString(),  // Use Instant for ISO8601 time format
        measurements = listOf(measurementGroup)
    )

    // Use the APIHelper to send the request
    APIHelper.instance
        .sendBiometrics(biometricsRequest, object : ArgumentCallback<BiometricsResponse>() {
            // A non-"ok" status still reaches the callback. Only "ok" records the measured type.
            override fun done(response: BiometricsResponse?) {
                if (response != null) {
                    if (response.status == "ok") {
                        // Comma-separated list; the type is appended only if it is not already present.
                        // Repeated uploads keep a single "potassium" entry.
                        val previousTypes = AppPreferences.getString("biometric_types", null)
                        if (previousTypes.isNullOrEmpty()) {
                            AppPreferences.putString("biometric_types", "potassium", false)
                        } else if (!previousTypes.contains("potassium")) {
                            AppPreferences.putString("biometric_types", "$previousTypes,potassium", false)
                        }
                        Log.d("Biometrics", "Biometrics data sent successfully: $response")
                    } else {
                        Log.w("Biometrics", "Biometrics data returned with warnings: $response")
                    }
                    callback.invoke(response) // Pass the response to the callback
                } else {
                    // Handle null response (unexpected)
                    callback.invoke(null) // Pass null in case of a null response
                }
            }

            override fun error(error: String, exception: Throwable?) {
                Log.e("Biometrics", "Error sending biometrics data: $error", exception)
                callback.invoke(null) // Pass null in case of error
            }
        })
}
