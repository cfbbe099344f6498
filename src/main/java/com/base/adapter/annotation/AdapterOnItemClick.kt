/*
 * Runtime-retained annotation with no values, for functions or property getters and setters,
 * detectable through reflection.
 */
package com.base.adapter.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class AdapterOnItemClick
