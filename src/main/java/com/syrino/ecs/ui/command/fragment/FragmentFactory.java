/*
 * Hands out cached fragments keyed by integer. createFragment builds a LocalImageFragment for key
 * 0 or a LocalVideoFragment for key 1 on the first request and returns the same instance after
 * that; createImageFragment does the same for key 0 only. Both share fragmentHashMap and the
 * static baseFragment slot, so a fragment made by one method is returned by the other.
 */
package com.syrino.ecs.ui.command.fragment;

import com.syrino.ecs.common.ECSBaseFragment;

import java.util.HashMap;

public class FragmentFactory {
    /**
     * Values overlap across groups: EVENT_ONKEY equals LOCAL_IMAGE and TASK_ONKEY equals
     * LOCAL_VIDEO, so a key only means something together with the map it is used on.
     */
    public static final int EVENT_ONKEY = 0; //事件一键
    public static final int TASK_ONKEY = 1;  //任务一键
    public static final int LOCAL_IMAGE = 0;  //本地图片
    public static final int LOCAL_VIDEO = 1;  //本地视频
    public static final int RECOMENT_TABLE = 4;  //推荐档案
    public static final int CATEGROY_TABLE = 5;  //分类档案
    public static final int HOT_TABLE = 6;  //热门档案

    private static ECSBaseFragment baseFragment;
    public static HashMap<Integer, ECSBaseFragment> fragmentHashMap = new HashMap<>();//本地图片、视频集合
    public static HashMap<Integer, ECSBaseFragment> eventFragmentMap = new HashMap<>();//事件、任务一键集合

    public static ECSBaseFragment createFragment(int key) {

        baseFragment = fragmentHashMap.get(key);

        if (baseFragment==null){
            switch (key) {
                case LOCAL_IMAGE:
                    baseFragment = new LocalImageFragment();
                    break;
                case LOCAL_VIDEO:
                    baseFragment = new LocalVideoFragment();
                    break;
            }

            // For a key with no matching case, null is stored; because the lookup tests for null,
            // a later call with that key runs the switch again.
            fragmentHashMap.put(key,baseFragment);
        }

        return baseFragment;
    }

    public static ECSBaseFragment createImageFragment(int key) {

        baseFragment = fragmentHashMap.get(key);

        if (baseFragment==null){
            switch (key) {
                case LOCAL_IMAGE:
                    baseFragment = new LocalImageFragment();
                    break;
            }

            fragmentHashMap.put(key,baseFragment);
        }

        return baseFragment;
    }
}
