/*
 * Provides a colored LinearLayout holding one icon that acts as a button. It switches background
 * color while pressed and calls its listener when the touch lifts inside its bounds.
 */
package vk.milyang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CommonButton extends LinearLayout {
	
	private Context context;
	private CommonButtonListener listener;
	private ImageView iconImg;
	
	int bgcolor = 0xffdf0101;   // 배경색상 
	int downbgcolor =  0xff0063ac ;  // 다운일때 배경색상 
	
	public CommonButton(Context context) {
		super(context);
		this.context = context;
		this.init();
	}
	
	public CommonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}
	
	public void setCallBack(CommonButtonListener listener) {
		this.listener = listener;
	}
	
	public void init() {
	
		setGravity(Gravity.CENTER);
		setBackgroundColor(bgcolor);
		
		iconImg = new ImageView(context);
		addView(iconImg);
		
	}
	
	public void setIconResource(int src){
		iconImg.setBackgroundResource(src);
	}

	
	/**
	 * Returning true on ACTION_DOWN is what makes the view receive the following MOVE and UP
	 * events. Moving outside restores the color but keeps the gesture, and a later lift outside
	 * fires nothing. Any other action restores the color and returns false.
	 */
	@Override	
	public boolean onTouchEvent(MotionEvent event) {
 
		int x = (int)event.getX();
		int y = (int)event.getY();
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			setBackgroundColor(downbgcolor);
			return true;
			
		case MotionEvent.ACTION_UP:
			// The bounds are strict, so a lift exactly at x = 0 or y = 0 does not count as a
			// click.
			if (x > 0 && y > 0 && x < getWidth() && y < getHeight()) {
				listener.onCommonButtonClick(this);
			} 
			setBackgroundColor(bgcolor);
			return true;
			
		case MotionEvent.ACTION_MOVE:
			if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
				setBackgroundColor(bgcolor);
			}
			return true;
		}
		setBackgroundColor(bgcolor);
		return false;
	}
	
	public interface CommonButtonListener{
		public void onCommonButtonClick(CommonButton button);
	}

}
