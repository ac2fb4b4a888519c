/*
 * The activity shows fourteen image-button menus over a banner that flips on its own, and turns
 * each tap into a web page opened in MainActivity or a move to another screen. onCreate registers
 * for push messages, copies shared identifiers from CommonFunction, builds CommonParameter and
 * wires every button to onClick with its pressed and released images. onClick finds the tapped
 * view's index in idRes, appends the last known location to CommonParameter and branches: indexes
 * 0 to 8 use strUrl, while 9 to 13 each have their own target. view1 can replace CommonParameter,
 * which changes what later menu taps send. Back must be pressed twice to exit, and the cache
 * directory is emptied on exit and on destroy.
 */
package vk.milyang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;

public class home2 extends Activity implements View.OnTouchListener, View.OnClickListener {

    private String ServerUrl = "";
    private String manager = "";
    String devno = "";
    /**
     * Filled by registGCM with the id already stored on the device, or an empty string when there
     * is none yet.
     */
    String regId = "";
    ViewFlipper flipper;

    /**
     * Query-string suffix that begins with "&" and is appended to the menu addresses; built in
     * onCreate and replaced by view1.
     */
    public String CommonParameter;

    Handler handler3;

    private String utubeid;
    private String webaddr;
    /**
     * Never assigned after its initializer, so PHONE_NUMBER goes out with an empty value.
     */
    private String myPhoneNumber = "";

    /**
     * Opened in onCreate on vote114.db in private mode.
     */
    SQLiteDatabase db;

    private polmanshareclass ApplicationClass;

    private String cid = "";

    private String dbName = "vote114.db";
    int dbMode = Context.MODE_PRIVATE;

    /**
     * Static, so every instance shares it; onCreate copies it from CommonFunction.
     */
    public static String projectid = "";
    public static String thisaddrcode = "";
    public String thisdomain = CommonFunction.thisdomain;
    public String membertype = "";

    ImageButton btnItemMenu;
    CommonImageButton[] btnMenu = new CommonImageButton[14];

    /**
     * A position in this array is the menu index onClick works with; idRes, downRes and upRes must
     * keep the same length and order, because onCreate pairs them by position.
     */
    int[] idRes = {R.id.id_menu_01,
                    R.id.id_menu_02,
                    R.id.id_menu_03,
                    R.id.id_menu_04,
                    R.id.id_menu_05,
                    R.id.id_menu_06,
                    R.id.id_menu_07,
                    R.id.id_menu_08,
                    R.id.id_menu_09,
                    R.id.id_menu_10,
                    R.id.id_menu_11,
                    R.id.id_menu_12,
                    R.id.id_menu_13,
                    R.id.id_menu_14};

    int[] downRes = {R.drawable.btn1on,
                    R.drawable.btn2on,
                    R.drawable.btn3on,
                    R.drawable.btn4on,
                    R.drawable.btn5on,
                    R.drawable.btn6on,
                    R.drawable.btn7on,
                    R.drawable.btn8on,
                    R.drawable.btn9on,
                    R.drawable.btn10on,
                    R.drawable.btn11on,
                    R.drawable.btn12on,
                    R.drawable.btn13on,
                    R.drawable.btn14on};

    int[] upRes = {R.drawable.btn1off,
                    R.drawable.btn2off,
                    R.drawable.btn3off,
                    R.drawable.btn4off,
                    R.drawable.btn5off,
                    R.drawable.btn6off,
                    R.drawable.btn7off,
                    R.drawable.btn8off,
                    R.drawable.btn9off,
                    R.drawable.btn10off,
                    R.drawable.btn11off,
                    R.drawable.btn12off,
                    R.drawable.btn13off,
                    R.drawable.btn14off};

    /**
     * Nine entries, serving indexes 0 to 8 only; onClick handles 9 to 13 in their own branches, so
     * none of them reads past the end.
     */
    String[] strUrl = new String[]{"https://news-portal.example/jp_media/mobile/news/news.asp?menuno=1",
                                    "https://news-portal.example/jp_media/mobile/realty/realty.asp?menuno=1",
                                    "https://news-portal.example/jp_media/mobile/jjch/nbunga.asp?menuno=1",
                                    "https://news-portal.example/jp_media/mobile/pol/pol.asp?menuno=2",
                                    "https://news-portal.example/jp_media/mobile/tour/tour.asp?menuno=5",
                                    "https://news-portal.example/jp_media/mobile/job/job.asp?menuno=4",
                                    "https://news-portal.example/jp_media/mobile/mall/goods.asp?menuno=4",
                                    "https://news-portal.example/jp_media/mobile/store/food.asp?menuno=4",
                                    "https://news-portal.example/jp_media/mobile/store/store.asp?menuno=4"};

    /**
     * Kept between clicks: when a later lookup finds no fix, the coordinates from the previous
     * click are sent again.
     */
    double longitude;
    double latitude;

    private ProgressDialog progressDialog;

