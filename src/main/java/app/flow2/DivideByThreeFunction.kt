/*
 * Two identical dividers using truncating Int division: 7 gives 2, and -7 gives -2.
 */
package app.flow2

object DivideByThreeFunction {
    val Divider0Instance: Function1<Int, Int> = { t -> t / 3 }
    val Divider1Instance: Function1<Int, Int> = { it / 3 }
}
