/*
 * Flags outlier readings in a series of measured values and labels test points by grid position.
 * ExceptionValue drops non-positive values and sorts the rest in descending order. It then
 * repeatedly compares the smallest value (and, under rule 3, the largest) against limits built
 * from the mean, the sample standard deviation and a λ factor taken from the table of the
 * project's rule, removing values past a limit and recording their original indices. The last
 * mean, deviation and limits are written to the shared Bean_CeQueInfoOP for either speed or
 * amplitude data, and calculateIndex reads the grid size and traversal order from the same bean.
 */
package com.hc.u8x_ceque.math;

import android.util.Log;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/*
    管理规则相关，并根据规则进行异常数据剔除计算
 */
public class Math_RuleManager {
    private static Math_RuleManager instance = null;

    /**
     * Creates the instance on first call; the class holds no other state, so every caller shares
     * one object whose methods keep nothing between calls.
     */
    public static Math_RuleManager getInstance() {
        if(instance == null){
            instance = new Math_RuleManager();
        }
        return instance;
    }


    /**
     * Turns a zero-based point index into a "Yrr-Xcc" label with 1-based numbers zero-padded below
     * 10; an nTestType outside 0 to 3 leaves both parts empty and returns "-". The grid size used
     * as divisor must be nonzero or the division throws ArithmeticException.
     */
    public static String calculateIndex(int position)//根据顺序计算测点的 Y-X 编号
    {
        String jz = "";
        String jy = "";
        switch (Bean_CeQueInfoOP.getInstance().getnTestType()) {
            // Row-major: with getLieNumMax 4, position 5 gives row 5/4+1=2 and column 5%4+1=2, so
            // Y02-X02.
            case 0://先Y后X，逐行
                int set = position / Bean_CeQueInfoOP.getInstance().getLieNumMax() + 1;
                if (set < 10)
                    jz = "Y0" + set;
                else
                    jz = "Y" + set;
                set = position % Bean_CeQueInfoOP.getInstance().getLieNumMax() + 1;
                if (set < 10)
                    jy = "X0" + set;
                else
                    jy = "X" + set;
                break;
            case 1://先Y后X，往返
                set = position / Bean_CeQueInfoOP.getInstance().getLieNumMax() + 1;
                if (set < 10)
                    jz = "Y0" + set;
                else
                    jz = "Y" + set;
                // Here set still holds the 1-based row, so even rows run backwards: with
                // getLieNumMax 4, position 5 is row 2 and column 4-5%4=3, giving Y02-X03.
                if (set % 2 == 0)
                    set = Bean_CeQueInfoOP.getInstance().getLieNumMax() - position % Bean_CeQueInfoOP.getInstance().getLieNumMax();
                else
                    set = position % Bean_CeQueInfoOP.getInstance().getLieNumMax() + 1;
                if (set < 10)
                    jy = "X0" + set;
                else
                    jy = "X" + set;
                break;
            // Column-major: with getHangNumMax 3, position 4 gives Y 4%3+1=2 and X 4/3+1=2, so
            // Y02-X02.
            case 2://先X后Y，逐列
                set = position % Bean_CeQueInfoOP.getInstance().getHangNumMax() + 1;
                if (set < 10)
                    jz = "Y0" + set;
                else
                    jz = "Y" + set;
                set = position / Bean_CeQueInfoOP.getInstance().getHangNumMax() + 1;
                if (set < 10)
                    jy = "X0" + set;
                else
                    jy = "X" + set;
                break;
            case 3://先X后Y，往返
                set = position / Bean_CeQueInfoOP.getInstance().getHangNumMax() + 1;
                if (set < 10)
                    jy = "X0" + set;
                else
                    jy = "X" + set;
                // Here set is the 1-based column, so even columns count Y downward: with
                // getHangNumMax 3, position 3 is X02 and Y 3-0=3, giving Y03-X02.
                if (set % 2 == 0)
                    set = Bean_CeQueInfoOP.getInstance().getHangNumMax() - position % Bean_CeQueInfoOP.getInstance().getHangNumMax();
                else
                    set = position % Bean_CeQueInfoOP.getInstance().getHangNumMax() + 1;
                if (set < 10)
                    jz = "Y0" + set;
                else
                    jz = "Y" + set;
                break;
        }

        return jz + "-" + jy;
    }


