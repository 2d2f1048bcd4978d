package trace

/**
 * Requests sent since the process started. AIOkHttpClientManager's header interceptor counts it
 * up and mixes it into each request's traceCode, so two requests in the same millisecond still
 * get different codes. Not synchronized: a lost increment only repeats a number, the UUID in the
 * trace source keeps the codes apart.
 */
var requestCounter: Long = 0
