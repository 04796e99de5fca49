package navigation

/** An action that ClickAction runs when clicked. */
fun interface MapHolder {
    operator fun invoke()
}
