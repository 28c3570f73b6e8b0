/*
 * Collects one numeric value in a title-less, undimmed dialog, either from a grid of common values
 * or from a custom keyboard view. When common values are given, the grid shows first and its last
 * entry switches to the keyboard; otherwise the keyboard shows at once. Each keystroke is checked
 * as it is typed: the minus and point keys obey constructor flags, the text must keep matching the
 * integer or float pattern, and a digit that pushes it past the range's outer bound is taken back.
 * The done key checks the full range and then hands the type code to the listener, which can read
 * the text through getEdValue. Problems are reported in a Dlg_Comm_MsgAlert10.
 */
package com.hc.u8x_ceque.dialog;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_Comm;
import com.hc.u8x_ceque.listener.Lsn_OnKeyOkClick;
import com.hc.u8x_ceque.zview.ZView_CommMyKeyboard;

import java.util.regex.Pattern;

/**
 * Registered both as the grid's item-click listener and as the keyboard view's action listener, so
 * grid picks and key presses both arrive in this class.
 */
public class Dlg_CommKeyboard extends Dialog implements AdapterView.OnItemClickListener, KeyboardView.OnKeyboardActionListener
{
	private Context mContext = null;

	private EditText m_et_keyTitle;
	private EditText m_et_keyInput = null;
	private ImageView m_iv_keyboard = null;
	private LinearLayout m_ll_nomal = null;
	private GridView m_gv_nomal = null;
	private Adt_Comm m_AdtNormal = null;

	private ZView_CommMyKeyboard m_keyboardView;
	private Keyboard m_k2 = null;

	/**
	 * Preset value shown in the input field and used to preselect the matching grid entry; may be
	 * null.
	 */
	private String m_strValue = null;
	private String m_strTitle = null;
	/**
	 * Common values for the grid; the last entry acts as the switch to the keyboard, and null
	 * means keyboard only.
	 */
	private String[] m_strType = null;
	/**
	 * Caller's type code, passed back through onKeyOk on done and on grid picks; the value 9 adds
	 * a second range check on done.
	 */
	private int m_TextType = -1;
	private boolean m_bPoint = false;
	/**
	 * Range bounds as strings, index 0 the minimum and index 1 the maximum; they are parsed on
	 * every done press and range check, so both must be present and numeric.
	 */
	private String[] m_strRangValue = null;
	private boolean m_Minus = false; // whether negative numbers are allowed

	/**
	 * True while the preset text is untouched, so the next typed character clears the field first;
	 * a delete or any accepted typed key resets it.
	 */
	private boolean b_OneClear = false;
	/**
	 * Patterns for integer and float text; after each keystroke the text must match one of them.
	 */
	private Pattern m_patternI = null;
	private Pattern m_patternF = null;

	public Lsn_OnKeyOkClick m_listener = null;
	private Dlg_Comm_MsgAlert10 m_UIAlertDialog = null;

	/**
	 * Only stores the settings and compiles the patterns; no view exists until onCreate runs on
	 * the first show.
	 */
	public Dlg_CommKeyboard(Context context, int TextType, String strValue, String[] Type, String[] RangValue,
			boolean minus, boolean Point) {
		super(context);
		this.mContext = context;
		m_TextType = TextType;
		m_strValue = strValue;
		m_strType = Type;
		m_bPoint = Point;
		m_strRangValue = RangValue;
		m_Minus = minus;

		if (m_patternF == null) {
			// Optional sign, at least one digit, a point, then any digits: "12." and "-3.5" match,
			// ".5" does not.
			String regex_flt = "^[-\\+]?[0-9]+(\\.)[0-9]*$";
			m_patternF = Pattern.compile(regex_flt);
		}
		if (m_patternI == null) {
			// Optional sign, then any digits, so "", "-" and "42" all match.
			String regex_int = "^[-\\+]?[\\d]*$";
			m_patternI = Pattern.compile(regex_int);
		}
	}

