/*
 * One product entry: id, type, duration with its unit, free days, sort key (kept as text),
 * extension, base item with its unit, and whether it is selected.
 */
package com.example.pay_gp.google.bean

import com.google.gson.annotations.SerializedName

class SubProductDetailInfo (
    @SerializedName("itemId") val itemId: String,
    @SerializedName("type") val type: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("durationUnit") val durationUnit: String,
    @SerializedName("freeDays") val freeDays: Int,
    @SerializedName("sort") val sort: String,
    @SerializedName("extension") val extension: String,
    @SerializedName("baseItem") val baseItem: String,
    @SerializedName("baseItemUnit") val baseItemUnit: String,
    @SerializedName("selected") val selected: Boolean,
)
