package com.example.pay_gp.google.bean

import json.JsonName

/**
 * Unlike Payment, result here is non-null and has no default.
 */
class PreOrderResponse(
    @JsonName("result") val result: PreOrder,
): BaseResponse()
