package app.auth.screens

import androidx.compose.animation.AnimatedContentTransitionScope

// Horizontal slide offsets; the target state is read each time an offset is asked for.
fun AnimatedContentTransitionScope<LoginInputType>.enterOffset(fullWidth: Int): Int =
    if (targetState == LoginInputType.USERNAME) fullWidth / 5 else -fullWidth / 8

/**
 * This mirrors enterOffset. With a width of 400 toward USERNAME, entering starts at +80 and
 * exiting ends at -50.
 */
fun AnimatedContentTransitionScope<LoginInputType>.exitOffset(fullWidth: Int): Int =
    if (targetState == LoginInputType.USERNAME) -fullWidth / 8 else fullWidth / 5
