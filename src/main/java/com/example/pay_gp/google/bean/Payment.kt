/*
 * Response wrapping a PayInfo result, null by default; status comes from BaseResponse.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

class Payment (
    @SerializedName("result") val result: PayInfo? = null,

): BaseResponse()
