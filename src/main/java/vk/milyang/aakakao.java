/*
 * Shows a promotional screen with a fixed image and description, and lets the user share it to
 * KakaoTalk as a feed message through the Kakao Link SDK. onCreate wires the five-button menu bar
 * to onCommonButtonClick and calls setupContent to fill the view and fetch the application object.
 * It then builds CommonParameter, the query suffix appended to the web pages the menu opens. The
 * share button calls sendLink3 with imgurl, and the template reads the title and contents fields
 * that setupContent prepares. The back and home buttons return to home1, while menu buttons open
 * screens chosen by button id and member type.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.SocialObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.helper.log.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommonButtonListener so the menu buttons registered in SetCommonMenuBtn report their
 * clicks to onCommonButtonClick.
 */
public class aakakao extends Activity implements CommonButton.CommonButtonListener  {
    private EditText mEditText;

    private Button mSendBtn;
    private AsyncTask mMyTask;
    private KakaoLink kakaoLink;
    private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;
    LinearLayout linear;

    SQLiteDatabase db;
    private String fileName="";
    public String fileNamedbf="";
    private String dbName = "vote114.db";
    private String TableName = "";
    private String qry = "";
    private String dirPath = "";
    private String tablename = "album";
    int ktpwidth = 500;
    int ktpheight = 889;
    int dbMode = Context.MODE_PRIVATE;
    public String worktable = "";
    public String myPhoneNumber = "";
    private String cid = CommonFunction.cid;
    public String parm = "";
    public String imgSrcLink = "http://"+CommonFunction.thisdomain;
    public String utubeid = "";
    public String svrid = "";
    /**
     * Absolute image address passed as the feed image by the share button; it joins the shared
     * domain with the relative path from CommonFunction.
     */
    public String imgurl = "http://"+CommonFunction.thisdomain+"/"+CommonFunction.imgurl;
    /**
     * Starts as the plain name; setupContent replaces it with a bracketed form before the share
     * button is wired up.
     */
    public String title = CommonFunction.huboname;
    public String contents = CommonFunction.catchpraise;
    public String name = "";
    public String userid = "";
    public String mobileUrl = CommonFunction.mobileUrl;
    public String thiscid = CommonFunction.cid;
    public String aLink = "http://"+CommonFunction.thisdomain;
    public String membertype = "";
    public String manager = "";
    Intent intent;
    Handler handler8;
    CommonButton btnHome;
    CommonButton btnBack;
    CommonButton btnForword;
    CommonButton btnRefresh;
    CommonButton btnthefifth;

    //공용메뉴에 포함되는 기능버튼 리스너 변수
    View commMenuBarView;
    /**
     * Built once in onCreate and appended to the back and forward menu URLs; it begins with '&' so
     * it can follow an existing query string.
     */
    public String CommonParameter ;

