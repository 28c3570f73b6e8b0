/*
 * Keeps one shared list of fragments so they can be detached together. addFragment records each
 * fragment instance at most once, and exit removes the ones still attached before emptying the
 * list.
 */
package com.hc.u8x_ceque.fragment;

import android.support.v4.app.Fragment;

import java.util.LinkedList;
import java.util.List;

public class Frag_Manager {
    private List<Fragment> fragmentList = new LinkedList<>();
    private static Frag_Manager instance;

    private Frag_Manager(){}

    /**
     * The instance is created lazily on the first call, and later calls return the same one.
     */
    public static Frag_Manager getInstance(){
        if (instance == null){
            instance = new Frag_Manager();
        }
        return instance;
    }

    public void addFragment(Fragment fragment){
        Boolean bIsAddFragmentList = false;
        // Duplicates are found by reference, so the same instance is kept only once, while
        // distinct fragments are each added.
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
     * 由各自的 FragmentManager 移除仍挂在 Activity 上的 fragment（框架调用一次 onDetach），
     * 所在 Activity 已在销毁的由框架自行分离；然后清空列表，之后的 exit 不做什么。
     */
    public void exit(){
        for (Fragment fragment : fragmentList){
            if (fragment.isAdded() && !fragment.getFragmentManager().isDestroyed()){
                fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        fragmentList.clear();
    }
}
