/*
 * Declares an interface with no members, so it adds no behavior.
 */
package com.evledor.baselibrary.base;

public interface BaseApiInterface {
}
