// Stands in for Firebase's DelegatingScheduledExecutorService (package-private): c is the delegate executor.
package com.google.firebase.concurrent

import java.util.concurrent.ExecutorService

class g_2(@JvmField val c: ExecutorService)
