package app.base

import com.bumptech.glide.f_2

data class ExternalLogin(val groupCode: String) : f_2(13) {
    override fun toString(): String = "External(groupCode=$groupCode)"
}
