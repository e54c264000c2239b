/*
 * A RelativeLayout that measures itself square by passing its width spec in as the height spec
 * too. With an exact width of 300 pixels it measures 300 by 300, whatever height the parent asked
 * for.
 */
package com.calvaro.maameldi.CommonFiles;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout{

	public SquareLayout(Context context) {
	    super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	/**
	 * The four-argument super constructor exists only from API 21, so it carries the TargetApi
	 * mark.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SquareLayout(Context context, AttributeSet attrs,int defStyleAttr, int defStyleRes) {
	    super(context, attrs, defStyleAttr, defStyleRes);
	}

	// width spec is used for both dimensions so the layout stays square
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
