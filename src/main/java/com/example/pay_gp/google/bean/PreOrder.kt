/*
 * Pre-order payment fields returned by the server, with several keys renamed: mchId to partnerId,
 * nonceStr to nonce and extPackage to packageValue.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

class PreOrder (
    @SerializedName("appId")val appId: String?,
    @SerializedName("mchId") val partnerId: String,
    @SerializedName("prepayId") val prepayId: String,
    @SerializedName("timeStamp") val timeStamp: String?,
    @SerializedName("nonceStr") val nonce: String,
    @SerializedName("extPackage") val packageValue: String,
    @SerializedName("sign") val sign: String,
    @SerializedName("signType") val signType: String? = "MD5",

)
