package duration

/** Raw values Duration's companion reads when it is first loaded; every duration here is zero. */
internal object DurationConstants {
    const val value: Long = 0L
}
