package json

/**
 * The JSON field name of a bean property: Gson's annotation.
 */
typealias JsonName = com.google.gson.annotations.SerializedName
