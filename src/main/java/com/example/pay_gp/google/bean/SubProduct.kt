package com.example.pay_gp.google.bean

import json.JsonName

/**
 * result is a non-null list of SubProductDetailInfo with no default.
 */
class SubProduct (
    @JsonName("result") val result: List<SubProductDetailInfo>,

): BaseResponse()
