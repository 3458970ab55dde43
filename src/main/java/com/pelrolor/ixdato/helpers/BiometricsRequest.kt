package com.pelrolor.ixdato.helpers

// Data class for the biometric upload payload

data class BiometricsRequest(
    val user_id: Int,
    val timestamp: String,  // Use String for ISO8601 timestamp
    val measurements: List<MeasurementGroup>
)
