/*
 * Plain data holder for one project's name, directory, time, count, selection state and component
 * file list; the strings and the list start empty rather than null.
 */
package com.hc.u8x_ceque.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目信息类，包含项目名，保存目录，时间， 构件列表
 *
 */
public class Bean_ProjFileInfo {
    public String mFileProjectName = "";// 项目名
    public String mFileProjectDir = ""; // 项目保存目录
    public String mFileProjectTime = ""; // 时间
    public int mFileProjectNum;
    public int nIsSelect = 0;
    public List<Bean_GJFileInfo> mstrArrFileGJ = new ArrayList<>();
}
