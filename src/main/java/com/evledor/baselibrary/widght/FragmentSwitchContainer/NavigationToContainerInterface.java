/*
 * Callback from a navigation view carrying the chosen tab position.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

public interface NavigationToContainerInterface {
    void select(int position);

}
