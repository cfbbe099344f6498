// Stand-in for xUtils 2's @Id: the entity's key field and its column (default: the field name). An
// int or long key is filled by the database on insert. Without @Id, a field named "id" or "_id"
// is the key.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
