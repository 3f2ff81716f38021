/*
 * Delegates straight to the list: getItem throws on an index outside it, and indexOf gives -1 for
 * an absent item.
 */
package com.lorralix.easythingspro.adapter

import com.contrarywind.adapter.WheelAdapter

/** Shows a list in a WheelView; the wheel index is the list index. */
class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {
    override fun getItemsCount(): Int = items.size

    override fun getItem(index: Int): T = items[index]

    override fun indexOf(o: T): Int = items.indexOf(o)
}
