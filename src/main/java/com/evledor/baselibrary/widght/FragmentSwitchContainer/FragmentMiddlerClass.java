/*
 * Holds a fragment class and optional arguments, creating the fragment by reflection on first
 * request and reusing that one instance afterwards.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentMiddlerClass {
    private Class<Fragment> baseFragmentClass;
    private Bundle bundle;
    private Fragment baseFragment;

    public FragmentMiddlerClass(Class fragmentClass) {
        this.baseFragmentClass = fragmentClass;
    }

    public FragmentMiddlerClass(Class fragmentClass, Bundle bundle) {
        this.baseFragmentClass = fragmentClass;
        this.bundle = bundle;
    }

    public boolean isBaseFragmentIsNull() {
        return baseFragment == null;
    }

    /**
     * Class.newInstance needs a public no-argument constructor. On failure the trace is printed
     * and null is returned, and the next call tries again. Arguments are set only on the call that
     * creates the instance.
     */
    public Fragment getFragment() {
        if (baseFragment == null) {
            try {
                baseFragment = baseFragmentClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if (baseFragment != null && bundle != null) {
                baseFragment.setArguments(bundle);
            }
        }
        return baseFragment;
    }
}
