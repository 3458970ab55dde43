package com.a2t.a2tlib.tools;

import android.util.Patterns;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Null-safe string checks and small text helpers.
 */
public class StringUtils
{
	// Top-level domains of the providers and countries the app's users usually have; an address
	// under another one is valid but unusual, and the caller asks the user to confirm it.
	private static final List<String> TYPICAL_DOMAIN_ENDINGS = Arrays.asList(
			"com", "net", "org", "edu", "info", "eu", "es", "cat", "pt", "br", "mx", "ar", "cl", "ro", "uk");

	/**
	 * True for null and for text of length 0. Blank text ("  ") is not empty.
	 */
	public static boolean isEmpty(CharSequence text)
	{
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence text)
	{
		return !isEmpty(text);
	}

	/**
	 * Upper-cases the first character only ("monday" gives "Monday"). Null or empty text is
	 * returned unchanged.
	 */
	public static String capitalize(String text)
	{
		if (isEmpty(text)) return text;
		return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
	}

	/**
	 * True when the text, trimmed, has the form of an e-mail address.
	 */
	public static boolean isValidEmail(String email)
	{
		return isNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/**
	 * True when a valid address ends in a commonly used top-level domain, so that a slip such as
	 * "name@mail.con" can be caught before registering.
	 */
	public static boolean isTypicalEmail(String email)
	{
		if (!isValidEmail(email)) return false;
		String domain = email.trim().toLowerCase(Locale.ROOT);
		String tld = domain.substring(domain.lastIndexOf('.') + 1);
		return TYPICAL_DOMAIN_ENDINGS.contains(tld);
	}
}
