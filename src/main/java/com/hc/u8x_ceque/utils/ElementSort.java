/*
 * Sorts a directory listing and two kinds of caller-owned lists in place. OrderByDate lists a
 * directory and orders it newest first by modification time. The project and component methods
 * sort a caller's list by a name or time field: OrderType true means largest first and false means
 * smallest first. Every comparator reduces a compareTo or subtraction result to -1, 0 or 1, with
 * the sign flipped as needed, so ties give 0. Because Arrays.sort and Collections.sort on objects
 * are stable, tied items keep their incoming order. One lazily created instance serves all
 * callers, and nothing is kept between calls.
 */
package com.hc.u8x_ceque.utils;

import com.hc.u8x_ceque.bean.Bean_GJFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ElementSort {
    private static ElementSort mInstance = null;

    private List<Bean_ProjFileInfo> ListProjects;

    public static ElementSort getInstance() {
        if (mInstance == null) {
            mInstance = new ElementSort();
        }
        return mInstance;
    }

    // 按修改时间从新到旧排序
    public File[] OrderByDate(String p) {
        // listFiles gives null when the path is not a readable directory, and that null is
        // returned unchanged; an empty directory gives an empty array.
        File file = new File(p);
        File[] fs = file.listFiles();
        if (fs != null) {
            Arrays.sort(fs, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // The long difference is reduced to its sign instead of being cast to int, so
                    // large timestamp gaps cannot wrap. A newer f1 gives a positive diff and sorts
                    // first.
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }
            });
        }
        return fs;
    }

    // 按文件名进行排序
    public void projectOrderByName(List<Bean_ProjFileInfo> ListProject,boolean OrderType) {
        // A null list is ignored. Sorting rearranges the caller's own list object, which is why
        // nothing is returned.
        if(ListProject == null){
            return;
        }
        // Example: names c, a, b become c, b, a when OrderType is true, and a, b, c when false.
        if(OrderType) {
            Collections.sort(ListProject, new Comparator<Bean_ProjFileInfo>() {
                public int compare(Bean_ProjFileInfo f1, Bean_ProjFileInfo f2) {
                    // 从大到小
                    int diff = f1.mFileProjectName.compareTo(f2.mFileProjectName);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }
            });
        }else{
            Collections.sort(ListProject, new Comparator<Bean_ProjFileInfo>() {
                public int compare(Bean_ProjFileInfo f1, Bean_ProjFileInfo f2) {
                    // 从小到大
                    int diff = f2.mFileProjectName.compareTo(f1.mFileProjectName);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }
            });
        }
    }
    // 按文件时间进行排序
    public void projectOrderByTime(List<Bean_ProjFileInfo> ListProject,boolean OrderType) {
        if(ListProject == null){
            return;
        }
        // This follows the same scheme as the name sort, keyed on mFileProjectTime, so the order
        // is whatever that field's compareTo defines; true puts the largest value first.
        if(OrderType) {
            Collections.sort(ListProject, new Comparator<Bean_ProjFileInfo>() {
                public int compare(Bean_ProjFileInfo f1, Bean_ProjFileInfo f2) {
                    // 从大到小
                    int diff = f1.mFileProjectTime.compareTo(f2.mFileProjectTime);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }
            });
        }else{
            Collections.sort(ListProject, new Comparator<Bean_ProjFileInfo>() {
                public int compare(Bean_ProjFileInfo f1, Bean_ProjFileInfo f2) {
                    // 从小到大
                    int diff = f2.mFileProjectTime.compareTo(f1.mFileProjectTime);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }
            });
        }
    }


    // 按符号名进行排序
    public void componentOrderByName(List<Bean_GJFileInfo> strArrFileGJ,boolean OrderType) {
        if(strArrFileGJ == null){
            return;
        }
        // Component entries are keyed on mFileGJName with the same rules: true gives the largest
        // name first and false the smallest.
        if(OrderType) {
            Collections.sort(strArrFileGJ, new Comparator<Bean_GJFileInfo>() {
                public int compare(Bean_GJFileInfo f1, Bean_GJFileInfo f2) {
                    // 从大到小
                    int diff = f1.mFileGJName.compareTo(f2.mFileGJName);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }
                public boolean equals(Object obj) {
                    return true;
                }
            });
        }else{
            Collections.sort(strArrFileGJ, new Comparator<Bean_GJFileInfo>() {
                public int compare(Bean_GJFileInfo f1, Bean_GJFileInfo f2) {
                    // 从小到大
                    int diff = f2.mFileGJName.compareTo(f1.mFileGJName);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }
            });
        }
    }
    // 按符号文件时间进行排序
    public void componentOrderByTime(List<Bean_GJFileInfo> strArrFileGJ,boolean OrderType) {
        if(strArrFileGJ == null){
            return;
        }
        // This is the time variant for component entries, keyed on mFileGJTime; equal times return
        // 0 and keep their incoming order.
        if(OrderType) {
            Collections.sort(strArrFileGJ, new Comparator<Bean_GJFileInfo>() {
                public int compare(Bean_GJFileInfo f1, Bean_GJFileInfo f2) {
                    // 从大到小
                    int diff = f1.mFileGJTime.compareTo(f2.mFileGJTime);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }

                public boolean equals(Object obj) {
                    return true;
                }
            });
        }else{
            Collections.sort(strArrFileGJ, new Comparator<Bean_GJFileInfo>() {
                public int compare(Bean_GJFileInfo f1, Bean_GJFileInfo f2) {
                    // 从小到大
                    int diff = f2.mFileGJTime.compareTo(f1.mFileGJTime);
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }
                public boolean equals(Object obj) {
                    return true;
                }
            });
        }
    }
}
