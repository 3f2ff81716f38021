/*
 * Stand-in for com.contrarywind.listener.OnItemSelectedListener (Android-PickerView wheel library, not
 * served by any registry): told the index of the row a user settles a WheelView on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
