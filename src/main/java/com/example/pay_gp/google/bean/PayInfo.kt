/*
 * Pay options payload: an optional first-charge item plus the item list read from payItemList.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

class PayInfo (
    @SerializedName("firstChargeReward") val firstChargeReward: PayItem?,
    @SerializedName("payItemList") val payItems: List<PayItem>
)
