/*
 * Holds two boolean exception flags for one node during matrix data operations; both start false.
 */
package com.hc.u8x_ceque.bean;

/**
 * 矩阵数据操作时，节点的信息
 *
 */
public class Bean_MatrixPointInfo {

    public boolean m_FsvException = false;
    public boolean m_FsaException = false;

}
