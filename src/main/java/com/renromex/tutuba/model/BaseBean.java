/*
 * Declares an empty generic class with a type parameter but no fields or methods.
 */
package com.renromex.tutuba.model;

public class BaseBean<T> {
}
