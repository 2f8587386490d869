package com.example.pay_gp.google.bean

import json.JsonName

/**
 * firstChargeReward is nullable, while payItems is declared as non-null.
 */
class PayInfo (
    @JsonName("firstChargeReward") val firstChargeReward: PayItem?,
    @JsonName("payItemList") val payItems: List<PayItem>
)
