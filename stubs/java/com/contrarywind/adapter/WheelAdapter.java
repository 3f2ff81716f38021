/*
 * Stand-in for com.contrarywind.adapter.WheelAdapter (Android-PickerView wheel library, not served by any
 * registry): the item source of a WheelView, as the app's ArrayWheelAdapter implements it.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
