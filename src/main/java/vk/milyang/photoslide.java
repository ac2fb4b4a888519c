/*
 * Shows up to ten album photos, newest first, in a ViewFlipper that advances every five seconds
 * and also responds to swipes and prev/next buttons. onCreate reads rows from the local album
 * table and downloads each missing image to an album folder on external storage as <id>.png. It
 * then decodes the image from that file and adds it to the flipper. A menu bar of five
 * CommonButtons routes through onCommonButtonClick, and each choice finishes this screen before
 * opening another one.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;

public class photoslide extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener, CommonButton.CommonButtonListener
{

	private polmanshareclass ApplicationClass;
	
	private String myPhoneNumber = "";
	private String cid = "";
	/**
	 * Opened in onCreate in private mode; the album table read there must have an id column and an
	 * image path at column index 5.
	 */
	private String dbName = "vote114.db"; // DB 파일명
	private String qry = ""; // String 형 쿼리형식 
	int dbMode = Context.MODE_PRIVATE;
	SQLiteDatabase db; // DB 선언 
	
	View commMenuBarView;
	CommonButton btnHome;
	CommonButton btnBack;
	CommonButton btnForword;
	CommonButton btnRefresh;
	CommonButton btnthefifth;

	Button btnPrev;
	Button btnNext;

	 // 원형체크박스
	CheckBox checkBox;

	int pos;
	/**
	 * The x position at touch down is kept until touch up so the two can be compared in onTouch.
	 */
	float xAtDown;
	float xAtUp;
	ViewFlipper flipper;

	

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoslide);
		// 메뉴버튼 
		SetCommonMenuBtn();
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		cid = CommonFunction.cid;

		btnPrev = (Button) findViewById(R.id.prev);
		btnNext = (Button) findViewById(R.id.next);

		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		// 이미지변경 플리퍼 리스너
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		flipper.setOnTouchListener(this);
		
		// URL 이미지 다운로드 클래스 
		ApplicationClass = (polmanshareclass) this.getApplicationContext();
			
		
		// Downloaded images are cached here by row id, so a photo already saved is decoded from
		// disk instead of being fetched again.
		String szAlbumPath = Environment.getExternalStorageDirectory().getPath()+ "/album"; 
		
		File albumDir = new File(szAlbumPath);
		if (!albumDir.exists())
		{
			albumDir.mkdirs();
		}
		
		// db에서 자료를 읽어와서 플리퍼에 보여준다. 
		db = openOrCreateDatabase(dbName, dbMode, null);
		String tname = "album";
		// Highest id first, so the newest rows fill the first slots.
		qry = "select * from " + tname + " order by id desc ";
		Cursor cursor = db.rawQuery(qry, null);
		if (cursor.moveToFirst())
		{
			int cnt = 0;
			int imgcnt = 0;
			do
			{
				cnt = cnt + 1;
			ImageView listImage = new ImageView(this);
			
					String filepath = "";
					String photoid = "";
					filepath = cursor.getString(5);// 웹경로의 파일명
					
					if (!filepath.startsWith("http://"))
					{
						filepath = "http://www.photo-server.example" + filepath;
					}
					
					photoid = cursor.getString(cursor.getColumnIndex("id"));
					String savefile = photoid+".png";
			        String savePath = szAlbumPath + "/" + photoid+".png";

					Bitmap map = null;
					
					// imgcnt counts only images downloaded during this call, so cached files never
					// use up the limit; after six downloads, later rows are neither fetched nor
					// decoded from the cache and get no view.
					if(imgcnt < 6)
					{
					  if (!ApplicationClass.fileExists(szAlbumPath, savefile)) {
						  
						    if(!filepath.startsWith("http://"))
								filepath = "http://www.photo-server.example" + filepath;
				            map = ApplicationClass.ImageDownload(filepath);
				            if (map != null) {
				            	imgcnt++;
				            	ApplicationClass.imgfilesave(map, savePath);
				            }
				      }
					  // The bitmap shown is re-read from the saved file even right after a
					  // download, so when decoding returns null the row is left out.
					  if(!filepath.equals("")) map = ApplicationClass.SafeDecodeBitmapFile(savePath);
					  
					}
					
						// 4. 이미지 넣기
				    	if(map!=null)
				    	{
				    	listImage.setImageBitmap(map);
				    	// Ids follow row order from 1, counting rows even when their image is
				    	// skipped.
				    	listImage.setId(cnt);// id를 필요하면 부여해준다(버튼에서)
				    	flipper.addView(listImage);
				    	}
			} while (cursor.moveToNext()&& cnt < 10);// 최대 10개 항목까지 읽는다.
			
		cursor.close();
			} 
		
		startFlipper();

		TextView topTitle = (TextView) findViewById(R.id.titletxt);
		topTitle.setText("포토 슬라이드");// 페이지에 setText 하기 		

		Button button = (Button) findViewById(R.id.backbtn);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});


	}
	
	// 터치 이벤트 발생
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only touches on the flipper are handled; every event on it, moves included, is consumed
		// by returning true.
		if (v != flipper)
			return false;

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			xAtDown = event.getX();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			xAtUp = event.getX();

			// A leftward swipe, say down at x=300 and up at x=120, shows the next image; equal
			// positions do nothing. The animations set here stay in place for later automatic
			// flips and button presses.
			if (xAtUp < xAtDown)
			{
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				flipper.showNext();
			}
			else if (xAtUp > xAtDown)
			{
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
				flipper.showPrevious();
			}
		}
		return true;
	}

	// 플리퍼 자동 이미지 전환
	public void startFlipper()
	{
		// Left-push animations match forward automatic flipping until a swipe replaces them.
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		flipper.setFlipInterval(5000); // 자동으로 넘어가는 인터벌 5초
		flipper.startFlipping();
	}

	@Override
	public boolean onLongClick(View v)
	{

		return false;
	}

	@Override
	public void onClick(View v)
	{
		// Only prev and next are registered with this listener; other ids fall through the switch
		// untouched.
		int id = v.getId();
		switch (id)
		{
		case R.id.prev:
			flipper.showPrevious(); // View 를 넘겨준다.
			break;
		case R.id.next:
			flipper.showNext();
			break;
		}
	}

	/** 공통메뉴 설정 */
	public void SetCommonMenuBtn()
	{

		// 이미지버튼 처리 
		
		commMenuBarView = findViewById(R.id.layout_menu);

		btnHome = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_home);
		btnHome.setCallBack(this);
		btnHome.setIconResource(R.drawable.menubtn1);

		btnBack = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_back);
		btnBack.setCallBack(this);
		btnBack.setIconResource(R.drawable.menubtn2);

		btnForword = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_forword);
		btnForword.setCallBack(this);
		btnForword.setIconResource(R.drawable.menubtn3);

		btnRefresh = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_refresh);
		btnRefresh.setCallBack(this);
		btnRefresh.setIconResource(R.drawable.menubtn4);

		btnthefifth = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
		btnthefifth.setCallBack(this);
		btnthefifth.setIconResource(R.drawable.menubtn5);

	}

	@Override
	public void onCommonButtonClick(CommonButton button)
	{
		Intent intent;
		// Every case finishes this screen before starting the next, so Back from the new screen
		// skips the slideshow; the back button opens suggest rather than a previous page.
		ApplicationClass = (polmanshareclass) this.getApplicationContext();
		switch (button.getId())
		{
			case R.id.id_common_menu_back:
				finish();
				ApplicationClass.SuggestDown();
				intent = new Intent(this, suggest.class);
				startActivity(intent);
				overridePendingTransition(
					R.anim.alpha_in,
					R.anim.alpha_out
				);
				break;
			case R.id.id_common_menu_forword:
				finish();
				intent = new Intent(this, sns.class);
				startActivity(intent);
				break;
	
			case R.id.id_common_menu_home:
				finish();
				intent = new Intent(this, home1.class);
				startActivity(intent);
				break;
	
			case R.id.id_common_menu_refresh:
				finish();
				ApplicationClass.BoardDown();
				intent = new Intent(this, board.class);
				startActivity(intent);
				overridePendingTransition(
					R.anim.alpha_in,
					R.anim.alpha_out
				);
				break;
			case R.id.id_common_menu_thefifth:
				finish();
				intent = new Intent(this, shareapp.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

}
