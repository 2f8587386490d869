package com.example.pay_gp.google.bean

import json.JsonName

/**
 * The JSON field "qty" maps to yuanqi, and "select" stays an Int.
 */
class PayItem (
    @JsonName("itemId") val itemId: String,
    @JsonName("totalFee") val totalFee: Double,
    @JsonName("qty") val yuanqi: Int,
    @JsonName("select") val select: Int,

    )
