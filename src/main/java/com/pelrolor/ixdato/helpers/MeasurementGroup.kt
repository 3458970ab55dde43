package com.pelrolor.ixdato.helpers

// Data class for a measurement group

data class MeasurementGroup(
    val type: String,
    val unit: String,
    val raw_data: RawData,
    val source: String,
    val patient_feedback: String?
)
