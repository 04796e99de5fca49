package app.ui.shell

/**
 * One traffic entry or exit as the operator's history lists show it: the plate in four parts,
 * a title, the time already formatted, and whether it was an exit.
 */
data class PlateRecord(
    val id: Int,
    val fd: String,
    val character: String,
    val sd: String,
    val city: String,
    val ownerType: String,
    val registeredAt: String,
    val isExit: Boolean,
    val parkTime: Long?,
    val price: Long?,
    val debt: Long?,
)