	/**
	 * Only the first listener is kept; later calls are ignored while one is set.
	 */
	public void OnKeyOkListener(Lsn_OnKeyOkClick listener) {
		if (this.m_listener == null) {
			this.m_listener = listener;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Remove The Title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏, 不显示顶部WIFI等符号
		// The title feature must be requested before the content view is set, or Android throws.
		this.setContentView(R.layout.dlg_commkeybaord);
		super.onCreate(savedInstanceState);

		// Set Dialog Window Background Transparent
		setWindowLayoutParam();

		b_OneClear = true; // the first typed key replaces the preset value

		InitView(); // initialize the dialog control parameter

	}

	private void setWindowLayoutParam() {
		// Dim_Amount set the parameter value
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.dimAmount = (float) (0.0); // Set dialog background transparent.
		this.getWindow().setAttributes(params);
	}

	/**
	 * The title field exists only after onCreate, so a call before show only stores the title; the
	 * stored title still prefixes every alert message.
	 */
	public void SetKeyTitle(String Title) {
		this.m_strTitle = Title;

		if (this.m_et_keyTitle != null) {
			this.m_et_keyTitle.setText(m_strTitle + ":");
		}
	}

	private void InitView() {
		// Initialize edit value
		m_et_keyTitle = (EditText) this.findViewById(R.id.et_keyTitle);

		m_et_keyInput = (EditText) this.findViewById(R.id.et_keyInput);
		if (m_et_keyInput != null) {
			if (m_strValue != null) {
				m_et_keyInput.setText(m_strValue + "");
			}
		}

		// Edit text change -- icon key ( onclick : show the keyboard -- hide its
		// show it)
		m_iv_keyboard = (ImageView) this.findViewById(R.id.iv_keyboard);

		// Fit customer keyboard
		m_k2 = new Keyboard(m_et_keyInput.getContext(), R.xml.number);
		// Initialize the mykeyboard
		this.m_keyboardView = (ZView_CommMyKeyboard) this.findViewById(R.id.keyboard_view);
		// The keyboard view reports each key to onKey through this dialog, with key preview popups
		// turned off.
		if ((m_k2 != null) && (m_keyboardView != null)) {
			try {
				m_keyboardView.setContext(m_et_keyInput.getContext());
				m_keyboardView.setKeyboard(m_k2);
				m_keyboardView.setEnabled(true);
				m_keyboardView.setPreviewEnabled(false);
				m_keyboardView.setOnKeyboardActionListener(this);
			} catch (Exception e) {

			}
		}

		// initialize the normal value
		m_ll_nomal = (LinearLayout) this.findViewById(R.id.ll_nomal);
		m_gv_nomal = (GridView) this.findViewById(R.id.gv_nomal);

		if (m_strType != null) {
			m_AdtNormal = new Adt_Comm(mContext, m_strType);
			boolean bOtherValue = true;

			// Preselects the grid entry equal to the preset value, e.g. values {"5","10","K"} with
			// preset "10" select position 1.
			for (int i = 0; i < m_strType.length; i++) {
				if (m_strType[i].equals(m_strValue)) {
					m_AdtNormal.SetnPos(i);
					bOtherValue = false;
					break;
				}
			}
			// No match, such as preset "7", selects the last entry, which is the keyboard switch.
			if (bOtherValue) {
				if (m_strType.length > 0) {
					m_AdtNormal.SetnPos(m_strType.length - 1);
				}
			}
			m_gv_nomal.setAdapter(m_AdtNormal);
			m_gv_nomal.setOnItemClickListener(this);

		}

		// 有常用值时先显示常用值表格，其最后一项切换到键盘
		SwichView(m_strType == null);

	}

	/**
	 * True hides the grid and shows the keyboard; false hides the keyboard and shows the grid;
	 * each switches the icon between its plain and pressed drawables.
	 */
	private void SwichView(boolean bKeyboard) {
		if (bKeyboard) {
			InitKeyBoard();
		} else {
			hideKeyboard();
			if (m_ll_nomal != null) {
				m_ll_nomal.setVisibility(View.VISIBLE);
			}

			if (m_iv_keyboard != null) {
				m_iv_keyboard.setBackgroundResource(R.drawable.keybaord_down);
			}
		}
	}

	private void InitKeyBoard() {
		if (m_ll_nomal != null) {
			m_ll_nomal.setVisibility(View.GONE);
		}

		if (m_iv_keyboard != null) {
			m_iv_keyboard.setBackgroundResource(R.drawable.keybaord_down_press);
		}
		// 显示自定义键盘view
		int inputback = m_et_keyInput.getInputType();// 保存原输入法
		// The field's input type is cleared only while the keyboard view is made visible, then
		// restored so the field keeps its original type afterwards.
		m_et_keyInput.setInputType(InputType.TYPE_NULL);// 设置为屏蔽输入法
		showKeyboard();
		m_et_keyInput.setInputType(inputback);// 设置为原输入法
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		if (m_keyboardView != null) {
			int visibility = m_keyboardView.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				m_keyboardView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		if (m_keyboardView != null) {
			int visibility = m_keyboardView.getVisibility();
			if (visibility == View.VISIBLE) {
				m_keyboardView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns the field text, or an empty string when the field is missing or empty.
	 */
	public String getEdValue() {
		String strValue = "";
		if (m_et_keyInput != null) {
			if (!m_et_keyInput.getText().toString().equals("")) {
				strValue = m_et_keyInput.getText().toString();
			}
		}

		return strValue;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) dismisses; every key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.dismiss();
			return false;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (m_AdtNormal != null) {
			m_AdtNormal.SetnPos(position);
		}

		if (m_et_keyInput != null) {
			// The last position is the keyboard switch: it shows the keyboard and empties the
			// field for fresh input. m_strType is non-null here because the grid listener is
			// attached only when it is set.
			if (position == m_strType.length - 1) { // 键盘
				SwichView(true);
				m_et_keyInput.setText("");
			} else {
				// Any other position copies that value into the field and reports it at once, with
				// no range check.
				m_et_keyInput.setText(m_strType[position] + "");
				if (m_listener != null) {
					m_listener.onKeyOk(m_TextType);
				}
			}
		}
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		int nLength = 0;
		Editable editable = null;

		if (m_et_keyInput != null) {
			editable = m_et_keyInput.getText();
			nLength = m_et_keyInput.getText().length();
		}

		switch (primaryCode) {
		// Done does nothing on empty text, and alerts on a lone "-" or on a value outside the
		// range; e.g. range ["0","100"] with "150" alerts and leaves the text as typed.
		case Keyboard.KEYCODE_DONE:
			// confirm: check the value against the allowed range
			if (m_et_keyInput.getText().toString() == null || m_et_keyInput.getText().toString().equals("")) {
				return;

			} else if (m_et_keyInput.getText().toString().equals("-")
					|| Float.parseFloat(m_et_keyInput.getText().toString().trim()) < Float
							.parseFloat(m_strRangValue[0])
					|| Float.parseFloat(m_et_keyInput.getText().toString().trim()) > Float
							.parseFloat(m_strRangValue[1])) {

				UiDialog(m_strTitle + mContext.getString(R.string.data_range) + "：\n[" + m_strRangValue[0] + " , "
						+ m_strRangValue[1] + "]");
				return;
			}
			// For type code 9 the value is checked again, with a 0.00001 allowance on each bound.
			if (m_TextType == 9) { // TypeTemp
				if ((Float.parseFloat(m_et_keyInput.getText().toString()) < (Float.parseFloat(m_strRangValue[0]) - (float) (0.00001)))
						|| (Float.parseFloat(m_et_keyInput.getText().toString()) > (Float
								.parseFloat(m_strRangValue[1]) + (float) (0.00001)))) {
					UiDialog(m_strTitle + mContext.getString(R.string.data_range) + "：\n[" + m_strRangValue[0] + " , "
							+ m_strRangValue[1] + "]");
					return;
				}
			}
			/* Sure button */
			hideKeyboard();
			// Only a value that passed the checks hides the keyboard and reaches the listener.
			if (m_listener != null) {
				m_listener.onKeyOk(m_TextType);
			}

			break;
		// Removes the last character and ends the replace-on-first-key state, so the next key
		// appends to what is left.
		case Keyboard.KEYCODE_DELETE:
			if (editable != null && editable.length() > 0 && nLength > 0) {
				editable.delete(nLength - 1, nLength);
				b_OneClear = false;
			}
			break;
		// Cancel reports Keyboard.KEYCODE_CANCEL instead of the type code, so the listener can
		// tell it apart from done.
		case Keyboard.KEYCODE_CANCEL:
			hideKeyboard();
			if (m_listener != null) {
				m_listener.onKeyOk(Keyboard.KEYCODE_CANCEL);
			}

			break;
		default:
			// Codes 45 and 46 are the '-' and '.' characters; each is refused with an alert when
			// its flag is off, and the text is left unchanged.
			if (!m_Minus && (primaryCode == 45)) { // not support the negative number
				UiDialog(m_strTitle + mContext.getString(R.string.alert_cant_negative)); // this Value can't negative
				return;
			} else if (!m_bPoint && (primaryCode == 46)) { // not support the decimal
				UiDialog(m_strTitle + mContext.getString(R.string.alert_cant_decimal)); // this Value can't decimal
				return;
			} else {
				// The first key after opening replaces the preset value, e.g. preset "25" and key
				// '3' give "3".
				if (b_OneClear) { // 当光标不动的时候，修改 -- 显示文字清空
					editable.clear();
					b_OneClear = false;
				}

				// 一位字母输出 ；再次输入 判断Editext.getText 是否为 “” or “null”
				if (m_et_keyInput.getText().equals("") || m_et_keyInput.getText().toString().length() <= 0) {
					// The first character goes in without pattern or range checks, so a lone "-"
					// is kept; a lone "." is removed so the text never starts with a point.
					editable.insert(m_et_keyInput.getText().length(), Character.toString((char) primaryCode));
					if (editable.toString().equals(".")) {
						editable.delete(0, 1);
					}
					return;
				}

				// 非法输入判断 2.只能输入有限的数字；3.数字小数点 ； 判断最前方不能为 小数点“.”-46
				editable.insert(m_et_keyInput.getText().length(), Character.toString((char) primaryCode));
				// The appended text is kept only if it still matches the float or integer pattern;
				// otherwise the else branch below removes the new character.
				if (m_patternF.matcher(m_et_keyInput.getText().toString()).matches()
						|| m_patternI.matcher(m_et_keyInput.getText().toString()).matches()) { // 非法判断
					// Range check style follows the upper bound's format: a float bound like
					// "10.0" gives tolerant float checks, an integer bound gives integer checks.
					// 正数再输只会变大、负数再输只会变小：只去掉越过上限的正数、越过下限的负数，低于下限的由确定时检查
					boolean bMinus = m_et_keyInput.getText().toString().startsWith("-");
					if (m_patternF.matcher(m_strRangValue[1]).matches()) {

						if (m_et_keyInput.getText().toString().length() == 2
								&& m_et_keyInput.getText().toString().equals("0.")) {
							return;
						}
						// Example with range ["-10.0","10.0"]: "10" plus '5' gives 105 > 10.00001,
						// so the '5' is removed and an alert shows; "-1" plus '5' gives -15 <
						// -10.00001 and is trimmed the same way.
						if ((bMinus && Float.parseFloat(m_et_keyInput.getText().toString()) < (Float
								.parseFloat(m_strRangValue[0]) - (float) (0.00001)))
								|| (!bMinus && Float.parseFloat(m_et_keyInput.getText().toString()) > (Float
										.parseFloat(m_strRangValue[1]) + (float) (0.00001)))) {
							editable.delete(m_et_keyInput.getText().length() - 1, m_et_keyInput.getText().length());
							UiDialog(m_strTitle + mContext.getString(R.string.data_range) + "：\n[" + m_strRangValue[0]
									+ " , " + m_strRangValue[1] + "]");
						}
					} else if (m_patternI.matcher(m_strRangValue[1]).matches()) {
						// Equal integer bounds skip the per-key check, leaving the range to the
						// done key.
						if (Integer.parseInt(m_strRangValue[0]) != Integer.parseInt(m_strRangValue[1])) {

							// Example with range ["0","100"]: "100" plus '0' gives 1000 > 100, so
							// the '0' is removed and the alert shows the bounds as parsed
							// integers.
							if (bMinus && Integer.parseInt(m_et_keyInput.getText().toString()) < Integer
									.parseInt(m_strRangValue[0])
									|| !bMinus && Integer.parseInt(m_et_keyInput.getText().toString()) > Integer
											.parseInt(m_strRangValue[1])) {
								editable.delete(m_et_keyInput.getText().length() - 1,
										m_et_keyInput.getText().toString().length());
								UiDialog(m_strTitle + mContext.getString(R.string.data_range) + "：\n["
										+ Integer.parseInt(m_strRangValue[0]) + " , "
										+ Integer.parseInt(String.valueOf(m_strRangValue[1])) + "]");
							}
						}
					}

				} else {
					// Rejected keystroke, e.g. "1.5" plus '.' gives "1.5.", which is trimmed back
					// to "1.5" with no alert.
					editable.delete(m_et_keyInput.getText().length() - 1, m_et_keyInput.getText().length());
				}
			}
			break;
		}
	}

	/* Other Dialog */
	protected void UiDialog(String strPro) {
		// Only one alert shows at a time: while one is visible, a new message is dropped, not
		// queued.
		if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing()) {
			m_UIAlertDialog = new Dlg_Comm_MsgAlert10(mContext, mContext.getString(R.string.alert_title), strPro,
					false);
			m_UIAlertDialog.setCanceledOnTouchOutside(false);
			m_UIAlertDialog.show();
			// Listeners are set after show because the alert finds its buttons in onCreate, which
			// show runs; before that the buttons are null. Both buttons just close the alert, and
			// the cancel button is hidden anyway because the alert is built with false.
			m_UIAlertDialog.SetButtonYes(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					m_UIAlertDialog.dismiss();
				}
			});

			m_UIAlertDialog.SetButtonCancel(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					m_UIAlertDialog.dismiss();
				}
			});
		}

	}

	@Override
	public void onDetachedFromWindow() {
		// Clears the replace-on-first-key flag when the dialog's window is detached.
		b_OneClear = false;
		super.onDetachedFromWindow();
	}

	/**
	 * The remaining keyboard callbacks are left empty; only onKey reacts to the keyboard view.
	 */
	@Override
	public void onPress(int primaryCode) {

	}

	@Override
	public void onRelease(int primaryCode) {

	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeUp() {

	}
}
