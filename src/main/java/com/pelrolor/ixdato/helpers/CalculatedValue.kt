/*
 * One computed result in the biometrics reply, with its value kept as text.
 */
package com.pelrolor.ixdato.helpers

data class CalculatedValue(val type: String, val value: String, val unit: String)
