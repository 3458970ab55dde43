/*
 * Server reply to a biometrics upload: status, computed values and an optional sensor check.
 */
package com.pelrolor.ixdato.helpers

import com.google.gson.annotations.SerializedName

data class BiometricsResponse(val status: String, @SerializedName("calculated_values") val calculatedValues: List<CalculatedValue>, @SerializedName("sensor_check") val sensorCheck: String?)
