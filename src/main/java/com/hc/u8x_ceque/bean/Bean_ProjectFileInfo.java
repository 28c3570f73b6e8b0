/*
 * Plain data holder for a project's component list, name, directory, time, count and selected
 * position; only the list is pre-created, and the three strings start null.
 */
package com.hc.u8x_ceque.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean_ProjectFileInfo {
    public List<Bean_GoujInfo> mStrArrFileGJ = new ArrayList<>();  //构件列表
    public String mFileProjectName;
    public String mFileProjectDir;  //项目保存目录
    public String mFileProjectTime; //时间
    public int mFileProjectNum;
    public int selectPosition = 0;
}
