// Stand-in for the JSON-key annotation the app's beans use: Gson's SerializedName under another name.
package json

typealias SerializedField = com.google.gson.annotations.SerializedName
