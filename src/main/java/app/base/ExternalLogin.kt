/*
 * Login type that carries a group code and prints it readably.
 */
package app.base

data class ExternalLogin(val groupCode: String) : LoginType() {
    override fun toString(): String = "External(groupCode=$groupCode)"
}
