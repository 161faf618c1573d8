/*
 * Connects a navigation view to a fragment container. bind registers a callback on the navigation
 * side that forwards each selected index to the container's select. Instances come only from
 * newInstanct.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

public class IntermediaryAgent {
    private NavigationInterface mNavigationInterface;
    private FragmentInterface mFragmentInterface;

    public static IntermediaryAgent newInstanct() {
        return new IntermediaryAgent();
    }

    private IntermediaryAgent() {

    }

    public void bind(FragmentInterface fragmentInterface, NavigationInterface navigationInterface) {
        this.mFragmentInterface = fragmentInterface;
        this.mNavigationInterface = navigationInterface;
        mNavigationInterface.setNavigationToContainerIntface(index -> mFragmentInterface.select(index));
    }
}
