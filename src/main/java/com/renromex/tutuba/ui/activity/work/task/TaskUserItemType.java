/*
 * Three constants, USER, ADD and DELETE, that name kinds of task-user list items.
 */
package com.renromex.tutuba.ui.activity.work.task;

public enum TaskUserItemType {

    USER, ADD, DELETE;
}
