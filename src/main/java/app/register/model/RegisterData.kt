package app.register.model

/**
 * Only age is non-nullable. Every other field may be null.
 */
data class RegisterData(
    val unit_system: String?,
    val gender: String?,
    val age: Int,
    val weight: String?,
    val height: String?,
    val objective: String?,
    val email_marketing_consented: String?
)