    /**
     * Null until setupContent or onCommonButtonClick assigns it from the application context.
     */
    private polmanshareclass ApplicationClass;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aakakao);
        // Must follow setContentView because it looks up the menu bar inside the inflated layout.
        SetCommonMenuBtn();

        setupContent();
        // Relies on setupContent having just assigned ApplicationClass; the member type later
        // decides which settings screen the fifth menu button opens.
        membertype = ApplicationClass.membertype();



        cid = CommonFunction.cid;
        // For example, projectid P and cid C give "&projectid=P&app=Android&cid=C&PHONE_NUMBER="
        // followed by myPhoneNumber.
        CommonParameter= "&projectid="+CommonFunction.projectid+"&app=Android"+"&cid="+cid+"&PHONE_NUMBER="+myPhoneNumber;
        ImageView imgVIew = new ImageView(this);

        TextView tv = (TextView)findViewById(R.id.titletxt);
        tv.setText(" 앱 설치 카톡 ");

        Button backBtn = (Button) findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Delegates to the overridden onBackPressed, which clears this task's affine
                // activities before opening home1.
                onBackPressed();
            }
        });

        Button homeBtn = (Button) findViewById(R.id.homebtn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Finishes this screen first so home1 replaces it instead of stacking on top of
                // it.
                finish();
                intent = new Intent(aakakao.this, home1.class);
                startActivity(intent);
            }
        });

        Button sendkakaolink2 = (Button) findViewById(R.id.sendkakao2);
        sendkakaolink2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("asdfaf========>", "sdafdadf");
                // Shares the fixed imgurl as the feed image; the log line only marks that the
                // click arrived.
                sendLink3(imgurl);
            }
        });
    }

    /**
     * Appends a horizontal row with two buttons tagged 1 and 2 to MainLinearLayout; both share
     * btnClicked, which reads the tag to tell them apart.
     */
    private void DinamicCreate1(){
        LinearLayout mainLinear = new LinearLayout(this);
        mainLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout MainLinearLayout = (LinearLayout)findViewById(R.id.MainLinearLayout);
        MainLinearLayout.addView(mainLinear);

        Button btn1 = new Button(this);
        btn1.setText("동적생성버튼");
        btn1.setGravity(Gravity.CENTER_HORIZONTAL);
        btn1.setTag(1);
        btn1.setOnClickListener(btnClicked);
        mainLinear.addView(btn1);

        Button btn2 = new Button(this);
        btn2.setText("동적생성버튼");
        btn2.setGravity(Gravity.CENTER_HORIZONTAL);
        btn2.setTag(2);
        btn2.setOnClickListener(btnClicked);
        mainLinear.addView(btn2);
    }

    Button[] btnWord = new Button[3];

    /**
     * Has the View-argument signature Android uses for click handlers and just reapplies
     * setupContent, restoring the intro image and description.
     */
    public void imageclick(View v) {
            setupContent();
    }

    /**
     * Shows the intro2 drawable and the contents text and rebuilds title from
     * CommonFunction.huboname. A name X becomes "[X]". Because title is rebuilt from the source
     * name each call, repeated calls never add extra brackets.
     */
    private void setupContent() {
        ApplicationClass = (polmanshareclass) getApplicationContext();
        ImageView imgVIew = (ImageView) findViewById(R.id.image);
        TextView contentview = (TextView) findViewById(R.id.contents);
        imgVIew.setImageDrawable(getResources().getDrawable(R.drawable.intro2));

        title = "["+CommonFunction.huboname+"]";
        contentview.setText(contents);
    }
    Bitmap mBitmap;
    /**
     * Downloads each given URL in turn on a background thread and decodes it into a Bitmap;
     * onPostExecute then passes the results to the application object for saving.
     */
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {



        @Override
        protected List<Bitmap> doInBackground(URL... params) {

            URL url;
            HttpURLConnection conn = null;
            BufferedInputStream bis;
            List<Bitmap> bmList = new ArrayList<Bitmap>();

            // Progress is the share of URLs handled so far: with three URLs it reports 33, 66 and
            // 100.
            for (int i = 0, l = params.length; i < l; i++) {
                url = params[i];
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    InputStream ins = conn.getInputStream();

                    bis = new BufferedInputStream(ins);
                    // decodeStream returns null for data it cannot decode; such nulls still enter
                    // the list and are skipped in onPostExecute.
                    bmList.add(BitmapFactory.decodeStream(bis));
                    publishProgress((int) (((i + 1) / (float) l) * 100));

                    // Cancellation is checked only after a download completes, so a request
                    // already in progress finishes before the loop stops.
                    if(isCancelled()) break;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    conn.disconnect();
                }

            }

            return bmList;
        }

        @Override
        protected void onPostExecute(List<Bitmap> result) {
            dirPath = dirPath +"/"+ tablename;
            for(int i=0; i<result.size(); i++) {
                Bitmap origin = result.get(i);
                // Null entries are skipped; every other bitmap is passed to imgfilesave with
                // fileNamedbf as the target.
                if(origin==null) {
                } else {
                    ApplicationClass.imgfilesave(origin, fileNamedbf);
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the string is not a valid URL, so callers must check
     * the result.
     */
    protected URL stringToURL(String urlString){
        try {
            URL url = new URL(urlString);
            return url;
        }
        catch(MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    private  Bitmap openPhoto2(String imgSrcLink){

        ImageView imgVIew = new ImageView(this);
        if (imgSrcLink.startsWith("http://") == false){
            imgSrcLink = "http://www.vendor.example" + imgSrcLink;
        }
        Bitmap pin[] = new Bitmap[1];
        Bitmap noimage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        ImageRepository.INSTANCE.setDefaultBitmap(noimage);
        String tag1 = "aaa";
        Log.d("+++>",imgSrcLink);
        pin[0] = ImageRepository.INSTANCE.ReturnImageBitmap(imgSrcLink,tag1);

        Matrix imgMatrix = new Matrix();
        imgMatrix.postTranslate(50, 50);
        imgVIew.setImageBitmap(pin[0]);
        ImageRepository.INSTANCE.setImageBitmap(imgSrcLink, imgVIew);
        return pin[0];
    }
    /**
     * Adds the edit box text and a 269 by 95 image to the older KakaoTalk link builder and builds
     * the message; a KakaoParameterException is caught with no further effect.
     */
    private void sendLink(String url){
        try {
            //텍스트 설정
            kakaoTalkLinkMessageBuilder.addText(mEditText.getText().toString());

            //이미지 설정
            kakaoTalkLinkMessageBuilder.addImage(url, 269, 95);

            //메세지 만들기
            kakaoTalkLinkMessageBuilder.build();
        } catch (KakaoParameterException e) {
            e.getMessage();
        }
    }



    /**
     * The content card uses title, the given image URL and contents, with fixed like, comment,
     * share and view counts as social figures. Both buttons open mobileUrl, and the second button
     * and the content link carry "key1=value1" as app execution parameters. sendDefault shares the
     * message through KakaoTalk; failures are only logged and success triggers nothing.
     */
    private void sendLink3(String url){
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder(title,
                        url,
                        LinkObject.newBuilder()
                                .setAndroidExecutionParams("key1=value1")
                                .build())
                        .setDescrption(contents)
                        .build())
                .setSocial(SocialObject.newBuilder()
                        .setLikeCount(2387)
                        .setCommentCount(3142)
                        .setSharedCount(5784)
                        .setViewCount(40)
                        .build())
                .addButton(new ButtonObject("웹에서 보기", LinkObject.newBuilder()
                        .setWebUrl(mobileUrl)
                        .setMobileWebUrl(mobileUrl)
                        .build()))
                .addButton(new ButtonObject("앱 안전설치", LinkObject.newBuilder()
                        .setWebUrl(mobileUrl)
                        .setMobileWebUrl(mobileUrl)
                        .setAndroidExecutionParams("key1=value1")
                        .setIosExecutionParams("key1=value1")
                        .build()))
                .build();

        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }

    /**
     * Smaller variant with a fixed title, no social counts and no app parameters; the content link
     * and its single button both open mobileUrl, and both outcomes are only logged.
     */
    private void sendLink33(String url){
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder("공유합니다",
                        url,
                        LinkObject.newBuilder()
                                .setWebUrl(mobileUrl)
                                .setMobileWebUrl(mobileUrl)
                                .build())
                        .setDescrption(contents)
                        .build())
                .addButton(new ButtonObject("웹에서 보기", LinkObject.newBuilder()
                        .setWebUrl(mobileUrl)
                        .setMobileWebUrl(mobileUrl)
                        .build()))
                .build();

        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
                Log.d("heu","fail");
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
                Log.d("heu","su");
            }
        });
    }

    /**
     * Logs the SHA digest of each signing certificate of this package, encoded in Base64.
     */
    private void getAppKeyHash(){

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) Log.e("KeyHash", "KeyHash:null");

        for (Signature signature : packageInfo.signatures) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHashxxx", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            } catch (NoSuchAlgorithmException e) {
                Log.e("KeyHash", "Unable to get MessageDigest. signature=" + signature, e);
            }
        }
    }

    /**
     * Finds the five CommonButtons inside the included menu bar, points each callback at this
     * activity and sets each icon.
     */
    public void SetCommonMenuBtn(){
        //메인메뉴(전체텝 메뉴)안에서 단순한 기능버튼 이벤트 처리
        commMenuBarView = findViewById(R.id.layout_menu);

        btnHome = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_home);
        btnHome.setCallBack(this);
        btnHome.setIconResource(R.drawable.btn10off);
        btnBack = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_back);
        btnBack.setCallBack(this);
        btnBack.setIconResource(R.drawable.btn11off);
        btnForword = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_forword);
        btnForword.setCallBack(this);
        btnForword.setIconResource(R.drawable.btn12off);
        btnRefresh = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_refresh);
        btnRefresh.setCallBack(this);
        btnRefresh.setIconResource(R.drawable.btn13off);
        btnthefifth = (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
        btnthefifth.setCallBack(this);
        btnthefifth.setIconResource(R.drawable.btn14off);

    }

    /**
     * finishAffinity closes this activity and those below it in the task that share its affinity,
     * so back leads to a fresh home1 rather than to earlier screens.
     */
    public void onBackPressed(){
        Intent intent = new Intent(aakakao.this, home1.class);
        finishAffinity();
        startActivity(intent);
    }


    public void onCommonButtonClick(CommonButton button){
        ApplicationClass = (polmanshareclass) getApplicationContext();
        // Dispatches on the clicked menu button's id; unlisted ids do nothing.
        switch(button.getId()){
            case R.id.id_common_menu_home:
                finish();
                startActivity(new Intent(aakakao.this, home1.class));
                break;
            case R.id.id_common_menu_back:
                // Opens the page in MainActivity through the web_url extra, with CommonParameter
                // appended so the server receives project, app, cid and phone number.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("web_url", "https://vendor.example/jp_media/mobile/news/newsjebo.asp?menuno=1"+CommonParameter);
                String q = "https://vendor.example/jp_media/mobile/news/newsjebo.asp?menuno=1"+CommonParameter;
                Log.d("웹주소==>",q);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.id_common_menu_forword:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("web_url", "https://vendor.example/jp_media/mobile/jjch/nbunga.asp?menuno=1"+CommonParameter);
                startActivity(intent);

                break;
            case R.id.id_common_menu_refresh:
                // Starts a new instance of this screen without finishing the current one, so the
                // old instance stays below it in the back stack.
                startActivity(new Intent(aakakao.this, aakakao.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.id_common_menu_thefifth:
                // Member types S and G get the manager settings screen; every other type gets the
                // ordinary one.
                if(membertype.equals("S")  || membertype.equals("G")) {
                    startActivity(new Intent(aakakao.this, SiteEnvSetMngr.class));
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                } else {
                    startActivity(new Intent(aakakao.this, SiteEnvSet.class));
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                break;
        }
    }

    /**
     * Shared by the buttons made in DinamicCreate1; the toast includes the clicked button's tag,
     * so the second button shows 2.
     */
    Button.OnClickListener btnClicked = new View.OnClickListener(){
        public void onClick(View v){
            Object item = v.getTag();
            Toast.makeText(getApplicationContext(), "버튼"+item+" : 클릭됨", Toast.LENGTH_SHORT).show();
        }
    };

}
