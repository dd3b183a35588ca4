package analytics3

/**
 * Names the analytics action of a Retrofit service method; AnalyticsLoggingInterceptor reads it
 * from the call's Invocation tag at run time.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsEvent(val name: String)
