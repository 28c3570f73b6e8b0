/*
 * Int codes for graph kind, pan and zoom direction and phase, dialog choices and saved widget
 * states. The values 0 and 1 recur across groups, so a reader must know which group a value came
 * from.
 */
package com.hc.u8x_ceque.constant;

public class Cons_Type {
	public static final int WAVEFORM_GRAPH = 0;
	public static final int MATRIX_GRAPH = 1;

	/**移动**/
	public static final int LEFT_MOVE = 0;
	public static final int RIGHT_MOVE = 1;
	public static final int LEFT_MOVE_START = 0;
	public static final int LEFT_MOVE_END = 1;
	public static final int RIGHT_MOVE_START = 0;
	public static final int RIGHT_MOVE_END = 1;
	
	/**放大缩小**/
	public static final int ZOOM_IN = 0;
	public static final int ZOOM_OUT = 1;
	public static final int ZOOM_IN_START = 0;
	public static final int ZOOM_IN_END = 1;
	public static final int ZOOM_OUT_START = 0;
	public static final int ZOOM_OUT_END = 1;
	
	
	/**
	 * MSRPOINT is 0 here but 4 in Cons_EditTextType, so codes from the two classes are not
	 * interchangeable.
	 */
	public static final int MSRPOINT = 0;
	public static final int CEJUDIALOG = 2;
	public static final int SRMESRINCRE = 3;
	public static final int BELLINGRESET = 5;
	
	/**保存界面控件状态**/
	public static final int GOUJIAN_NAME = 7;
	public static final int PROJECT_NAME = 8;
}
