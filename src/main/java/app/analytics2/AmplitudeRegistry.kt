package app.analytics2

/**
 * Keeps one instance per name, each holding the pipeline that routes
 * events to their intended channel.
 */
class AmplitudeRegistry {

    companion object {
        private val lock = Any()
        /**
         * Entries are never removed, so each instance lives as long as the process.
         */
        private val instances = mutableMapOf<String, AmplitudeRegistry>()

        /**
         * Retrieve an instance of [AmplitudeRegistry] for a given name
         * @return A singleton instance of [AmplitudeRegistry] for a given name
         */
        fun getInstance(instanceName: String): AmplitudeRegistry {
            // The lookup and insert share one lock, so concurrent first calls with the same name
            // get one instance.
            synchronized(lock) {
                var registry = instances[instanceName]
                if (registry == null) {
                    registry = AmplitudeRegistry()
                    instances[instanceName] = registry
                }
                return registry
            }
        }
    }

    /**
     * The [EventPipeline] used to map [EventChannel] to [EventListener]
     */
    val eventPipeline: EventPipeline = EventRouter()

}
