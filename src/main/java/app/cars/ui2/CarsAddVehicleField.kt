package app.cars.ui2

/** The add-vehicle sheet's fields whose option picker opens on a tap. */
enum class CarsAddVehicleField { Brand, Model, Color, Year }
