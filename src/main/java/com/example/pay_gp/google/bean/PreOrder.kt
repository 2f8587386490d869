package com.example.pay_gp.google.bean

import json.JsonName

/**
 * mchId maps to partnerId and extPackage to packageValue; signType defaults to "MD5".
 */
class PreOrder (
    @JsonName("appId")val appId: String?,
    @JsonName("mchId") val partnerId: String,
    @JsonName("prepayId") val prepayId: String,
    @JsonName("timeStamp") val timeStamp: String?,
    @JsonName("nonceStr") val nonce: String,
    @JsonName("extPackage") val packageValue: String,
    @JsonName("sign") val sign: String,
    @JsonName("signType") val signType: String? = "MD5",

)
