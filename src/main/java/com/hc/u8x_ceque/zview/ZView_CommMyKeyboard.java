/*
 * Keyboard view that draws the standard keys, then paints image resources over the keys labeled
 * OK, DEL, CANCEL, - and .. Each key gets its pressed or released image according to its pressed
 * state. Images are loaded through the context given to setContext, because the constructor does
 * not keep its own. onTouch returns false, so it consumes no touch event.
 */
package com.hc.u8x_ceque.zview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hc.u8x_ceque.R;

import java.util.Iterator;
import java.util.List;

public class ZView_CommMyKeyboard extends KeyboardView implements
		View.OnTouchListener
{
	private Context mContext;

	public ZView_CommMyKeyboard(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	/**
	 * Must be called before the first draw; drawKeyImage reads resources through mContext.
	 */
	public void setContext(Context context)
	{
		mContext = context;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		List<Keyboard.Key> keylist = getKeyboard().getKeys();
		Iterator<Keyboard.Key> iter = keylist.iterator();
		while (iter.hasNext())
		{
			Keyboard.Key key = iter.next();
			// Keys are matched on label; a key with only an icon has no label and is left as the
			// base keyboard drew it.
			if (null == key.label)
			{
				continue;
			}
			// Labels are matched exactly and case-sensitively; the checks are separate ifs, but
			// since the labels differ, at most one draws per key.
			if (key.label.equals("OK"))
			{
				if (key.pressed == true)
				{
					drawKeyImage(key, canvas, R.drawable.key_ok_press);
				}
				else
				{
					drawKeyImage(key, canvas, R.drawable.key_ok_up);
				}
			}

			if (key.label.equals("DEL"))
			{
				if (key.pressed == true)
				{
					drawKeyImage(key, canvas, R.drawable.key_del_press);
				}
				else
				{
					drawKeyImage(key, canvas, R.drawable.key_del_up);
				}
			}
			if (key.label.equals("CANCEL"))
			{
				if (key.pressed == true)
				{
					drawKeyImage(key, canvas, R.drawable.key_back_press);
				}
				else
				{
					drawKeyImage(key, canvas, R.drawable.key_back_up);
				}
			}
			if (key.label.equals("-"))
			{
				if (key.pressed == true)
				{
					drawKeyImage(key, canvas, R.drawable.key_minus_press);
				}
				else
				{
					drawKeyImage(key, canvas, R.drawable.key_minus_up);
				}
			}

			if (key.label.equals("."))
			{
				if (key.pressed == true)
				{
					drawKeyImage(key, canvas, R.drawable.key_point_press);
				}
				else
				{
					drawKeyImage(key, canvas, R.drawable.key_point_up);
				}
			}
		}
	}

	/**
	 * Draws the image over one special key, stretched to the key bounds.
	 */
	private void drawKeyImage(Keyboard.Key key, Canvas canvas, int nResource)
	{
		// The drawable is looked up again for every special key on every draw.
		Drawable npd = mContext.getResources().getDrawable(nResource);
		npd.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
		// Drawn after super.onDraw, so the image sits on top of the key the base class already
		// painted.
		npd.draw(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
