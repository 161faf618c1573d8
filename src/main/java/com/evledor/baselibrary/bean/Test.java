/*
 * Empty class in the bean package with no declared fields, constructors or methods.
 */
package com.evledor.baselibrary.bean;

public class Test {
}
