package historydata

/** The icon map of the init data, once it has arrived: icon name to image URL. */
data class IconMapLoaded(val icons: Map<String, String>)
