/*
 * Groups small string-building and null-check helpers with a Firebase component factory. The
 * factory resolves the FirebaseMessaging instance of the container's FirebaseApp. The string
 * helpers append to the builder they receive and return its entire content, so any earlier text in
 * that builder stays in the result.
 */
package app.text

import android.graphics.drawable.Drawable
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.bumptech.glide.load.DataSource
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

public object CommonUtils : ComponentFactory<Any> {

    /**
     * Writes the simple name twice, once before and once between the delimiters; for String with
     * "(" and ")" on an empty builder the result is "String(String)".
     */
    public fun appendClassNames(
        clazz: Class<*>,
        builder: StringBuilder,
        startDouKaoHao: String,
        endDouKaoHao: String,
    ): String =
        builder
            .append(clazz.simpleName)
            .append(startDouKaoHao)
            .append(clazz.simpleName)
            .append(endDouKaoHao)
            .toString()

    public fun appendChar(
        builder: StringBuilder,
        param: String,
        c: Char,
    ): String =
        builder.append(param).append(c).toString()

    public fun appendStrings(
        stringBuilder: java.lang.StringBuilder,
        param: String,
        className: String,
        param1: String,
    ): String =
        stringBuilder
            .append(param)
            .append(className)
            .append(param1)
            .toString()

    /**
     * Returns the builder itself rather than a String, so callers can keep appending.
     */
    public fun concatStrings(
        startParam: String,
        className: String,
        param: String,
    ): StringBuilder =
        StringBuilder()
            .append(startParam)
            .append(className)
            .append(param)

    /**
     * Copies first, so later edits to optionsMap do not show through the read-only view.
     */
    public fun unmodifiableCopy(optionsMap: HashMap<Any?, Any?>): Map<Any?, Any?> =
        Collections.unmodifiableMap(HashMap(optionsMap))

    public fun checkNotNulls(
        drawable: Drawable?,
        argumentDrawable: String,
        model: Any?,
        argumentModel: String,
        dataSource: DataSource?,
        className: String,
    ) {
        // The checks run in this order, so when several values are null, the drawable's name is
        // the one reported.
        Intrinsics.checkNotNullParameter(drawable, argumentDrawable)
        Intrinsics.checkNotNullParameter(model, argumentModel)
        Intrinsics.checkNotNullParameter(dataSource, className)
    }

    override fun create(componentContainer: ComponentContainer): Any =
        componentContainer.get(com.google.firebase.FirebaseApp::class.java).get(com.google.firebase.messaging.FirebaseMessaging::class.java)

}
