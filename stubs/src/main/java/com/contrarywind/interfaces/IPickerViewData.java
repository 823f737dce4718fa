// Stand-in for Android-PickerView 4.1.9 (com.contrarywind.interfaces): an option that gives the
// text the picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
