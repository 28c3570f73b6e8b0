/*
 * Int codes naming which parameter an edit dialog handles. CANCEL is -3, below the positive codes
 * 1 to 11, so it cannot be mistaken for any parameter.
 */
package com.hc.u8x_ceque.constant;

/**编辑参数的Type**/
public class Cons_EditTextType {
	public static final int CANCEL = -3;

	public static final int CEJU = 1;
    public static final int SRMESRINCRE = 2;
	public static final int BELLINGRESET = 3;
	public static final int MSRPOINT = 4;
	public static final int DEVSN = 5;
	public static final int MAX_ROW = 6;

	public static final int AC1 = 7;
	public static final int AC2 = 8;
	public static final int VC1 = 9;
	public static final int VC2 = 10;
	public static final int DataCEJU = 11;
}
