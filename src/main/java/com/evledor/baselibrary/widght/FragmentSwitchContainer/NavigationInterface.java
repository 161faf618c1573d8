/*
 * Lets a navigation view accept the callback it invokes when a tab is chosen.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

public interface NavigationInterface {
    void setNavigationToContainerIntface(NavigationToContainerInterface navigationToContainerIntface);
}
