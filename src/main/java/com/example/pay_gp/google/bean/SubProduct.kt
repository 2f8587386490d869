/*
 * Response holding a list of SubProductDetailInfo entries under the result key.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

class SubProduct (
    @SerializedName("result") val result: List<SubProductDetailInfo>,

): BaseResponse()
