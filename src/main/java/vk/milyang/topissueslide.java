/*
 * Shows up to ten album images for the current cid as an auto-advancing slideshow, and a long
 * press on an image opens the content linked to its row. onCreate reads rows from the local
 * vote114.db album table. It downloads missing images through the application object into an album
 * folder on external storage, then adds one ImageView per decoded bitmap to the flipper, tagged
 * with its row position. onLongClick re-runs the same query and walks to that position to find the
 * row's link and server id, so the two queries must stay identical. Swipes, the prev/next buttons
 * and a five-second timer move the flipper; other buttons and menu items finish this screen and
 * start another.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;

public class   topissueslide extends Activity implements View.OnTouchListener
       , View.OnClickListener,View.OnLongClickListener    {

	
	Button  btnBonmun ;
	Button  btnExit ;
	Button  btnPrev ,btnNext ;
	ViewFlipper flipper ;
	int pos ;
	private String myPhoneNumber = "" ;
	private String cid = "" ;
	private String dbName= "vote114.db";
    private  String qry="" ;
	int dbMode =Context.MODE_PRIVATE ;
    /**
     * imgurl, utubeid and svrid hold values from the row last read; onCreate and onLongClick
     * overwrite them while walking their cursors.
     */
    private String imgurl = "" ;  
	 private String utubeid="" ;
	 private String svrid = "" ;
    public  String membertype = "" ;
    public String thisdomain = CommonFunction.thisdomain ;
	 private polmanshareclass ApplicationClass;
	public  String CommonParameter;

	CheckBox checkBox;
	SQLiteDatabase db ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topissueslide);
		 ApplicationClass = (polmanshareclass) getApplicationContext();
	      this.myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		  cid = CommonFunction.cid ;
		  membertype= ApplicationClass.membertype() ;
		  // Query-string suffix built from cid and the phone number read just above.
		  CommonParameter = "&app=Android&cid=" +cid +"&PHONE_NUMBER=" +myPhoneNumber ;

		btnPrev = (Button)findViewById(R.id.prev);
		btnNext = (Button)findViewById(R.id.next);
		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		btnBonmun = (Button)findViewById(R.id.bonmun);
		btnExit = (Button)findViewById(R.id.exit);
		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		flipper=(ViewFlipper)findViewById(R.id.viewFlipper);

		ApplicationClass = (polmanshareclass) getApplicationContext();
		// 파일 체크
		String Path = Environment.getExternalStorageDirectory().getPath() + "/album";
		// Images are cached here as id.png, so the folder is created before any download is saved
		// into it.
		File F= new File(Path);
		if(!F.exists()) {  F.mkdirs();}



		// 데이터 베이스 열기  - 오류시 생성
		db = openOrCreateDatabase(dbName, dbMode, null);

		// Each image's view id is its 1-based position in this result (id descending), and
		// onLongClick depends on the same filter and order.
		qry= "select * from album where  cid="+cid
				+" and (part='intro' or stress<>'') and part<>'about'  order by id desc ";
		Cursor cursor = db.rawQuery(qry, null);
		int i = 0 ;int j = 0 ;
		if (cursor.moveToFirst()) {
			do {
				ImageView iv = new ImageView(this);

				imgurl = cursor.getString(5);
				Log.d("@@@@@@@@@::",":::"+cursor.getString(6)+"::::") ;
				i++ ;
				// Only the first ten rows are considered; the eleventh ends the loop.
				if(i<=10){


					if (imgurl.startsWith( "http://")==false) { imgurl = "http://www.image-host.example"+imgurl ; }

					Bitmap bitmap=null ;
					svrid = cursor.getString(cursor.getColumnIndex("id")) ;
					String fname= svrid+".png";
					String fullFileName =Path +"/"+svrid+".png";
					// 최대 6개까지만 새로 내려받는다
					if (j < 6) {
							// j counts successful downloads, not rows. Once six have been saved,
							// the whole block is skipped, bitmap stays null, and later rows add no
							// view even when their file is already cached. A row whose file exists
							// is decoded from disk without downloading.
							if (ApplicationClass.fileExists(Path, fname)==false  ) {
								if (imgurl.startsWith( "http://")==false) { imgurl = "http://www.image-host.example"+imgurl ; }
								bitmap = ApplicationClass.ImageDownload(imgurl);

								if (bitmap != null) {
									j++;
									ApplicationClass.imgfilesave(bitmap, fullFileName);
								}
							}
						if (imgurl.equals("") == false) {
							// The bitmap is always read back from the saved file, so a failed
							// download with no cached file leaves bitmap null and no view is
							// added.
							bitmap=ApplicationClass.SafeDecodeBitmapFile(fullFileName) ;
						}
					}

				if( bitmap !=null) {
						iv.setImageBitmap(bitmap);
						// i counts rows without images too: if row 2 had no bitmap, the next view
						// added still gets id 3, and a long press on it finds row 3.
						iv.setId(i);
						iv.setOnTouchListener(this);
						iv.setOnLongClickListener(this);
						flipper.addView(iv);
					}

				} else {
					break;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Started only after all views are added, so flipping cycles through the complete set.
		startFlipper();
		checkButtonClick();

	}

	@Override
	public void onBackPressed(){
		// finishAffinity closes this task's activities before home1 is started fresh.
		finishAffinity();
		Intent intent = new Intent(this, home1.class);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	/**
	 * X positions of the last down and up events on an image; onTouch compares them across two
	 * separate calls.
	 */
	float xAtDown;
	float xAtUp;


    @Override
    public boolean onLongClick(View v) {


        // The pressed view's id is the 1-based row position assigned in onCreate.
        int focusImgId = v.getId();

			qry = "select * from album where  cid=" + cid
					+ " and (part='intro' or stress<>'') and part<>'about'  order by id desc ";
			Cursor cursor = db.rawQuery(qry, null);
			imgurl="" ;
			utubeid ="" ;
			cursor.moveToFirst();
			int rowpos = 0;

			// 누른 이미지의 순번(id)에 해당하는 행까지 이동
			do {
				utubeid = "";
				imgurl = cursor.getString(5);
				utubeid = cursor.getString(3);
				if (utubeid != null) utubeid = utubeid.trim();
				svrid = cursor.getString(cursor.getColumnIndex("id"));


				rowpos++;
				// Stops at the row whose position equals the view id; if none matches, the loop
				// ends on the last row and that row's values are used.
				if (rowpos == focusImgId) {
					break;

				}

			} while (cursor.moveToNext());

        cursor.close() ;

			// An empty link stays empty, so the news page below is opened for it.
			if (utubeid != null && !utubeid.equals("") && utubeid.indexOf("?") == -1) {
				// A link without a query string gets menuno=1, for example x/page becomes
				// x/page?menuno=1; links that already contain ? are left as they are.
				utubeid = utubeid + "?menuno=1";
			}

			if (utubeid == null || utubeid.equals("")) {
				// The news page is addressed by the row's server id, with phone number and cid
				// appended.
				utubeid = "http://news-host.example/mobile/mynews/news/m_albumread.asp?prm1value=" + svrid;
				String url2 = utubeid + "&phone_number="+myPhoneNumber+"&app=AndroidTest&cid=" +cid ;
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("web_url", url2);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			} else {
				// indexOf greater than zero needs the keyword after the first character; a link
				// that begins with it skips these branches and opens ViewContents.
				if(utubeid.toLowerCase().indexOf("nearpolman")>0 ) {
					finish();
					Intent intent = new Intent(this, home1.class);
					startActivity(intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

				} else if(utubeid.toLowerCase().indexOf("nearpoll")>0 ) {
					finish() ;
					Intent intent = new Intent(this, home1.class);
					startActivity(intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

				} else if(utubeid.toLowerCase().indexOf("solution")>0 ) {
					finish() ;
					Intent intent = new Intent(this, home1.class);
					startActivity(intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

				}  else {
					finish();
					Intent intent = new Intent(this, ViewContents.class);   // 보통의 인탠트
					// ViewContents receives the server id and table name to show this row's
					// content.
					intent.putExtra("svrid", svrid);
					intent.putExtra("tablename", "album");
					startActivity(intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
			}

        // Returning true consumes the long press.
        return true;
    }



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

		// The listener is set on the flipper's images, so only their touches are handled.
		if(view.getParent() != flipper) return false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            xAtDown = motionEvent.getX();
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            xAtUp = motionEvent.getX();


            // Animations set here stay on the flipper, so timed flips after a swipe reuse the last
            // swipe's animations. Equal x positions change nothing.
            if (xAtUp < xAtDown)
            {       // Right To Left

                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                flipper.showNext();
            }
            else if (xAtUp > xAtDown)
            { // Left To Right
                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                flipper.showPrevious();

            }

        }


        // Returning false leaves the event to the image view itself, so long-press detection still
        // reaches onLongClick.
        return false;
    }

	public void startFlipper() {

		flipper.setInAnimation(this,R.anim.push_left_in);
		flipper.setOutAnimation(this,R.anim.push_left_out);
		// Advances every 5000 ms using the push-left animations until a swipe replaces them.
		flipper.setFlipInterval(5000);
		flipper.startFlipping();
	}
	
 
	public void clickhome(View v) {
		finish() ;
		Intent intent = new Intent(this, home1.class);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	// 고정된 메세지를 출력한다.
	private void checkButtonClick() {
		// The bonmun and exit buttons use these anonymous listeners, because onCreate registers
		// the activity only on prev and next.
		Button myButton = (Button) findViewById(R.id.bonmun);
		myButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(topissueslide.this,
						"이미지를 길게 눌러주세요 !",
						Toast.LENGTH_SHORT).show();
			}
		});
		Button exitButton = (Button) findViewById(R.id.exit);
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(topissueslide.this, home1.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){

			case R.id.next:
				flipper.showNext();

				break;
			case R.id.prev:
				flipper.showPrevious();

				break;
			case R.id.exit:
                finish();
                Intent intent = new Intent(this, home1.class);
                startActivity(intent);
				break;

			case R.id.bonmun:

					Toast.makeText(this,
							"이미지를 길게 눌러주세요 !",
							Toast.LENGTH_SHORT).show();
                break;


			// finishAffinity clears the task, then home1 starts as a fresh screen.
			case R.id.id_menu_10:
				finishAffinity();
				finish();
				intent = new Intent(this, home1.class);
				startActivity(intent);
				break;


			case R.id.id_menu_11:  // 새로고침
				finish();
				// Restarting runs onCreate again, which re-queries the album rows and downloads
				// any missing images.
				intent = new Intent(this, topissueslide.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;

			case R.id.id_menu_12:  // 회사정보
				finish() ;
				intent = new Intent(this,about.class);
				startActivity(intent);

				break;

			case R.id.id_menu_13:	// 카카오톡 공유하기
				Intent kakao_intent = new Intent(this, aakakao.class);
				finish ();
				startActivity(kakao_intent );
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;

			case R.id.id_menu_14:	// 앱 환경설정

				// Member types S and G get the manager settings screen; every other value,
				// including empty, gets the regular one.
				if (membertype.equals("S")==true || membertype.equals("G")==true) {
					Intent env_Intent = new Intent(this, SiteEnvSetMngr.class);
					finish();
					startActivity(env_Intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}else {
					Intent env_Intent = new Intent(this, SiteEnvSet.class);
					finish();
					startActivity(env_Intent);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
				break;

		}


	}
}
