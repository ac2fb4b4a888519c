package vk.milyang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class CommonImageButton extends ImageButton  implements View.OnTouchListener{
	public int componentId;
	int up_img;				// 업시에 사용할 이미지
	int down_img;			// 다운시에 사용할 이미지

	public void setComponentId(int id){
		componentId=id;
	}
	public CommonImageButton(Context context) {
        super(context);
	}
	public CommonImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/*##### Image 초기화   #####*/
	public void SetBtnImage(int d_up,int d_down){
		// Call this before any touch. It installs the touch listener and sets the released image;
		// until then both image ids are 0.
		up_img = d_up;
		down_img = d_down;

		setBackgroundResource(up_img);
		setOnTouchListener(this);
		setScaleType (ImageView.ScaleType.CENTER_INSIDE);  		
		setSoundEffectsEnabled(true);
	}


	/**
	 * 이미지 업다운
	 * @param v
	 * @param event
	 * @return 항상 false
	 */

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();

			switch(action){

			case MotionEvent.ACTION_DOWN:   // 눌렀을때
				v.setBackgroundResource(down_img);
				break;

			case MotionEvent.ACTION_UP:   // 떨어졌을때
				v.setBackgroundResource(up_img);
				break;

			case MotionEvent.ACTION_MOVE:  // 움직였을때
				// Dragging the finger outside the bounds shows the released image again.
				if( x < 0 || y < 0 || v.getWidth() < x || getHeight() < y )
					v.setBackgroundResource(up_img);
				break;

			// Any other action, such as a cancel, also restores the released image.
			default:
				v.setBackgroundResource(up_img);
				break;
			}

		// true 로 할 경우 아래 Listener에 일이 넘어가지 않음... false 로 처리 바람
		return false;
	}
}