    //根据相应的规则进行数据的异常剔除
    public ArrayList<Integer> ExceptionValue(LinkedList<Float> fDataB, int nType) {
        // Returns indices into fDataB: non-positive entries first in index order, then outliers in
        // the order they were removed. fDataB itself is only read; nType 0 stores speed
        // statistics, 1 stores amplitude statistics, and any other value stores nothing.
        double fAvag = 0.0, fSD = 0.0;  //平均值、标准偏差
        double fTLV1 = 0.0, fTLV2 = 0.0;    //异常判定值1、异常判定值2
        LinkedList<Float> fSVArr = new LinkedList<>();
        ArrayList<Integer> exceptionList = new ArrayList<>();   //剔除数据的坐标集合
        fSVArr.clear();
        exceptionList.clear();

        //先筛选出所有大于0的值，（小于等于0的数据视为有问题，不参与计算）
        for (int j = 0; j < fDataB.size(); j++) {
            if (fDataB.get(j) > 0)
                fSVArr.add(fDataB.get(j));
            else
                exceptionList.add(j);
        }

        // After the descending sort, index 0 is the largest value and nCnt-1 the smallest, which
        // the loops below rely on when choosing which end to test and remove.
        Collections.sort(fSVArr, Collections.reverseOrder());   //降序排序

        int nCnt = fSVArr.size();
        // Each rule supplies two λ tables and the sample-count range they cover; for a rule value
        // outside 0 to 3 these fresh zero-filled arrays stay in use with both bounds 0.
        float[] lambdaTable1 = new float[350];//λ表格
        float[] lambdaTable2 = new float[350];
        int nCntMin = 0;   //λ表格最小有效值
        int nCntMax = 0;   //λ表格最大有效值
        switch (Bean_ProjectInfoOP.getInstance().getRule()) {
            case 0: //CECS 21-2000
                lambdaTable1 = Math_Rule_CECS_21_2000.fλ1;
                lambdaTable2 = Math_Rule_CECS_21_2000.fλ2;
                nCntMin = 20;
                nCntMax = 160;
                break;
            case 1: //GBT 50784-2013
                lambdaTable1 = Math_Rule_GBT_50784_2013.fλ1;
                lambdaTable2 = Math_Rule_GBT_50784_2013.fλ2;
                nCntMin = 20;
                nCntMax = 160;
                break;
            case 2://SLT352-2020
                lambdaTable1 = Math_Rule_SLT_352_2020.fλ1;
                lambdaTable2 = Math_Rule_SLT_352_2020.fλ2;
                nCntMin = 10;
                nCntMax = 350;
                break;
            case 3://TB10433-2023
                lambdaTable1 = Math_Rule_TB_10433_2023.fλ1;
                lambdaTable2 = Math_Rule_TB_10433_2023.fλ2;
                nCntMin = 20;
                nCntMax = 160;
                break;
        }

        if (nCnt != 0)//nCnt = 0；不进行计算
        {
            // Rule 3 tests both ends against the symmetric limits mean ± λ1·SD, and λ2 is only
            // logged. Example: mean 10, SD 1 and λ1 2 give limits 8 and 12, so a smallest value of
            // 7.5 is flagged and removed.
            if (Bean_ProjectInfoOP.getInstance().getRule() == 3)//2023版规则特殊处理
            {
                while (nCnt > 0) {
                    int nλNidx = 0;
                    fAvag = AverageValue(fSVArr, nCnt);    //获得平均值
                    fSD = StandardDevi(fSVArr, nCnt);  //获得标准偏差
                    // The λ index counts from nCntMin and is clamped at both ends: under rule 0,
                    // 25 values use index 5, 12 values use index 0 and 200 values use the last
                    // entry.
                    if (nCnt < nCntMin)
                        nλNidx = 0;
                    else if (nCnt > nCntMax)
                        nλNidx = lambdaTable1.length - 1;
                    else
                        nλNidx = nCnt - nCntMin;
                    fTLV1 = fAvag - lambdaTable1[nλNidx] * fSD;
                    fTLV2 = lambdaTable1[nλNidx] * fSD + fAvag;
                    Log.i("kby", "nλNidx = " + nλNidx + ", fAvag = " + fAvag + ", fSD = " + fSD + ",  fλ2[nλNidx] = " + lambdaTable2[nλNidx] + ", fTLV1 = " + fTLV1 + ", fTLV2 = " + fTLV2);

                    //满足条件即为数据可用，退出
                    if (fSVArr.get(nCnt - 1) > fTLV1 && fSVArr.get(0) < fTLV2) {
                        Log.i("kby", "break");
                        break;
                    }//end if

                    // Both end checks use the limits computed before either removal, so one pass
                    // can drop both the smallest and the largest value; mean and SD are recomputed
                    // on the next pass.
                    if (fSVArr.get(nCnt - 1) <= fTLV1)//满足异常1
                    {
                        // Every index whose value equals the removed one is recorded once, so
                        // duplicates are all flagged and a later pass adds no index twice.
                        for (int k = 0; k < fDataB.size(); k++)
                            if (fDataB.get(k).equals(fSVArr.get(nCnt - 1)) && !exceptionList.contains(k))
                                exceptionList.add(k);   //存入异常数据坐标
                        // With one value left SD is 0 and both limits equal that value, so it
                        // fails the test above and is flagged here; the loop then stops instead of
                        // emptying the list.
                        if (nCnt > 1) {
                            Log.i("kby", " 移除前 size = " + fSVArr.size() + ", 最大值" + fSVArr.get(fSVArr.size() - 1));
                            fSVArr.remove(fSVArr.size() - 1);
                            Log.i("kby", " 移除后 size = " + fSVArr.size() + ", 最大值" + fSVArr.get(fSVArr.size() - 1));
                            nCnt = fSVArr.size();
                        } else break;
                    }//end if
                    if (fSVArr.get(0) >= fTLV2)//满足异常2 
                    {
                        for (int k = 0; k < fDataB.size(); k++)
                            if (fDataB.get(k).equals(fSVArr.get(0)) && !exceptionList.contains(k))
                                exceptionList.add(k);   //存入异常数据坐标
                        if (nCnt > 1) {
                            Log.i("kby", " ");
                            Log.i("kby", " 移除前 size = " + fSVArr.size() + ", 最小值" + fSVArr.get(0));
                            fSVArr.remove(0);
                            Log.i("kby", " 移除后 size = " + fSVArr.size() + ", 最小值" + fSVArr.get(0));
                            nCnt = fSVArr.size();
                        } else break;
                    }//end if
                }
            } else {
                // Other rules test only the low end against mean − λ1·SD and keep trimming the
                // smallest value until it passes; the second limit mean − λ2·SD is computed only
                // to be stored.
                while (nCnt > 0) {
                    int nλNidx = 0;
                    fAvag = AverageValue(fSVArr, nCnt);    //获得平均值
                    fSD = StandardDevi(fSVArr, nCnt);  //获得标准偏差
                    if (nCnt < nCntMin)
                        nλNidx = 0;
                    else if (nCnt > nCntMax)
                        nλNidx = lambdaTable1.length - 1;
                    else
                        nλNidx = nCnt - nCntMin;
                    fTLV1 = fAvag - lambdaTable1[nλNidx] * fSD;
                    fTLV2 = fAvag - lambdaTable2[nλNidx] * fSD;

                    //满足条件即为数据可用，退出
                    if (fSVArr.get(nCnt - 1) > fTLV1)
                        break;
                    else//异常数据坐标保存
                    {
                        for (int k = 0; k < fDataB.size(); k++)
                            if (fDataB.get(k).equals(fSVArr.get(nCnt - 1)) && !exceptionList.contains(k))
                                exceptionList.add(k);   //存入异常数据坐标
                    }

                    // The one-value case behaves as in the rule 3 loop: the last value has SD 0,
                    // is flagged above, and the loop exits here.
                    if (nCnt > 1) {
                        fSVArr.remove(fSVArr.size() - 1);     //移除队列最后一位数
                        nCnt = fSVArr.size();
                    } else break;
                }
            }
        }else{
            // Every index is already flagged at this point, and these zeros are what gets stored
            // below.
            fAvag = 0.0;
            fSD = 0.0;
            fTLV1 = 0.0;
            fTLV2 = 0.0;
        }

        //处理计算好的异常判定值
        if (nType == 0) {
            if (Bean_CeQueInfoOP.getInstance().getbShengParamLJZ() == 0) {
                // Base_App.isVSanwei picks 3 decimals, otherwise 5; each value goes through
                // Math_ZhaoShouBo.Carry with that count and is narrowed to float for the bean.
                int nDecimals = Base_App.isVSanwei ? 3 : 5;  //三位小数或五位小数
                fAvag = Math_ZhaoShouBo.Carry(fAvag,nDecimals);
                fSD = Math_ZhaoShouBo.Carry(fSD,nDecimals);
                fTLV1 = Math_ZhaoShouBo.Carry(fTLV1,nDecimals);
                fTLV2 = Math_ZhaoShouBo.Carry(fTLV2,nDecimals);
                Bean_CeQueInfoOP.getInstance().setfShengSuAvg((float) fAvag);
                Bean_CeQueInfoOP.getInstance().setfShengSuStDev((float) fSD);
                Bean_CeQueInfoOP.getInstance().setfShengSuPD1((float) fTLV1);
                Bean_CeQueInfoOP.getInstance().setfShengSuPD2((float) fTLV2);
                Log.i("kby", "声速平均值 = " + fAvag + ", 标准差 = " + fSD + ", 判定值1 = " + fTLV1 + ", 判定值2 = " + fTLV2);
            }
        } else if (nType == 1) {
            if (Bean_CeQueInfoOP.getInstance().getbShengParamLJZ() == 0) {
                //两位小数
                fAvag = Math_ZhaoShouBo.Carry(fAvag,2);
                fSD = Math_ZhaoShouBo.Carry(fSD,2);
                fTLV1 = Math_ZhaoShouBo.Carry(fTLV1,2);
                fTLV2 = Math_ZhaoShouBo.Carry(fTLV2,2);
                Bean_CeQueInfoOP.getInstance().setfBoFuAvg((float) fAvag);
                Bean_CeQueInfoOP.getInstance().setfBoFuStDev((float) fSD);
                Bean_CeQueInfoOP.getInstance().setfBoFuPD1((float) fTLV1);
                Bean_CeQueInfoOP.getInstance().setfBoFuPD2((float) fTLV2);
                Log.i("kby", "波幅平均值 = " + fAvag + ", 标准差 = " + fSD + ", 判定值1 = " + fTLV1 + ", 判定值2 = " + fTLV2);
            }
        }

        return exceptionList;
    }



