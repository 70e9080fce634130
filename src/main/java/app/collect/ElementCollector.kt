/*
 * Stores each element it is given at the shared counter's current slot in the array, then advances
 * that counter.
 */
package app.collect

import kotlin.jvm.internal.Ref

internal class ElementCollector(private val elements: Array<CoroutineContext>, private val index: Ref.IntRef) :
    Function2<Unit, Element, Unit> {
    override operator fun invoke(unit: Unit, element: Element) {
        val i: Int = index.element++
        elements[i] = element
    }
}
