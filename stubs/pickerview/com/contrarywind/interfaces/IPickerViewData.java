// Stand-in for Android-PickerView's IPickerViewData: an item that gives the text a picker shows for
// it (other items show their toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