        @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(CommonFunction.banner_no == 1){
            setContentView(R.layout.home1);
        }else if(CommonFunction.banner_no == 2){
            setContentView(R.layout.home1);
        }else{
            setContentView(R.layout.home1);
        }

        // 구글 PUSH 등록
        registGCM();

        // The cast requires polmanshareclass to be the app's Application class. membertype must
        // not be null, because onClick calls equals on it for index 13.
        ApplicationClass = ((polmanshareclass)getApplicationContext());
        membertype = ApplicationClass.membertype();

        db = openOrCreateDatabase(dbName, dbMode, null);

        // Copied once, so changes made in CommonFunction after this point are not seen here.
        cid = CommonFunction.cid;
        thisaddrcode = CommonFunction.thisaddrcode;
        projectid = CommonFunction.projectid;

        // Must follow the assignments above. Example: projectid "P1" and cid "C9" give
        // "&projectid=P1&app=Android&cid=C9&PHONE_NUMBER=".
        CommonParameter = "&projectid=" + projectid + "&app=Android" + "&cid=" + cid
                            +"&PHONE_NUMBER=" + myPhoneNumber;

        for(int j=0;j<idRes.length;j++){
            // Every id in idRes must name a CommonImageButton in the home1 layout, or the cast
            // throws and onCreate stops.
            CommonImageButton imagebtnTemp = (CommonImageButton)findViewById(idRes[j]);
            imagebtnTemp.setOnClickListener(this);
            imagebtnTemp.SetBtnImage(upRes[j], downRes[j]);
        }

        // Has to be found before startFlipper, which uses it.
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        ImageView img1 = (ImageView) findViewById(R.id.image1);
        ImageView img2 = (ImageView) findViewById(R.id.view2);

        ApplicationClass = ((polmanshareclass)getApplicationContext());

