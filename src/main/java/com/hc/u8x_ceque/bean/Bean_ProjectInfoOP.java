/*
 * Reads and writes a fixed-layout project header file through one shared instance. Parse fills the
 * fields in order from a stream: a 4-byte product code, a 2-byte version, nine 80-byte fields,
 * twelve 24-byte fields, two shorts, a one-byte rule and 581 reserved bytes. That adds up to
 * 4+2+720+288+2+2+1+581 = 1600 bytes. saveProjectInfo2File queues the same fields in the same
 * order, rebuilding the name bytes from the string kept by setProjectName and getValidProjectName.
 * Because both directions rely on this order, a field that is added or resized must change in both
 * methods together.
 */
package com.hc.u8x_ceque.bean;

import android.annotation.SuppressLint;
import android.util.Log;

import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 工程信息操作类，包含工程名、地点、各相关单位、编号、日期、仪器信息、构件数量，一些占位字符等。
 */
public class Bean_ProjectInfoOP {
    /**
     * Created lazily by getInstance; all parsing and saving share this one object's fields.
     */
    private static Bean_ProjectInfoOP mInstance = null;

    /**
     * Default values, used when saving without an earlier Parse; Parse overwrites them from the
     * file.
     */
    private int productCode = 9002;                       // 产品编号  4字节
    private short productVersion = 0x0064;                // 套件版本  2字节
    private byte[] projectName = new byte[80];            //项目名称    80字节
    private byte[] projectAddress = new byte[80];         //项目地点    80字节
    private byte[] designUnit = new byte[80];             //设计单位   80字节
    private byte[] carryUnit = new byte[80];              //建设单位   80字节
    private byte[] constructionUnit = new byte[80];       //施工单位   80字节
    private byte[] supervisorUnit = new byte[80];         //监理单位   80字节
    private byte[] superviseUnit = new byte[80];          //监督单位   80字节
    private byte[] delegationUnit = new byte[80];         //委托单位   80字节
    private byte[] detectionUnit = new byte[80];          //检测方    80字节
    private byte[] contractNO = new byte[24];             //合同编号         24字节
    private byte[] aptitudeNO = new byte[24];             //资质证书编号     24字节
    private byte[] delegationNO = new byte[24];           //委托书编号       24字节
    private byte[] delegationTime = new byte[24];         //委托日期         24字节
    private byte[] reportNO = new byte[24];               //报告编号        24字节
    private byte[] instrumentModel = new byte[24];       //仪器型号        24字节
    private byte[] instrumentNO = new byte[24];          //仪器编号        24字节
    private byte[] tester = new byte[24];                //检测人         24字节
    private byte[] mountGuardNO = new byte[24];          //挂牌编号       24字节
    private byte[] probationNO = new byte[24];           //代表批试样编号   24字节
    private byte[] probationDate = new byte[24];        //代表批取样日期  24字节
    private byte[] constructionType = new byte[24];     //施工类型        24字节
    private short probationPeriod;                     //代表批时间段     2字节
    public short gjNum = 1;                       //构件数量          2字节
    /**
     * Stored as a single byte in the file. Parse widens a signed byte, so stored values 128–255
     * come back negative.
     */
    private int rule = 0;

    /**
     * Padding that brings the header to 1600 bytes when every array keeps its declared size.
     */
    private byte[] reserved = new byte[581];                        // 预留       581字节


    //-------------------------------------------------
    private String strProjectName = "";

    private DecimalFormat dfs;

    /**
     * Private, so instances come only from getInstance.
     */
    private Bean_ProjectInfoOP() {
        if (dfs == null) {
            dfs = new DecimalFormat("00");
        }
    }

    public static Bean_ProjectInfoOP getInstance() {
        if (mInstance == null) {
            mInstance = new Bean_ProjectInfoOP();
        }
        return mInstance;
    }


    // --------------------------------------------------------------------------
    // 解析工程文件.PROJECT
    public void Parse(String projectPath) {

        // If the file is missing, every field keeps its previous value.
        File filePath = new File(projectPath);
        if (!filePath.exists())
            return;

        // The stream closes automatically. If a read throws, fields already assigned keep their
        // new values and later fields keep their old ones.
        try (FileInputStream fis = new FileInputStream(filePath)) {

            // The read order and sizes must match the order of listGJData in saveProjectInfo2File.
            productCode = Util_BytesTransUtil.getInstance().getInt(Util_FileUtil.readFile(fis, 4));
            productVersion = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));

