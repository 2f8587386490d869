/*
 * One purchasable item with its id, fee and select value; the JSON key qty fills yuanqi.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

class PayItem (
    @SerializedName("itemId") val itemId: String,
    @SerializedName("totalFee") val totalFee: Double,
    @SerializedName("qty") val yuanqi: Int,
    @SerializedName("select") val select: Int,

    )
