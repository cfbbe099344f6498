/*
 * A task offered in a wheel picker. The picker lists it by taskName, and taskId identifies the
 * chosen row.
 */
package com.renromex.tutuba.ui.activity.work.task;

import com.contrarywind.interfaces.IPickerViewData;

public class TaskTimeTicketTaskItem implements IPickerViewData {
    private String taskId;
    private String taskName;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    @Override
    public String getPickerViewText() {
        return taskName;
    }
}
