package app.errors;

/**
 * The sign-up was refused because an account with that e-mail already exists (HTTP 409).
 */
public final class UserExistsException extends Exception {
}
