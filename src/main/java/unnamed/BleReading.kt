package unnamed

/**
 * One reading of a calibration or measurement response, as parseMeasurement reads it: the
 * command, the kind (1 potassium, 2 hemoglobin, 3 creatine), the reading's number, its value, the
 * battery level and the error code.
 */
data class BleReading(
    val command: Int,
    val kind: Int,
    val measurementNumber: Int,
    val measurementValue: Double,
    val batLevel: Int,
    val errors: Int
)
