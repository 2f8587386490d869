/*
 * Base API response: isSuccess holds only when ret equals 200, so the default code 0 counts as
 * failure.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

open class BaseResponse(
    @SerializedName("ret")
    val code: Int = 0,
) {
    fun isSuccess() = CODE_OK == code
}

const val CODE_OK = 200
