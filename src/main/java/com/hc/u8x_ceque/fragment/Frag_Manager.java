package com.hc.u8x_ceque.fragment;

import android.support.v4.app.Fragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Lazy singleton that tracks fragments for a bulk detach on exit. getInstance has no locking, so
 * use it from one thread.
 */
public class Frag_Manager {
    private List<Fragment> fragmentList = new LinkedList<>();
    private static Frag_Manager instance;

    private Frag_Manager(){}

    public static Frag_Manager getInstance(){
        if (instance == null){
            instance = new Frag_Manager();
        }
        return instance;
    }

    public void addFragment(Fragment fragment){
        // Checks by reference, not equals(), so the same fragment instance is never listed twice.
        Boolean bIsAddFragmentList = false;
        for(Fragment frag : fragmentList){
            if (fragment == frag){
                bIsAddFragmentList = true;
            }
        }
        if (bIsAddFragmentList == false) {
            fragmentList.add(fragment);
        }
    }

    /**
     * Calls onDetach on every fragment not already detached, then clears the list so a later exit
     * does nothing.
     */
    public void exit(){
        for (Fragment fragment : fragmentList){
            if (!fragment.isDetached()){
                fragment.onDetach();
            }
        }
        fragmentList.clear();
    }
}
