package com.example.pay_gp.google.bean

import json.JsonName

/**
 * All fields are non-null without defaults; sort arrives as a String and selected as a Boolean.
 */
class SubProductDetailInfo (
    @JsonName("itemId") val itemId: String,
    @JsonName("type") val type: String,
    @JsonName("duration") val duration: Int,
    @JsonName("durationUnit") val durationUnit: String,
    @JsonName("freeDays") val freeDays: Int,
    @JsonName("sort") val sort: String,
    @JsonName("extension") val extension: String,
    @JsonName("baseItem") val baseItem: String,
    @JsonName("baseItemUnit") val baseItemUnit: String,
    @JsonName("selected") val selected: Boolean,
)
