/*
 * Tests the in-place sorts of ElementSort on small lists of project and component records. Each
 * list is sorted one way and then the other, and the order is checked after each sort.
 */
package com.hc.u8x_ceque.utils;

import static org.junit.Assert.assertEquals;

import com.hc.u8x_ceque.bean.Bean_GJFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** 浏览界面按列排序：true 从大到小，false 从小到大 */
public class ElementSortTest {

    @Test
    public void projectsSortByNameBothWays() {
        List<Bean_ProjFileInfo> list = new ArrayList<>();
        // The start order B, C, A is neither ascending nor descending, so both sorts have to move
        // elements.
        for (String s : new String[]{"B", "C", "A"}) {
            Bean_ProjFileInfo p = new Bean_ProjFileInfo();
            p.mFileProjectName = s;
            list.add(p);
        }
        ElementSort.getInstance().projectOrderByName(list, true);
        assertEquals("CBA", names(list));
        ElementSort.getInstance().projectOrderByName(list, false);
        assertEquals("ABC", names(list));
    }

    @Test
    public void componentsSortByTimeBothWays() {
        List<Bean_GJFileInfo> list = new ArrayList<>();
        // Two times share a day, so the order also depends on the hour.
        for (String s : new String[]{"2024-01-02 10:00", "2023-12-31 09:00", "2024-01-02 09:00"}) {
            Bean_GJFileInfo g = new Bean_GJFileInfo();
            g.mFileGJTime = s;
            list.add(g);
        }
        // Ascending order puts the oldest time first.
        ElementSort.getInstance().componentOrderByTime(list, false);
        assertEquals("2023-12-31 09:00", list.get(0).mFileGJTime);
        ElementSort.getInstance().componentOrderByTime(list, true);
        assertEquals("2024-01-02 10:00", list.get(0).mFileGJTime);
        // In descending order the oldest time goes last, and 2024-01-02 09:00 sits between the
        // other two.
        assertEquals("2023-12-31 09:00", list.get(2).mFileGJTime);
    }

    /**
     * Joining the names lets the whole order be compared as a single string.
     */
    private static String names(List<Bean_ProjFileInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (Bean_ProjFileInfo p : list) sb.append(p.mFileProjectName);
        return sb.toString();
    }
}
