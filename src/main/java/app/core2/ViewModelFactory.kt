package app.core2

import androidx.lifecycle.ViewModel

/**
 * ایجاد نمونه از ViewModel برای یک کلاس دلخواه.
 * فرض بر این است که کلاس مورد نظر یک سازنده‌ی پیش‌فرض (no-arg) دارد.
 */
fun createViewModel(clazz: Class<*>): ViewModel {
    return try {
        // Exceptions thrown inside the constructor arrive wrapped in InvocationTargetException,
        // which is not caught here.
        val ctor = clazz.getDeclaredConstructor()
        ctor.newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $clazz", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $clazz", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $clazz", e)
    }
}
