/*
 * Shows one content item (album, suggest, pressroom or board) read by id from the local SQLite
 * database "vote114.db", and lets the user share it through KakaoLink or move to other screens
 * from a common menu bar. The table name and id arrive as intent extras. onCreate wires the menu
 * and share buttons, then ViewContents() reads the row into shared fields (title, contents,
 * imgurl, aLink, imgSrcLink, mobileUrl) and fills the title, body and image views. A later share
 * tap reads those fields in sendLink3, so the row must be loaded before sharing. The image is
 * cached on external storage by row id, and onCreate reads the same row a second time only to log
 * it.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

import java.io.File;
import java.util.ArrayList;

public class ViewContents extends Activity implements  CommonButton.CommonButtonListener {
	
	/**
	 * Opened in private mode by both onCreate and ViewContents(); the handle is kept in db and is
	 * not closed here.
	 */
	private String dbName = "vote114.db";
	private String TableName = "";    // 테이블명
	private String qry = "";
	int dbMode = Context.MODE_PRIVATE;
	public String worktable = "";
	public String myPhoneNumber = "";
	private String cid = "";
	public String parm = "";
	
	public String imgSrcLink = "http://"+ CommonFunction.thisdomain;
	/**
	 * Video id from column 3 of an album row; an empty value decides both how aLink is built and
	 * whether it is lowercased.
	 */
	public String utubeid ="";
	public String svrid ="";
	public String imgurl ="";
	public String title ="";
	public String contents ="";
	public String width="";
	public String height="";
	public String name="";
	public String userid="";
	public String mobileUrl =  CommonFunction.thisdomain + "/n/" + CommonFunction.thisCdomain;
	public String thiscid = CommonFunction.cid;
	/**
	 * Item link: ViewContents() appends a per-table page path and query string to this base, or,
	 * for an album with a video id, replaces it with that id.
	 */
	public String aLink = "http://"+ CommonFunction.thisdomain;
	/** 공통 버튼 **/
	private polmanshareclass ApplicationClass;
	/**
	 * Five menu-bar buttons set up in SetCommonMenuBtn; each reports clicks to onCommonButtonClick
	 * through CommonButtonListener.
	 */
	CommonButton btnHome, btnBack, btnForword, btnRefresh, btnthefifth;
	View commMenuBarView;
	
	SQLiteDatabase db;
	/**
	 * Created on each share tap; the message itself is sent with KakaoLinkService and a
	 * FeedTemplate.
	 */
	private KakaoLink kakaoLink;
	private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;
	private EditText mEditText;
	private Button mSendBtn;

	Button [] btnWord = new Button[3];
	LinearLayout linear;
	Intent intent;
	Handler handler8;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Menu and share buttons are wired before ViewContents() runs, so their listeners exist
        // once the content is on screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewcontents);
        SetCommonMenuBtn();
        checkButtonClick();
        /*---------- Initialize Global Variable  -------------*/
        myPhoneNumber = CommonFunction.GetPhoneNumber(this);
        cid = CommonFunction.cid;
         
        ImageView iv1 = new ImageView(this);
        ViewContents();
        
        Intent intent = getIntent();
        String svrid = intent.getStringExtra("svrid");
        String tablename = intent.getStringExtra("tablename");
        // A missing extra falls back to album, as in ViewContents().
        if (tablename==null) { tablename="album";}
        
        // Header label by table; for example "board" gives "자유게시판", and any table not listed keeps
        // "본문내용".
        String titlename = "본문내용";
    	if (tablename.equals("album")) {
    		titlename = "동영상 | 포토";
    	}
    	else if (tablename.equals("suggest")) {
    		titlename = "활동 | 주장";
    	}
    	else if (tablename.equals("pressroom")) {
    		titlename = "보도자료";
    	}
    	else if (tablename.equals("board")) {
    		titlename = "자유게시판";
    	}
    	
    	db = openOrCreateDatabase(  dbName, dbMode, null);
    	// The table name is quoted as an identifier because it cannot be a bound parameter, while
    	// the id is bound as ?; for example pressroom gives select * from "pressroom" where id=?.
    	qry = "select * from "+ quoteIdentifier(tablename) +" where id=?";

    	// String.valueOf turns a null svrid into the text "null", so a missing extra matches no
    	// row instead of failing the bind.
    	Cursor cur = db.rawQuery(qry, new String[] { String.valueOf(svrid) });
    	String [] row = new String[7];
    	
		// The row values are only logged here. When no row has the given id, they stay null.
		if (cur.moveToFirst()) {
			Log.d("앨범쿼리2==>", qry);
			row[0] = cur.getString(1);
			row[1] = cur.getString(2);
			row[2] = cur.getString(3);
			row[3] = cur.getString(4);
			row[4] = cur.getString(5);
			row[5] = cur.getString(6);
			row[6] = cur.getString(7);
			Log.d("svrid0==>", String.valueOf(row[0]));
			Log.d("svrid1==>", String.valueOf(row[1]));
			Log.d("svrid2==>", String.valueOf(row[2]));
			Log.d("svrid3==>", String.valueOf(row[3]));
			Log.d("svrid4==>", String.valueOf(row[4]));
			Log.d("svrid5==>", String.valueOf(row[5]));
			Log.d("svrid6==>", String.valueOf(row[6]));
		}
		// Only the cursor is closed; db stays open in the field.
		cur.close();
		
		
		
    	TextView titletxt = (TextView) findViewById( R.id.titletxt );
        titletxt.setText(" "+titlename);
        
        Button back = (Button) findViewById( R.id.backbtn );
        back.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
        
		});
        Button home = (Button) findViewById( R.id.homebtn );
        
        
        // Home closes this screen before starting home1, so returning does not come back here.
        home.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				// The qualified name targets the field; the bare name would mean onCreate's local
				// intent, which this inner class cannot assign.
				ViewContents.this.intent = new Intent(ViewContents.this, home1.class);
				startActivity(ViewContents.this.intent);
			}
        });
        
       
        
        
    }
    /**
     * Adds a full-width row to MainLinearLayout holding two buttons tagged 1 and 2; both use
     * btnClicked, which tells them apart only by tag.
     */
    private void DinamicCreate1(){
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                     LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout mainlayout = (LinearLayout) findViewById(R.id.MainLinearLayout);
        mainlayout.addView(linearLayout);

        Button btn1 = new Button(this);
        btn1.setText("동적생성버튼");
        btn1.setGravity(Gravity.CENTER_HORIZONTAL);
        btn1.setTag(1);
        btn1.setOnClickListener(btnClicked);
        linearLayout.addView(btn1);
        Button btn2 = new Button(this);
        btn2.setText("동적생성버튼");
        btn2.setGravity(Gravity.CENTER_HORIZONTAL);
        btn2.setTag(2);
        btn2.setOnClickListener(btnClicked);
        linearLayout.addView(btn2);
    }
    
    /**
     * Toasts the clicked view's tag; for the button tagged 2 it shows "버튼2 : 클릭됨".
     */
    View.OnClickListener btnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            Toast.makeText(getApplicationContext(), "버튼" + o + " : 클릭됨", Toast.LENGTH_SHORT).show();
        }
    };
    
    /**
     * Adds one "수정하기" button per btnWord slot (three) to R.id.linear, tagged 0 to 2 by index and
     * sized 150 by 50 pixels.
     */
    private void test() {
    linear = (LinearLayout) findViewById(R.id.linear);	
    for(int i=0;i < btnWord.length;i++)
    {
    	 
    	btnWord[i] = new Button(this); 
    	btnWord[i].setHeight(50);
    	btnWord[i].setWidth(150);
    	btnWord[i].setTag(i);
    	btnWord[i].setText("수정하기");
    	btnWord[i].setOnClickListener(btnClicked);
    	linear.addView(btnWord[i]);
    	
    }
    }
    
    // 각각의 콘텐츠 내용 화면에 표시
    private void ViewContents() {
    	
    	// Reads the same extras as onCreate and runs the same parameterised query, then maps
    	// columns to fields according to the table, builds aLink, resolves imgSrcLink, and shows
    	// the title, body and cached image.
    	Intent intent = getIntent();
    	String svrid = intent.getStringExtra("svrid");
    	String tablename = intent.getStringExtra("tablename");
    	
    	Log.d("ddddddd==>"+svrid+"::", tablename+"::");
    	// 디비에 테이블에서 읽어와서 글내용 뿌림
    	if (tablename==null) { tablename="album";}
    	
    	String id = " where id=?";
    	
    	 db = openOrCreateDatabase(  dbName, dbMode, null);
    	
    	qry = "select * from "+ quoteIdentifier(tablename);
    	qry += id;
    	
    	Log.d("asddf", qry);
    	Cursor cur = db.rawQuery(qry, new String[] { String.valueOf(svrid) });
    	
    	
    	ArrayList mylist = new ArrayList();
 			
 		// With no matching row nothing below runs: the fields keep their initial values and the
 		// title, body and image views keep their layout content.
 		if (cur.moveToFirst()) {
 			// Column positions depend on each table's layout. For suggest and pressroom, 1 is the
 			// link key, 10 is the title, 7 is the image and 4 is the body.
 			if (tablename.equals("suggest") || tablename.equals("pressroom")) {
 				String prm1value = cur.getString(1);
 				imgurl = cur.getString(7);
 				title = cur.getString(10);
 				
 				contents = cur.getString(4);
 				// News page link with cid and prm1value as query parameters; for example key 17
 				// ends the link in "&prm1value=17".
 				aLink += "/my_media/mynews/mobile/news/newsread01.asp?cid="+thiscid+"&prm1value="+prm1value;
 				
 			}
 			else if (tablename.equals("album")) {
 				String prm1value = cur.getString(1);
 				imgurl = cur.getString(5);
 				utubeid = cur.getString(3);
 				title = cur.getString(4);
 				
 				
 				contents = cur.getString(9);
 				// The stored body uses escape tokens that are turned back into text here: "pcnt"
 				// becomes %, <br> and a literal backslash-n become line breaks, and the ||…; forms
 				// become quotes or >. For example a\nb written with a backslash becomes a,
 				// newline, b.
 				contents = contents.replace("pcnt", "%");
 				contents = contents.replace("<br>", "\n");
 				contents = contents.replace("\\r\\n", "\r\n");
 				contents = contents.replace("\\n", "\n");
 				contents = contents.replace("\\r", "\r");
 				contents = contents.replace("||#34;", "'");
 				contents = contents.replace("||#39;", "'");
 				contents = contents.replace("||gt;", ">");
 				
 				contents = contents.replace("||ldquo;", "'");
 				
 				width = cur.getString(10);
 				height = cur.getString(11);
 				// Without a video id the link is the album page; with one, the id replaces the
 				// whole link.
 				if (utubeid.equals("")) {
 				aLink += "/my_media/mynews/mobile/news/m_albumread.asp?cid="+thiscid+"&prm1value="+prm1value;

 				}else {
 	 				aLink = utubeid;

 				}
 			}else if (tablename.equals("board")) {
 				// Board rows hold the name in 3, title in 4, user id in 5 and body in 7; the link
 				// passes the key as prm2value, not prm1value.
 				String prm1value = cur.getString(1);
 				name = cur.getString(3);
 				userid = cur.getString(5);
 				title = cur.getString(4);
 				contents = cur.getString(7);
 				aLink += "/my_media/mynews/mobile/board/boardRead.asp?cid="+thiscid+"&prm2value="+prm1value;

 			}
 			
 			
 			if (!imgurl.startsWith("http://")) {
 				imgSrcLink += imgurl;
 			} else {
 				imgSrcLink = imgurl;
 			}
 			
 			// The portal's own URLs are lowercased; a video link (utubeid) keeps its case, since its
 			// id is case-sensitive.
 			mobileUrl = "http://" + mobileUrl.toLowerCase();
 			if (utubeid.equals("")) aLink = aLink.toLowerCase() ;
 			// Application object that provides the file-existence, download, save and decode
 			// helpers used below.
 			ApplicationClass  = (polmanshareclass)getApplicationContext();
 	        
 	        // Images are cached in a folder named after the table on external storage, created
 	        // here on first use.
 	        String dirPath = Environment.getExternalStorageDirectory().getPath()+"/"+ tablename;
 	        File f = new File(dirPath);   
 	        if(!f.exists())
 	        {
 	            // 폴더 없으면 만들어주세요.
 	            f.mkdirs();
 	        }
 			
 	        Bitmap bm = null;
 	        ImageView image = (ImageView) findViewById(R.id.image);	 	
 	        TextView title1 = (TextView) findViewById(R.id.title);
 	        TextView contents1 = (TextView) findViewById(R.id.contents);
 			
 	        // The cache file is named by the row's id column, so id 42 in album maps to
 	        // <external>/album/42.png.
 	        if (!imgurl.equals("")) {
 	     		String fileIndex = cur.getString(cur.getColumnIndex("id"));
 	     		String imageName = fileIndex + ".png";
 	     		String fullFileName = dirPath + "/" + fileIndex + ".png";
 	     		
 	     		// Downloads only when the file is not cached, and a null download result is not
 	     		// saved.
 	     		if(!ApplicationClass.fileExists(dirPath, imageName))
 	     		{
 	     			// Relative paths get a fixed host prefix before download; this changes imgurl
 	     			// but not imgSrcLink, which was resolved above.
 	     			if (!imgurl.startsWith("http://")) {
 	     				imgurl = "http://www.vendor.example" + imgurl;
 	     			}
 	     			bm = ApplicationClass.ImageDownload(imgurl);
 	     			if(bm != null)
 	     				ApplicationClass.imgfilesave(bm, fullFileName);
 	     		}
 	     		// The bitmap is always read back from the cache file, so a fresh download and a
 	     		// cached file are shown the same way.
 	     		if (!imgurl.equals("")) {
 	     			bm= ApplicationClass.SafeDecodeBitmapFile(fullFileName); 
 	     		}
 	     		Log.d("bm=bm=bm=bm", ":::::"+bm+":::::");
 	     		
 	     		// Falls back to the no_image drawable when no bitmap was decoded.
 	     		if(bm != null)
 	     			image.setImageBitmap(bm);
 	     		else
 	     			image.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
 	     	}		
 	        title1.setText(title);
 			contents1.setText(contents);
 		}
 		
 		
    	cur.close();
    }
    
  
    /**
     * Wraps the name in double quotes and doubles any quote inside, the SQL form for identifiers;
     * for example my"tab becomes "my""tab".
     */
    private static String quoteIdentifier(String name) {
    	return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    
    /**
     * Prefixes relative URLs with a fixed host, sets the launcher icon as ImageRepository's
     * default bitmap, fetches the bitmap under the key "aaa", binds it to a new ImageView and
     * returns it.
     */
    private Bitmap openPhoto2(String imgurl) {
    	ImageView img2 = new ImageView(this);
    	if (!imgurl.startsWith("http://")) {
			imgurl = "http://www.vendor.example" + imgurl;
		}
    	Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
    	
    	ImageRepository.INSTANCE.setDefaultBitmap(bit);
    	 Log.d("+++>", imgurl);
    	Bitmap bit2 = ImageRepository.INSTANCE.ReturnImageBitmap(imgurl, "aaa");

    	Matrix matrix = new Matrix();
    	matrix.postTranslate(50, 50);
    	
    	img2.setImageBitmap(bit2);
    	ImageRepository.INSTANCE.setImageBitmap(imgurl,img2);
    	
    	return bit2;
    }
    
    
    /**
     * Each tap creates a KakaoLink builder, discarding a KakaoParameterException, then shares
     * through sendLink3 with imgSrcLink and the fields filled by ViewContents().
     */
    private void checkButtonClick() {
    	Button kakaobtn = (Button) findViewById( R.id.kakaobtn );
    	kakaobtn.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                	try {
                        kakaoLink = KakaoLink.getKakaoLink(getApplicationContext());
                        kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
                    } catch (KakaoParameterException e) {
                        e.getMessage();
                    }

                    String img_url = imgurl;
                    String home_url = utubeid;

                    String txt_title = title; //제목
                    String txt_adr = contents;
                    sendLink3(imgSrcLink);
                }
            });
    }

	/**
	 * Needs kakaoTalkLinkMessageBuilder from an earlier share tap; a KakaoParameterException is
	 * caught and discarded.
	 */
	private void sendLinkxx() {
        try {

            kakaoTalkLinkMessageBuilder.addText(mEditText.getText().toString());
            kakaoTalkLinkMessageBuilder.build();

        } catch (KakaoParameterException e) {
            e.getMessage();
        }
    }
    /**
     * Like sendLinkxx, but also adds imgURL as an image at 269 by 95.
     */
    private void sendLink(String imgURL) {
          try {

            kakaoTalkLinkMessageBuilder.addText(mEditText.getText().toString());
            kakaoTalkLinkMessageBuilder.addImage(imgURL, 269, 95);
            kakaoTalkLinkMessageBuilder.build();

        } catch (KakaoParameterException e) {
            e.getMessage();
        }
    }
    
    /**
     * Runs the same unescaping as ViewContents() on the contents field, which also converts bodies
     * of tables that skipped it there; text already converted passes through unchanged.
     */
    private void sendLink3(String imgURL) {
    	contents = contents.replace("pcnt", "%");
		contents = contents.replace("<br>", "\n");
		contents = contents.replace("\\r\\n", "\r\n");
		contents = contents.replace("\\n", "\n");
		contents = contents.replace("\\r", "\r");
		contents = contents.replace("||#34;", "'");
		contents = contents.replace("||#39;", "'");
		contents = contents.replace("||gt;", ">");
		contents = contents.replace("\\n", "\n");
		
		contents = contents.replace("||ldquo;", "'");
  
    	String ptext = "▷ "+ title + "\n\n" + "☞ 바로가기 ";
    	String text = "" + ptext + aLink + "\n\n" +contents ;

    	// The card text is capped: a 450-character body keeps its first 300 characters, trimmed,
    	// followed by "...(계속 ☞)". Because contents itself is changed, a later tap cuts it again
    	// to the same result.
    	if (contents.length() > 300) {
    		contents = contents.substring(0, 300).trim(); 
			contents = contents + "...(계속 ☞)";
		}  

    	
    	// The card link and both buttons open aLink, which is the item page or, for an album with
    	// a video, the video id.
    	mobileUrl = aLink;
    	
        FeedTemplate params = FeedTemplate
            .newBuilder(ContentObject.newBuilder(title,
                imgURL,
                LinkObject.newBuilder().setWebUrl(mobileUrl)
                        .setMobileWebUrl(mobileUrl)
                        .build())
                .setDescrption(contents)
                .build())
            .setSocial(SocialObject.newBuilder().setLikeCount(39).setCommentCount(27).setSharedCount(31).setViewCount(40).build())

            .addButton(new ButtonObject("웹에서 보기", LinkObject.newBuilder().setWebUrl(mobileUrl)
                .setMobileWebUrl(mobileUrl)
                .build()))
            .addButton(new ButtonObject("앱에서 보기", LinkObject.newBuilder().setWebUrl(mobileUrl)
                .setMobileWebUrl(mobileUrl)
                .setAndroidExecutionParams("key1=value1")
                .setIosExecutionParams("key1=value1")
                .build()))
            .build();

        // Failures are only logged; nothing is shown to the user.
        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());

            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
                // 템플릿 밸리데이션과 쿼터 체크가 성공적으로 끝남. 톡에서 정상적으로 보내졌는지 보장은 할 수 없다. 전송 성공 유무는 서버콜백 기능을 이용하여야 한다.
            }
        });
    }
    /**
     * Same unescaping and 300-character cap as sendLink3, but the card has one web button and no
     * social counts, and the result is also logged under the tag "heu".
     */
    private void sendLink4(String imgURL) {
    	contents = contents.replace("pcnt", "%");
		contents = contents.replace("<br>", "\n");
		contents = contents.replace("\\r\\n", "\r\n");
		contents = contents.replace("\\n", "\n");
		contents = contents.replace("\\r", "\r");
		contents = contents.replace("||#34;", "'");
		contents = contents.replace("||#39;", "'");
		contents = contents.replace("||gt;", ">");
		contents = contents.replace("\\n", "\n");
		
		contents = contents.replace("||ldquo;", "'");
  
    	String ptext = "▶" + title + "\n\n" + "▷";
    	String text = "" + aLink + "\n\n" +contents ;

    	
    	if (contents.length() > 300) {
    		contents = contents.substring(0, 300).trim(); 
			contents = contents + "...(계속 ☞)";
		}  
    	
    	
    	
    	mobileUrl = aLink;
        FeedTemplate params = FeedTemplate
            .newBuilder(ContentObject.newBuilder(title,
                imgURL,
                LinkObject.newBuilder().setWebUrl(mobileUrl)
                        .setMobileWebUrl(mobileUrl)
                        .build())
                .setDescrption(contents)
                .build())

            .addButton(new ButtonObject("웹에서 보기", LinkObject.newBuilder().setWebUrl(mobileUrl)
                .setMobileWebUrl(mobileUrl)
                .build()))
            .build();

        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
                Log.d("heu", "fail");
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
                // 템플릿 밸리데이션과 쿼터 체크가 성공적으로 끝남. 톡에서 정상적으로 보내졌는지 보장은 할 수 없다. 전송 성공 유무는 서버콜백 기능을 이용하여야 한다.
                Log.d("heu", "su");
            }
        });
    }
    
	/**
	 * Must run after setContentView: it finds the five CommonButtons inside layout_menu, registers
	 * this activity as their callback and gives each its menu icon.
	 */
	public void SetCommonMenuBtn() {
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

		btnthefifth= (CommonButton) commMenuBarView.findViewById(R.id.id_common_menu_thefifth);
		btnthefifth .setCallBack(this);
		btnthefifth .setIconResource(R.drawable.menubtn5);
	}
	
	@Override
	public void onCommonButtonClick(CommonButton view) {
		ApplicationClass = (polmanshareclass) getApplicationContext();
		switch (view.getId()) {
	
		case R.id.id_common_menu_back: {
			finish();
			ApplicationClass.SuggestDown();
			startActivity(new Intent(this, suggest.class));
			 overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			 break;
		}
		case R.id.id_common_menu_forword: {
			finish();
			startActivity(new Intent(this, sns.class));
		    break;
		}
		case R.id.id_common_menu_home: {
			finish();
			startActivity(new Intent(this, home1.class));
		    break;
		}
		case R.id.id_common_menu_refresh: {
			finish();
			ApplicationClass.BoardDown();
		    startActivity(new Intent(this, board.class));
		    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
		}
		case R.id.id_common_menu_thefifth: {
			finish();
			startActivity(new Intent(this, shareapp.class));
		    break;
		}
		
		default:
			break;
		}
	}
	
	
	 /**
	  * Does nothing.
	  */
	 public void imageclick(View v) {
	 }
}
