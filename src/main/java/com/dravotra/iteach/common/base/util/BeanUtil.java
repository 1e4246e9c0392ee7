/*
 * Sorts a list in place by several properties through ComparatorUtil and returns the same list
 * instance.
 */
package com.dravotra.iteach.common.base.util;

import java.util.Collections;
import java.util.List;

public final class BeanUtil {

    /**
     * 多条件排序
     * @param rows       待排序列表
     * @param sortBy     排序字段
     * @param sortRegular 排序规则(asc/desc)
     * @return List<MapBean>
     */
    public static  List<MapBean>  sortMapInList(List<MapBean> rows,String[] sortBy,String sortRegular) {

        // sortRegular "desc" reverses every key, and any other value, including null, sorts
        // ascending.
        Collections.sort(rows, new ComparatorUtil(rows,sortBy,sortRegular));

        return rows;

    }

    /**
     * 多条件排序
     * @param rows       待排序列表
     * @param sortBy     排序字段
     * @param sortRegular 排序规则(asc/desc)
     * @return List
     */
    public static  List  sortObjInList(List rows,String[] sortBy,String sortRegular) {

        // Each named property must be Comparable, otherwise ClassCastException escapes the sort.
        Collections.sort(rows, new ComparatorUtil(rows,sortBy,sortRegular));

        return rows;

}
}
