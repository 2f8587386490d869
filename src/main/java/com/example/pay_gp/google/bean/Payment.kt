package com.example.pay_gp.google.bean

import json.JsonName

/**
 * result is nullable with a null default; "ret" comes from BaseResponse.
 */
class Payment (
    @JsonName("result") val result: PayInfo? = null,

): BaseResponse()
