/*
 * Holds one set of numeric readings: a measurements list plus two calibration lists.
 */
package com.pelrolor.ixdato.helpers

data class RawData(val measurements: List<Double>, val calibration_1: List<Double>, val calibration_2: List<Double>)