    //求平均值
    private double AverageValue(LinkedList<Float> fData, int nCnt) {
        // Averages the first nCnt entries only, matching the trimmed size in ExceptionValue;
        // non-positive entries add nothing to the sum but still count in the divisor, and nCnt 0
        // yields 0.
        double fDataSum = 0, fAverageValue = 0;
        for (int i = 0; i < nCnt; i++) {
            if (fData.get(i) > 0)
                fDataSum += fData.get(i);
        }

        if (nCnt > 0)
            fAverageValue = fDataSum / nCnt;

        return fAverageValue;
    }

    //求标准偏差
    private double StandardDevi(LinkedList<Float> fData, int nCnt) {
        // Sample standard deviation over the first nCnt entries with divisor nCnt−1, or no
        // division for a single entry. For 3 and 5 the mean is 4, the squared deviations sum to 2,
        // and the result is √2 ≈ 1.414. The mean is recomputed for each term, and the result is
        // narrowed to float before being returned as double.
        double fStandardDevi = 0;
        for (int i = 0; i < nCnt; i++) {
            if (fData.get(i) > 0)
                fStandardDevi += Math.pow((fData.get(i) - AverageValue(fData, nCnt)), 2.0);
        }

        if (nCnt > 1)
            fStandardDevi /= (nCnt - 1);

        return (float) Math.pow(fStandardDevi, 0.5);
    }

    private double StandardDevi(Float[] fSV) {
        double fStandardDevi = 0;
        for (Float aFSV : fSV) {
            fStandardDevi += Math.pow((aFSV - AverageValue(fSV)), 2.0);
        }

        if (fSV.length > 1)
            fStandardDevi /= (fSV.length - 1);

        return (float) Math.pow(fStandardDevi, 0.5);
    }

    private double AverageValue(Float[] fSV) {
        double fDataSum = 0, fAverageValue = 0;
        for (Float aFSV : fSV)
            fDataSum += aFSV;

        if (fSV.length > 0)
            fAverageValue = fDataSum / (double) (fSV.length);

        return fAverageValue;
    }
}
