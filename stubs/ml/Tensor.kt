// Stands in for the app-events ML tensor: the library's MTensor.
package ml

typealias Tensor = com.facebook.appevents.ml.MTensor
