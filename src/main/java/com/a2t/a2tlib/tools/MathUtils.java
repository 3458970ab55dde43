package com.a2t.a2tlib.tools;

import java.math.BigDecimal;

public class MathUtils
{
	/**
	 * Converts 0.149999069976806640625 to a rounded string representation (Ex: 0.15)
	 */
	public static String roundToText(float value, int digits)
	{
		// Float.toString gives the short decimal, so 0.15f rounds from 0.15, not 0.1499….
		BigDecimal bd = new BigDecimal(Float.toString(value));
		bd = bd.setScale(digits, BigDecimal.ROUND_HALF_UP);
		return bd.toString();
	}
}
