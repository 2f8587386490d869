package com.example.pay_gp.google.bean

import json.JsonName

open class BaseResponse(
    @JsonName("ret")
    val code: Int = 0,
) {
    /**
     * Success only when the server's "ret" value equals CODE_OK, 200.
     */
    fun isSuccess() = CODE_OK == code
}

const val CODE_OK = 200