            projectName = Util_FileUtil.readFile(fis, 80);
            // 有效数据起始位置，长度
            int[] getvalidByte = Util_BytesTransUtil.getInstance().GetvalidByte(projectName);
            strProjectName = new String(projectName, getvalidByte[0], getvalidByte[1], "gbk");
            // For example, "A/B" becomes "A-B". The change is not undone, so a later save writes
            // the dashed name.
            strProjectName = strProjectName.replace("/", "-");

            projectAddress = Util_FileUtil.readFile(fis, 80);

            designUnit = Util_FileUtil.readFile(fis, 80);
            carryUnit = Util_FileUtil.readFile(fis, 80);

            constructionUnit = Util_FileUtil.readFile(fis, 80);
            supervisorUnit = Util_FileUtil.readFile(fis, 80);
            superviseUnit = Util_FileUtil.readFile(fis, 80);
            delegationUnit = Util_FileUtil.readFile(fis, 80);
            detectionUnit = Util_FileUtil.readFile(fis, 80);

            this.contractNO = Util_FileUtil.readFile(fis, 24);
            this.aptitudeNO = Util_FileUtil.readFile(fis, 24);
            this.delegationNO = Util_FileUtil.readFile(fis, 24);
            this.delegationTime = Util_FileUtil.readFile(fis, 24);
            this.reportNO = Util_FileUtil.readFile(fis, 24);
            this.instrumentModel = Util_FileUtil.readFile(fis, 24);
            this.instrumentNO = Util_FileUtil.readFile(fis, 24);
            this.tester = Util_FileUtil.readFile(fis, 24);
            this.mountGuardNO = Util_FileUtil.readFile(fis, 24);
            this.probationNO = Util_FileUtil.readFile(fis, 24);
            this.probationDate = Util_FileUtil.readFile(fis, 24);
            this.constructionType = Util_FileUtil.readFile(fis, 24);

            probationPeriod = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));

            // 构件数量
            gjNum = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));
            rule = Util_FileUtil.readFile(fis, 1)[0];
            Log.i("main", "******************************** rule = " + rule);
            reserved = Util_FileUtil.readFile(fis, 581);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    public String getValidProjectName() {
        return strProjectName;
    }

    public void setProjectName(String projectName) {
        this.strProjectName = projectName;
    }

    /**
     * Zeroes the whole buffer first so that a shorter name leaves no tail of the old one. bname
     * must be at most the buffer length, or System.arraycopy throws.
     */
    public void transProjectName(byte[] bname) {
        for (int i = 0; i < projectName.length; i++) {
            projectName[i] = 0;
        }

        System.arraycopy(bname, 0, projectName, 0, bname.length);
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    // --------------------------------------------------------------------------
    // 将工程信息写入文件
    public void saveProjectInfo2File(String fileSavePath, String strFileNameGJ) {
        // Each entry holds one field's bytes in file order; the file writer receives them as this
        // ordered list.
        ArrayList<byte[]> listGJData = new ArrayList<>();
        listGJData.add(Util_BytesTransUtil.getInstance().getBytes(productCode));
        listGJData.add(Util_BytesTransUtil.getInstance().getBytes(productVersion));
        // Rebuilds the name bytes from strProjectName before they are queued, so a name given to
        // setProjectName is the one written.
        transProjectName(Util_BytesTransUtil.getInstance().getBytes(strProjectName));
        listGJData.add(projectName);
        listGJData.add(projectAddress);
        listGJData.add(designUnit);
        listGJData.add(carryUnit);
        listGJData.add(constructionUnit);
        listGJData.add(supervisorUnit);
        listGJData.add(superviseUnit);
        listGJData.add(delegationUnit);
        listGJData.add(detectionUnit);
        listGJData.add(contractNO);
        listGJData.add(aptitudeNO);
        listGJData.add(delegationNO);
        listGJData.add(delegationTime);
        listGJData.add(reportNO);
        listGJData.add(instrumentModel);
        listGJData.add(instrumentNO);
        listGJData.add(tester);
        listGJData.add(mountGuardNO);
        listGJData.add(probationNO);
        listGJData.add(probationDate);
        listGJData.add(constructionType);
        listGJData.add(Util_BytesTransUtil.getInstance().getBytes(probationPeriod));
        listGJData.add(Util_BytesTransUtil.getInstance().getBytes(gjNum));
        // The cast keeps only the low 8 bits of rule; for example, 300 is written as 44.
        listGJData.add(new byte[]{(byte) rule});
        listGJData.add(reserved);
        try {
            // Write errors are printed and swallowed, so the caller gets no sign of failure.
            Util_FileUtil.getInstance().SaveFile4_4(listGJData, fileSavePath, strFileNameGJ);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
