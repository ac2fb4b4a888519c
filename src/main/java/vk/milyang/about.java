/*
 * Shows a swipeable, auto-advancing slideshow of album images whose rows are tagged about or intro
 * in the local SQLite database. onCreate reads those rows in stress order and downloads any image
 * not yet cached in the external album folder. It then decodes the cached files, adds each decoded
 * image to the ViewFlipper and starts automatic flipping. onTouch turns horizontal swipes on the
 * flipper into next or previous slides. The menu bar and back key finish this screen before
 * opening another.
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

/**
 * Registers itself as the flipper's touch listener and as callback for the five menu buttons; its
 * click and long-click handlers do nothing.
 */
public class about extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener, CommonButton.CommonButtonListener {
    ViewFlipper flipper;
    CommonButton btnHome;
    CommonButton btnBack;
    CommonButton btnForword;
    CommonButton btnRefresh;
    CommonButton btnthefifth;
    View commMenuBarView;

    SQLiteDatabase db;
    private String myPhoneNumber = "";
    private String cid = "";
    private String dbName = "vote114.db";
    private String qry = "";
    int dbMode = Context.MODE_PRIVATE;
    CheckBox checkBox;

    private polmanshareclass ApplicationClass;
    Button btnNext;
    Button btnPrev;
    int pos;
    /**
     * Horizontal position at ACTION_DOWN, compared with xAtUp at ACTION_UP to decide the swipe
     * direction.
     */
    float xAtDown;
    float xAtUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.about);
            SetCommonMenuBtn();
            myPhoneNumber = CommonFunction.GetPhoneNumber(this);
            cid = CommonFunction.cid;
            flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
            flipper.setOnTouchListener( this );
            ApplicationClass = (polmanshareclass) getApplicationContext();
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            // Images are cached as <id>.png in this folder, which is created if missing so that
            // saves in the loop have a target.
            String filename = sdcard + "/" + "album";
            File f=new File( filename );
            if(!(f.exists()) )
                f.mkdirs();

            db = openOrCreateDatabase(dbName, dbMode, null);
            // Only about and intro rows are read, in ascending order of the stress column.
            qry = "select * from album where part='about' or part='intro' order by stress ";

            Cursor cursor = db.rawQuery(qry, null);
            Button backbtn = (Button) findViewById(R.id.backbtn);
            backbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // at most 10 rows are shown, and at most 6 new images are downloaded
            if (cursor.moveToFirst()) {
                int index = 0;
                // Counts successful downloads, not shown images; once it reaches 6, later rows are
                // skipped entirely, even ones already cached.
                int er = 0;
                Bitmap bitmap = null;
                do {
                    index += 1;
                    if(index > 10) {
                        break;
                    } else {
                        ImageView imgVIew = new ImageView(this);
                        // Column 5 holds the image address; relative paths get a fixed host
                        // prefix.
                        String imgUrl = cursor.getString(5);
                        if (imgUrl.startsWith("http://") == false) {
                            imgUrl = "http://www.vendor.example" + imgUrl;
                        }
                        // The row id names the cache file; for example, id 12 is stored as 12.png
                        // in the album folder.
                        String fileIndex = cursor.getString(cursor.getColumnIndex("id"));
                        String fName = fileIndex+".png";
                        String albumapth = filename+"/"+fileIndex+".png";
                        // With eight uncached rows and every download succeeding, rows 1 to 6 are
                        // downloaded and shown, and rows 7 and 8 get no image.
                        if(er < 6) {
                            // A cached file skips the download; the image is then read back from
                            // disk below in either case.
                            Boolean isNe = ApplicationClass.fileExists(filename, fName);
                            if (isNe == true) {
                                bitmap = null;
                            } else {
                                if(imgUrl.startsWith("http://") == false) {
                                    imgUrl = "http://www.vendor.example" + imgUrl;

                                }
                                bitmap = ApplicationClass.ImageDownload(imgUrl);
                                if (bitmap != null) {
                                    // Only a successful download counts toward the limit and is
                                    // saved; a failed one saves nothing and leaves er unchanged.
                                    er += 1;
                                    ApplicationClass.imgfilesave(bitmap, albumapth);
                                }
                            }
                            if (imgUrl.equals("")) {
                            } else {
                                // Loads from the cache file rather than using the downloaded
                                // bitmap directly, so fresh and cached images take the same path.
                                bitmap = ApplicationClass.SafeDecodeBitmapFile(albumapth);
                            }
                        } else {
                            bitmap = null;
                        }
                        // Rows without a bitmap are left out; the view id is the 1-based row
                        // position, so slide ids can have gaps.
                        if(bitmap != null) {
                            imgVIew.setImageBitmap(bitmap);
                            imgVIew.setId(index);
                            flipper.addView(imgVIew);
                        }
                        // Leaves the loop after the last row, since the do-while condition never
                        // ends it.
                        if (cursor.moveToNext()) {

                        } else {
                            break;
                        }
                    }
                } while (1==1);
            }
            // Cursor and database are closed once all bitmaps are attached, before flipping
            // starts.
            cursor.close();
            db.close();
            startFlipper();

            TextView tv = (TextView)findViewById(R.id.titletxt);
            tv.setText("About");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v == flipper){
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                xAtDown = event.getX();
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                xAtUp = event.getX();
                if(xAtUp < xAtDown) {
                    flipper.setInAnimation( AnimationUtils.loadAnimation(this, R.anim.push_left_in ) );
                    flipper.setOutAnimation( AnimationUtils.loadAnimation(this, R.anim.push_left_out ) );
                    flipper.showNext();

                } else if(xAtUp > xAtDown) {
                    flipper.setInAnimation( AnimationUtils.loadAnimation(this, R.anim.push_right_in ) );
                    flipper.setOutAnimation( AnimationUtils.loadAnimation(this, R.anim.push_right_out ) );
                    flipper.showPrevious();


                }
            }
            // Returning true consumes ACTION_DOWN on the flipper, which the matching ACTION_UP
            // needs in order to reach this listener.
            return true;
        }

        return false;
    }

    public void startFlipper(){
        flipper.setInAnimation( AnimationUtils.loadAnimation(this, R.anim.push_left_in ) );
        flipper.setOutAnimation( AnimationUtils.loadAnimation(this, R.anim.push_left_out ) );
        // Advances every 15000 ms, that is every 15 seconds, using the left-push animations set
        // above.
        flipper.setFlipInterval(15000);
        flipper.startFlipping();
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(about.this, home1.class));

        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
    /**
     * Binds the five menu buttons to this activity and gives them the menubtn1 to menubtn5 icons.
     */
    public void SetCommonMenuBtn(){
        //메인메뉴(전체텝 메뉴)안에서 단순한 기능버튼 이벤트 처리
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

    /**
     * Each entry finishes this screen before starting its target; back and refresh first call
     * SuggestDown or BoardDown on the application object re-read here.
     */
    public void onCommonButtonClick(CommonButton button){
        ApplicationClass = (polmanshareclass) getApplicationContext();
        switch(button.getId()){
            case R.id.id_common_menu_home:
                finish();
                startActivity(new Intent(about.this, home1.class));
                break;
            case R.id.id_common_menu_back:
                finish();
                ApplicationClass.SuggestDown();
                startActivity(new Intent(about.this, suggest.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.id_common_menu_forword:
                finish();
                startActivity(new Intent(about.this, sns.class));
                break;
            case R.id.id_common_menu_refresh:
                finish();
                ApplicationClass.BoardDown();
                startActivity(new Intent(about.this, board.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.id_common_menu_thefifth:
                finish();
                startActivity(new Intent(about.this, shareapp.class));
                break;
        }
    }





    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}
