// Stand-in for xUtils 2's @Column: a field's column name (default: the field name). Every
// non-static, non-transient field of a stored type (String, numbers, boolean, Date) is a column.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column() default "";
}
