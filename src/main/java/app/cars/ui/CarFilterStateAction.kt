package app.cars.ui

import androidx.compose.runtime.MutableState

class CarFilterStateAction(
    val brand: MutableState<String?>,
    val status: MutableState<Any?>,
    val minPrice: MutableState<Long?>,
    val maxPrice: MutableState<Long?>,
    val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0 treats value as a price; anything other than a Number throws here.
                // Picking a price clears the brand.
                val priceValue = (value as Number).toLong()
                brand.value = null

                // Moves the edited end of the range and keeps start <= end.
                if (status.value == SelectionEdge.Start) {
                    minPrice.value = priceValue
                    // A null other bound is left as it is. E.g. min 100, max 50,
                    // new start 200 gives min 200 and max 200.
                    if (maxPrice.value != null && minPrice.value!! > maxPrice.value!!) {
                        maxPrice.value = minPrice.value!!
                    }
                } else {
                    maxPrice.value = priceValue
                    if (minPrice.value != null && maxPrice.value!! < minPrice.value!!) {
                        minPrice.value = maxPrice.value!!
                    }
                }
            }
            else -> {
                // Any other case expects value to be a brand String.
                val nextBrand = value as String
                // Only a different brand resets status and the lower bound. The upper bound is
                // cleared either way.
                if (brand.value != nextBrand) {
                    brand.value = nextBrand
                    status.value = ""
                    minPrice.value = null
                }
                maxPrice.value = null
            }
        }
    }
}
