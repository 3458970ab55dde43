package app.branch;

/**
 * Niveis de consentimento.
 */
public enum ConsentLevel {
    /**
     * Declared from widest to narrowest consent, so ordinal() follows that order.
     */
    FULL,
    REDUCED,
    MINIMAL,
    NONE
}
