/*
 * Response wrapping a non-null PreOrder result; status comes from BaseResponse.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

class PreOrderResponse(
    @SerializedName("result") val result: PreOrder,
): BaseResponse()
