package app.cars.ui

/** An item that has a title (CarInfoRow shows it). */
interface TagProvider {
    val title: String
}
