/*
 * Holds registration answers. Every field except age is a nullable string, and @JvmField exposes
 * each one as a plain Java field.
 */
package app.register.model

data class RegisterData(
    @JvmField val unitSystem: String?,
    @JvmField val gender: String?,
    @JvmField val age: Int,
    @JvmField val weight: String?,
    @JvmField val height: String?,
    @JvmField val objective: String?,
    @JvmField val emailMarketingConsented: String?
)
