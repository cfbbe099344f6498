/*
 * A building unit for a wheel picker, listed as its number followed by the unit suffix.
 */
package com.renromex.tutuba.ui.activity.work.task;

import com.contrarywind.interfaces.IPickerViewData;

public class TaskUnit implements IPickerViewData {
    private String unitNbr;

    public String getUnitNbr() {
        return unitNbr;
    }

    /**
     * For example, unitNbr "3" is listed as "3单元".
     */
    @Override
    public String getPickerViewText() {
        return unitNbr + "单元";
    }
}