        startFlipper();
    }

    private void registGCM(){
        // These checks throw when the device or manifest cannot use GCM, which ends onCreate at
        // this point.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        regId = GCMRegistrar.getRegistrationId(this);

        Log.d("registGCM22", "registGCM22==>"+myPhoneNumber+"::"+regId);
        // register runs in both branches and its result comes back later through the GCM service,
        // so regId here holds only what was stored before.
        if("".equals(regId)) {
            GCMRegistrar.register(this, CommonFunction.SEND_ID);
        } else {
            GCMRegistrar.register(this, CommonFunction.SEND_ID);
        }
        Log.d("==============", regId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private boolean mIsBackButtonTouched = false;

    //백버튼 예외처리 함수
    @Override
    public void onBackPressed() {
        // 두번 누르면 앱 종료
        if (!mIsBackButtonTouched) {
            // The flag is never cleared, so any later back press, however much later, takes the
            // exit branch.
            mIsBackButtonTouched = true;
            Toast.makeText(this, "한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();

        } else if (mIsBackButtonTouched) {
            // The cache is emptied before the process is killed.
            clearApplicationCache(null);
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs on any ordinary destroy, such as a finish or a configuration change, not only
        // on the double-back exit.
        clearApplicationCache(null);
    }

    public void startFlipper() {
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        // Each banner stays five seconds (5000 ms) before the push animations move to the next.
        flipper.setFlipInterval(5000);
        flipper.startFlipping();
    }

    /**
     * A null argument means the app's cache directory. Files are deleted and subdirectories
     * recursed into, but the directories themselves stay. If listFiles returns null,
     * children.length throws inside the try and is swallowed, so nothing in that directory is
     * touched.
     */
    private void clearApplicationCache(File dir){
        if(dir==null)
            dir = getCacheDir();
        if(dir==null)
            return;
        File[] children = dir.listFiles();
        try{
            for(int i=0;i<children.length;i++)
                if(children[i].isDirectory())
                    clearApplicationCache(children[i]);
                else children[i].delete();
        }
        catch(Exception e){}
    }

    public void confirmDialog_que(String alertMsg) {
        // "아니오" only dismisses the dialog; "예" sends the task back, finishes and kills the
        // process.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);

        ad.setTitle("확인").setMessage(alertMsg)
                .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v){
        // The phone's latest position fix from any provider; with none yet both stay 0.0.
        Location fix = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (fix != null) { latitude = fix.getLatitude(); longitude = fix.getLongitude(); }
        // Latitude goes out as xvalue and longitude as yvalue, as on home1.
        String thisx = Double.toString(latitude);
        String thisy = Double.toString(longitude);

        // Built afresh on each click, so the coordinates appear once.
        String parameter = CommonParameter + "&xvalue="+thisx+"&yvalue="+thisy;
        Log.d("위도 ------>", thisx);
        Log.d("경도 ------>", thisy);

        // 목록에 없는 뷰는 첫 번째 메뉴로 처리
        int i = 0;
        // Linear search; tapping id_menu_04 sets i to 3.
        for(int j=0;j<idRes.length;j++){
            if(v.getId() == idRes[j]){
                i = j;
                break;
            }
        }

        // 홈 버튼
        if(i == 9){
            // Starts a new home2 on top of this one instead of returning to it, and sends no
            // parameter.
            Intent outAppIntent = new Intent();
            outAppIntent.setClass(this, home2.class);
            startActivity(outAppIntent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }else if(i == 10){ // 제보
            Intent main = new Intent(this,  MainActivity.class);
            // The tip page gets the same parameter, so it also carries the location.
            main.putExtra("web_url", "https://news-portal.example/jp_media/mobile/news/newsjebo.asp?menuno=1"+parameter);
            Log.d("웹주소==>", "https://news-portal.example/jp_media/mobile/news/newsjebo.asp?menuno=1"+parameter);
            startActivity(main);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }else if(i == 11){
            // Opens the same page as strUrl[2] but without the fade transition the other branches
            // use.
            Intent main = new Intent(this,  MainActivity.class);
            main.putExtra("web_url", "https://news-portal.example/jp_media/mobile/jjch/nbunga.asp?menuno=1" + parameter);
            startActivity(main);
        }else if(i == 12){
            Intent outAppIntent1 = new Intent();
            // No parameter or location is passed to aakakao.
            outAppIntent1.setClass(this, aakakao.class);
            startActivity(outAppIntent1);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

        }else if(i == 13){
            // Managers ("S" or "G") get SiteEnvSetMngr, everyone else SiteEnvSet.
            if(membertype.equals("S") || membertype.equals("G")){
                Intent outAppIntent = new Intent();
                outAppIntent.setClass(this, SiteEnvSetMngr.class);
                startActivity(outAppIntent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }else{
                Intent outAppIntent = new Intent();
                outAppIntent.setClass(this, SiteEnvSet.class);
                startActivity(outAppIntent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        }else{
            // Reached only for indexes 0 to 8. For example, index 3 opens the pol.asp address
            // followed by this click's parameter.
            Intent main = new Intent(this,  MainActivity.class);
            main.putExtra("web_url", strUrl[i]+parameter);
            Log.d("==>", strUrl[i]+parameter);
            startActivity(main);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    public void view1(View view) {
        // Both come from static fields of polmanshareclass; a null utubeid would throw at
        // startsWith.
        utubeid = polmanshareclass.utubeid1;
        webaddr = polmanshareclass.webaddr1;

        if(utubeid.startsWith("https://youtu.be")) {
            utubeid = utubeid.replace("https://youtu.be/", "");

            Intent video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + utubeid));
            if (utubeid.equals("") == false)
                startActivity(video);
        }else if(utubeid.startsWith("http://") || utubeid.startsWith("HTTP://")){

            // This replaces CommonParameter for the whole activity, so later menu clicks build
            // on the new value. The check passes only when webaddr begins with "PHONE_NUMBER".
            if (utubeid.indexOf("?") > 0) {
                if(webaddr.indexOf("PHONE_NUMBER") == 0){
                    CommonParameter = "&PHONE_NUMBER=" + myPhoneNumber;
                }else{
                    CommonParameter = "";
                }
            }else{
                CommonParameter = "";
            }

            Intent main = new Intent(this, MainActivity.class);
            main.putExtra("web_url", utubeid);
            if (utubeid.equals("") == false)
                startActivity(main);
        }else{
            webaddr = "https://news-portal.example/go.asp?cid="+cid;

            webaddr = CommonFunction.mobileUrl;

            // Any other value, https links that are not on youtu.be among them, ends up opening
            // CommonFunction.mobileUrl.
            Intent main = new Intent(this, MainActivity.class);
            main.putExtra("web_url", webaddr);
            startActivity(main);
        }
    }

    public void view2(View view) {
        // Sends only cid, without CommonParameter or the location.
        webaddr = "https://news-portal.example/jp_media/mobile/news/BigDataNews.asp?cid="+cid;

        Intent main = new Intent(this, MainActivity.class);
        main.putExtra("web_url", webaddr);
        startActivity(main);
    }

    public void view3(View view) {
        // Hands off to the permissionLocation screen with the fade transition.
        startActivity(new Intent(this, permissionLocation.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public void clickbgMethod(View view) {
        // Opens one fixed video through the vnd.youtube scheme, which needs an app that handles it
        // or startActivity throws.
        Intent video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:ASO_zypdnsQ"));
        startActivity(video);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int act = event.getAction();

        // Down and up both set button_state_off, while move and any other action set button_state.
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundResource(R.drawable.button_state_off);
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.button_state_off);
                break;
            case MotionEvent.ACTION_MOVE:
                v.setBackgroundResource(R.drawable.button_state);
                break;
            default:
                v.setBackgroundResource(R.drawable.button_state);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

    View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Opens introslide1 and finishes this activity. Returning false means the long press
            // is not consumed, so a normal click can follow it.
            Intent intent = new Intent(home2.this, introslide1.class);
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            finish();

            return false;
        }
    };

}
