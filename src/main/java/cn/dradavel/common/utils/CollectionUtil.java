/*
 * Converts Lists or Sets into typed arrays, and arrays into a HashSet or ArrayList. Every method
 * returns null, not an empty container, when its input is null or empty, so callers must
 * null-check the result.
 */
package cn.dradavel.common.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合的相关帮助类
 */
public class CollectionUtil {

    /**
     * 将一个List转为array
     */
    public static <T> T[] toArray(List<T> items, Class<T> tClass) {
        T[] temp = null;
        if (items != null && items.size() != 0) {
            int N = items.size();
            //使用数组存储
            try {
                // Array.newInstance builds a tClass array with exactly N slots, so toArray fills
                // it in place; an element not assignable to tClass throws, which is caught and
                // printed, leaving null.
                T[] result = (T[]) Array.newInstance(tClass, N);
                temp = items.toArray(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    public static <T> T[] toArray(Set<T> items, Class<T> tClass) {
        T[] temp = null;
        if (items != null && items.size() != 0) {
            int N = items.size();
            //使用数组存储
            try {
                T[] result = (T[]) Array.newInstance(tClass, N);
                temp = items.toArray(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    // 把数组转换出HashSet数据结构
    public static <T> HashSet<T> toHashSet(T[] datas) {
        // Duplicates in the array collapse to one entry and order is lost.
        HashSet<T> tHashSet = null;
        // 判断
        if (datas != null && datas.length != 0) {
            // 初始化
            tHashSet = new HashSet<>();
            // 增加数据
            Collections.addAll(tHashSet, datas);
        }
        return tHashSet;
    }

    /**
     * Keeps array order and duplicates.
     */
    public static <T> ArrayList<T> toArrayList(T[] datas) {
        ArrayList<T> arrayList = null;
        // 判断
        if (datas != null && datas.length != 0) {
            // 初始化
            arrayList = new ArrayList<>();
            // 增加数据
            Collections.addAll(arrayList, datas);
        }
        return arrayList;
    }
}
