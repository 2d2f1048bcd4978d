package app.analytics2

/**
 * An event routed to an [com.amplitude.eventbridge.EventChannel]
 */
data class AmplitudeEvent(
  /** The Amplitude Event Type */
  val eventType: String,
  /** An object containing the Event Properties */
  val eventProperties: Map<String, Any>?,
  /** An object containing the User Properties */
  val userProperties: Map<String, Any>?,
  /** The groups of the event. */
  val groups: Map<String, Any>?,
  /** Contains the group properties to set. */
  var groupProperties: Map<String, Any>?
) {

  /**
   * The output starts with "Event(", not the class name. groupProperties is var but still counts
   * in equals and hashCode.
   */
  override fun toString(): String =
    "Event(eventType=$eventType, eventProperties=$eventProperties, userProperties=$userProperties, groups=$groups, groupProperties=$groupProperties)"
}
