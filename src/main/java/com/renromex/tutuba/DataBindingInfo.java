/*
 * Empty public class: it declares no fields, constructors or methods.
 */
package com.renromex.tutuba;

public class DataBindingInfo {
}
