/*
 * Gets a KClass's qualified name through a ClassReference cast.
 */
package app.core2

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

public fun KClass<*>.getKotlinClassName(): String? {
    return (this as ClassReference).qualifiedName
}
