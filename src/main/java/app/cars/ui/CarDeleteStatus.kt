package app.cars.ui

/**
 * The outcome of deleting a car; Success is the outcome that carries a message.
 */
interface CarDeleteStatus
