/*
 * Receives a position to switch to; FragmentContainer shows that fragment.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

public interface FragmentInterface {
    void select(int position);
}
