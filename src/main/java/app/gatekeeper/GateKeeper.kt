/*
 * An immutable name and flag pair. As a data class it gets value equality, hashCode and copy.
 */
package app.gatekeeper

data class GateKeeper (
     val name:String,
     val value:Boolean
)
