package app.session

import javax.inject.Qualifier

/**
 * Marks the application-wide coroutine scope, which lives as long as the process.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
