/*
 * Shows up to ten album images as a swipeable, auto-advancing slideshow and opens a row's link on
 * a long press. onCreate starts AlbumDown when online, queries the album table for intro or
 * stressed rows, and adds an ImageView only for rows whose <id>.png is already cached under the
 * external album directory. Each view's id is its 1-based row position. If the file noted for the
 * first row does not exist, the bundled intro image is added as well. onLongClick reruns the same
 * query string from qry and counts rows up to the pressed view's id, so both depend on the same
 * ordering, and onTouch turns horizontal swipes into next and previous flips.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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

public class intropoint extends Activity implements View.OnTouchListener , View.OnClickListener, View.OnLongClickListener{

    private AsyncTask<String, String, String> mTask;


    private polmanshareclass ApplicationClass;

    Button btnNext, btnPrev;

    /**
     * X positions of the last down and up touches; onTouch compares them to pick the flip
     * direction.
     */
    float xAtDown;
    float xAtUp;

    int pos;

    ViewFlipper flipper;
    private String myPhoneNumber = "";
    private String cid="";

    Bitmap mBitmap;

    SQLiteDatabase db;

    private String dbName = "vote114.db";
    private String qry ="";
    int dbMode = Context.MODE_PRIVATE;

    /**
     * Row counters for the loop in onCreate; i is also the view id of each added image, and the
     * fallback image takes its last value.
     */
    private int p = 0;
    private int i = 0;

    private String dirPath = "";

    private String imgurl="";
    private String imgurl1="";
    private String imgurl2="";
    private String imgurl3="";
    private String utubeid="";
    private String svrid="";

    private String fileName = "";
    private String fileName2 = "";
    /**
     * Path of the first row's cached image; after the loop it decides whether the fallback image
     * is added.
     */
    private String fileNamedbf2 = "";
    public String fileNamedbf = "";
    public String membertype = "";

    private boolean mIsBackButtonTouched = false;

    CheckBox checkBox;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.intropoint);


        ApplicationClass = (polmanshareclass)getApplicationContext();
        // When offline only a toast is shown and no album download starts; the slideshow still
        // uses whatever is already cached.
        if ( !ApplicationClass.isOnline() ) {
            Toast.makeText(getApplicationContext(), "인터넷에 접속되어 있지않아 앱이 정상적으로 작동되지 않습니다!", Toast.LENGTH_SHORT).show();
        }
        else {
            ApplicationClass.AlbumDown();
        }

        myPhoneNumber = CommonFunction.GetPhoneNumber(this);
        cid = CommonFunction.cid;

        btnPrev = (Button) findViewById(R.id.prev);
        btnNext = (Button) findViewById(R.id.next);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);


        ApplicationClass = (polmanshareclass)getApplicationContext();
        dirPath = Environment.getExternalStorageDirectory().getPath();
        dirPath = dirPath + "/album";

        File chkdir = new File(dirPath);
        if (!chkdir.exists()) { chkdir.mkdirs(); };

        db = openOrCreateDatabase(dbName, dbMode, null);
        // Up to ten rows that are intro parts or have a stress value of 1, 2 or 3, highest id
        // first; onLongClick reuses this exact string to map view ids back to rows.
        qry ="select  * from "+ "album"  + " where (part='intro' or stress='1'  or stress='2' or stress='3')   order by id desc  limit 10";
        Cursor cursor = db.rawQuery(qry, null);
        // retry once when the album data has not arrived yet
        if (cursor == null || cursor.getCount() == 0) {
            ApplicationClass.sleep(500);
            cursor.close();
            cursor = db.rawQuery(qry, null);
        }
        Log.d("intropoint 자료다운 ?", "===>"+qry + ":::" + cursor.getCount());

        if (cursor.moveToFirst()){
            i = 0;
            p = 0;

            do {
                i = i + 1;
                p = p + 1;

                // Stops after ten rows whatever the cursor holds.
                if (i > 10) {
                    break;
                }
                ImageView newImg = new ImageView(this);

                imgurl = cursor.getString(5);
                if (!imgurl.startsWith("http://")) {
                    imgurl = "http://www.appserver.example" +  imgurl;
                }

                svrid = cursor.getString(cursor.getColumnIndex("id"));
                fileName =  svrid + ".png";
                fileNamedbf = dirPath + "/" +  fileName;
                if (p == 1) {
                    fileNamedbf2 = fileNamedbf;
                }
                Bitmap fileDecodeBitmap  = null;

                // Only images already cached get a view. A row whose file is missing or fails to
                // decode is skipped, leaving a gap in the ids: if row 2 has no file the views
                // carry ids 1 and 3, and onLongClick still maps id 3 to the third row.
                if (ApplicationClass.fileExists(dirPath, fileName)) {
                    fileDecodeBitmap = ApplicationClass.SafeDecodeBitmapFile(fileNamedbf);
                }
                if (fileDecodeBitmap != null) {
                    newImg.setImageBitmap(fileDecodeBitmap);
                    fileDecodeBitmap = null;
                    newImg.setId(i);
                    newImg.setOnTouchListener(this);
                    newImg.setOnLongClickListener(this);
                    flipper.addView(newImg);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        // fall back to the bundled intro image when the first image is missing
        if (!(new File(fileNamedbf2)).exists()) {
            ImageView newImg = new ImageView(this);
            newImg.setImageResource(R.drawable.intro1);
            newImg.setId(i);
            newImg.setOnTouchListener(this);
            newImg.setOnLongClickListener(this);
            flipper.addView(newImg);
        }

        startFlipper();
        checkButtonClick();
        ApplicationClass.AlbumimgDown();




    }
    /**
     * Counts query rows from 1 until k equals the pressed view's id and keeps that row's utubeid
     * from column 3. If no row matches, the last row's values remain. A link containing nearpolman
     * or nearpoll after its first character returns to home1. Any other non-empty link opens in
     * MainActivity with the phone number, an app tag and cid appended. It always returns true, so
     * the long press is consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        int k = 0;
        int focusImgId = v.getId();
        Cursor cursor = db.rawQuery(qry, null);
         imgurl= "";
         utubeid= "";


        // With no rows (only the bundled fallback image is shown) nothing is opened.
        // the view id is the 1-based row position of the image
        if (cursor.moveToFirst())
        do
        {
            k = k + 1;
             imgurl= cursor.getString(5);
           utubeid= "";
            utubeid =   cursor.getString(3) ;
            // Trimming makes a link of only spaces count as empty in the check below.
            if (utubeid != null) utubeid = utubeid.trim();
            svrid = cursor.getString(cursor.getColumnIndex("id"));
            if (k == focusImgId) {
                break;
            }
        } while (cursor.moveToNext());
        cursor.close();

        if ((utubeid != null) && (!utubeid.equals(""))) {
            if (utubeid.toLowerCase().indexOf("nearpolman") > 0) {
                finish();
                startActivity(new Intent (this, home1.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
            else if (utubeid.toLowerCase().indexOf("nearpoll") > 0) {
                finish();
                startActivity(new Intent (this, home1.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
            else {
                // The parameters are joined with &, so a link ending in ?a=1 becomes
                // ?a=1&phone_number=... followed by the app tag and cid.
                String webaddr = utubeid + "&phone_number=" + myPhoneNumber + "&app=AndroidTest&cid=" + cid;
                Intent intent = new Intent (this, MainActivity.class);
                intent.putExtra("web_url", webaddr);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }

        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only touches on the flipper's images (the views this listener is set on) are handled.
        // Events from any other view return false and pass on.
        if (v.getParent() != flipper) return false;


        // Down records the start x. Up compares the two positions: a leftward swipe (smaller end
        // x) shows the next image with left-push animations, a rightward one shows the previous
        // image, and an equal x does nothing. Returning false leaves the event to the view's own
        // handling, which drives long-click detection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            xAtDown = event.getX();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            xAtUp = event.getX();

            if (xAtUp <  xAtDown) {

                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                flipper.showNext();


            }
            else if (xAtUp >  xAtDown) {
                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                flipper.showPrevious();

            }

        }
        return false;
    }

    /**
     * Back goes to home1 with a fade instead of returning to the previous screen.
     */
    public void onBackPressed() {
        finish();
        startActivity(new Intent (this, home1.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Takes a View so it fits the signature of a layout onClick handler; it behaves the same as
     * back.
     */
    public void clickhome(View v) {
        finish();
        startActivity(new Intent (this, home1.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    /**
     * The bonmun button only shows a hint toast about long-pressing an image; the exit button goes
     * to home1 with a fade.
     */
    private void checkButtonClick() {
        Button btn1 = (Button) findViewById(R.id.bonmun);
        btn1.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                Toast.makeText(intropoint.this, "이미지를 길게 눌러주세요 !", Toast.LENGTH_SHORT).show();

            }
        });


        Button btn2 = (Button) findViewById(R.id.exit);
        btn2.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(intropoint.this, home1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

    }

    /**
     * Starts with left-push animations and advances every 5000 ms. A swipe in onTouch replaces
     * these animations, so later automatic flips use whichever direction was set last.
     */
    public void startFlipper() {
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));

        flipper.setFlipInterval(5000);
        flipper.startFlipping();
    }

    /**
     * The prev and next buttons flip without changing the current animations.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId ();

        switch (id) {
            case R.id.next:
                flipper.showNext();
                break;
            case R.id.prev:
                flipper.showPrevious();
                break;
        }

    }
}
