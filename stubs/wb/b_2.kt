// Stand-in for an obfuscated name of Gson's SerializedName annotation.
package wb

typealias b_2 = com.google.gson.annotations.SerializedName
