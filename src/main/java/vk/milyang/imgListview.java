/*
 * Shows the album table rows for the current cid as a photo list, highest id first, and opens a
 * row's link or detail screen when it is tapped. onCreate builds the shared menu bar, reads the
 * phone number and cid from CommonFunction, opens the vote114.db database and calls ColumnView,
 * which fills a PersonAdapter from ColumnList and sets the item click. The adapter's getView
 * downloads each row's image the first time, saves it as <serverId>.png under the external album
 * directory, and decodes it from that file on every display. handler1 and handler2 step the list
 * selection forward or backward every 500 ms, and each menu button finishes this screen and starts
 * another.
 */
package vk.milyang;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class imgListview extends ListActivity implements CommonButton.CommonButtonListener{
    private ListView mListView;
    /**
     * Holds one album row as ColumnList reads it: photoid from column 0, fld1 from column 4, fld2
     * from column 7, fld3 from contents, fld4 (the image path) from column 5, fld5 (the link that
     * decides what a click opens) from utubeid, fld6 a marker label set only when fld5 is
     * non-empty, and fld7 (the server id) from column 1.
     */
    class Person {
        long photoid;
        private String fld1;
        private String fld2;
        private String fld3;
        private String fld4;
        private String fld5;
        private String fld6;
        private String fld7;
        boolean selected = false;

        public Person (long photoid, String fld1, String fld2,String fld3 ,String fld4 ,String fld5,String fld6,String fld7,boolean selected) {
            this.photoid = photoid;
            this.fld1 = fld1;
            this.fld2 = fld2;
            this.fld3 = fld3;
            this.fld4 = fld4;
            this.fld5 = fld5;
            this.fld6 = fld6;
            this.fld7 = fld7;
            this.selected = selected;
        }
        public long getphotoid() {
            return photoid;
        }
        public void setPhotoid(long photoid) {
            this.photoid = photoid;
        }
        public String getfld1() {
            return fld1;
        }
        public String getfld2() {
            return fld2;
        }
        public String getfld3() {
            return fld3;
        }
        public String getfld4() {
            return fld4;
        }

        public String getfld5() {
            return fld5;
        }
        public String getfld6() {
            return fld6;
        }
        public String getfld7() {
            return fld7;
        }

        public boolean isSelected() {
            return selected;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }




    }

    /**
     * Application object cast to polmanshareclass; it is assigned inside getView and
     * onCommonButtonClick just before use, so it stays null until one of those runs.
     */
    private polmanshareclass ApplicationClass;

    /**
     * Private database file that intropoint also reads; onCreate opens it and ColumnList opens it
     * again, replacing db.
     */
    private String dbName = "vote114.db";
    private String TableName = "";
    private String qry ="";
    int dbMode = Context.MODE_PRIVATE;

    SQLiteDatabase db;

    private String fview1="";
    private String fview2="";
    private String fview3="";
    private String fview4="";
    private String fview5="";
    private String fview6="";
    private String fview7="";
    private String fview8="";
    private String phototype="";
    private String CommonParameter;


    PersonAdapter m_adapter = null;
    private CheckBox mAllCheckBox = null;
    public String worktable = "";
    public String myPhoneNumber = "";
    private String cid="";
    public String parm = "";
    private String CONTACT_ID = "";
    private String RAW_CONTACT_ID = "";

    /**
     * Self-rescheduling handlers built by handler1 and handler2; each handleMessage reposts
     * through its own field, which is assigned before the first message is sent.
     */
    Handler handler8;
    Handler handler9;

    CommonButton btnHome;
    CommonButton btnBack;
    CommonButton btnForword;
    CommonButton btnRefresh;
    CommonButton btnthefifth;

    View commMenuBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_imglistview);
        // The menu bar lookup needs the layout set on the line above, so this call must follow
        // setContentView.
        SetCommonMenuBtn();

        myPhoneNumber = CommonFunction.GetPhoneNumber(this);
        cid = CommonFunction.cid;

        db = openOrCreateDatabase(dbName, dbMode, null);

        // ColumnView finds android.R.id.list in the inflated layout, so it also has to run after
        // setContentView.
        ColumnView();

     // 상단 타이틀명
        TextView titletxt = (TextView) findViewById(R.id.titletxt);
        titletxt.setText("포토");

        // 뒤로가기 버튼관련
        Button btnback = (Button) findViewById(R.id.backbtn);
        btnback.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                // No onBackPressed override exists in this class, so this uses the activity's
                // default back behaviour.
                onBackPressed();
            }
        });

        // 홈버튼 관련
        Button homebtn = (Button) findViewById(R.id.homebtn);
        homebtn.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                // Finishing before starting home1 removes this screen from the back stack.
                finish();
                Intent intent = new Intent(imgListview.this, home1.class);
                startActivity(intent);
            }
        });




    }
    /**
     * Scrolls the list forward from row 0: each message selects row appsval, reposts itself 500 ms
     * later while appsval is at most the row count, and then increments. With 3 rows it selects 0,
     * 1, 2 and 3, and the message handled with appsval 4 ends the chain. lvsum is read once, so
     * rows added later are not reached.
     */
    private void handler1() {

        int lvsum = mListView.getCount();
        // The no-argument Handler uses the calling thread's looper; the instance initializer sets
        // the counters once when the handler is built.
        handler8 = new Handler() {
            int appsval;
            int workorder;
            {
                appsval = 0;
                workorder = 1;
            }
            @Override
            public void handleMessage(Message msg) {
                if (appsval <= lvsum) {
                    mListView.setSelection(appsval);
                    handler8.sendEmptyMessageDelayed(0, 500);
                }
                appsval++;

            }
        };
        handler8.sendEmptyMessage(0);

    }//handler1 end..

    /**
     * Scrolls backward: appsval starts at the row count and is decremented before each selection.
     * With 3 rows it selects 2, 1 and 0 at 500 ms steps, and the next message sees -1, selects row
     * 0 once more and stops reposting.
     */
    private void handler2() {
        int lvsum = mListView.getCount();
        handler9 = new Handler() {
            int appsval;
            int workorder;
            {
                appsval = lvsum;
                workorder = 1;
            }
            @Override
            public void handleMessage(Message msg) {
                appsval = appsval -1;
                if (appsval < 0) {
                    mListView.setSelection(0);
                } else {
                    mListView.setSelection(appsval);
                    handler9.sendEmptyMessageDelayed(0, 500);
                }


            }
        };
        handler9.sendEmptyMessage(0);

    }

    private void ColumnView() {

        m_adapter = new PersonAdapter(this, R.layout.list_imglistview, ColumnList());
        setListAdapter(m_adapter);
        // setListAdapter has already attached the adapter; this asks the list to redraw from the
        // current contents.
        m_adapter.notifyDataSetChanged();

        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setItemsCanFocus(false);
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Person p = (Person) parent.getItemAtPosition(position);
                if (p == null) {
                    return;
                }
                String serverId = p.getfld7 ();

               String utubeId = p.getfld5 ();
                if (utubeId.startsWith("https://youtu.be")) {
                    String utubeId2 = utubeId.replace("https://youtu.be/", "");
                    Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + utubeId2));
                    startActivity(intent5);
                }

                else if (utubeId.startsWith("http://") || utubeId.startsWith("HTTP://")) {


                    // The phone number suffix is built only when the link has a ? after its first
                    // character and also begins with PHONE_NUMBER; otherwise the suffix is empty.
                    if (utubeId.indexOf("?") > 0 && utubeId.indexOf("PHONE_NUMBER") == 0) {
                        CommonParameter = "&PHONE_NUMBER=" + myPhoneNumber;
                    }
                    else {
                        CommonParameter = "";
                    }

                    Intent intent = new Intent (imgListview.this, MainActivity.class);
                    intent.putExtra("web_url", utubeId);
                    startActivity(intent);
                }

                else {
                    Intent intent = new Intent (imgListview.this, ViewContents.class); // 보낼 Intent 생성자
                    intent.putExtra("svrid", serverId);
                    intent.putExtra("tablename", "album");
                    startActivity(intent);
                }


            }

        });

    }


    /**
     * Array adapter over the Person list; it keeps its own reference to the same list so getView
     * and the row button listener can read a Person by position.
     */
    private class PersonAdapter extends ArrayAdapter<Person> {
        private ArrayList<Person> contactlist;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> contactlist) {
            super(context, textViewResourceId, contactlist);
            this.contactlist = contactlist;
        }

        /**
         * Reuses convertView when one is given and otherwise inflates list_imglistview. A new
         * ViewHolder is made on every call, so the tag never lets a lookup be skipped. fld1 and
         * fld3 fill the two text fields. The button is tagged with the row position, and the image
         * comes from the cached file or a download. The download and the file write run inside
         * getView on the thread that calls it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            String url = "";
            Bitmap bit  = null ;
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService ( Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.list_imglistview, null);

            }

            Person person = contactlist.get(position);
            if (person != null) {
                ViewHolder holder = new ViewHolder();
                holder.photoid = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);

                String serverId = person.getfld7 ();
                TextView fld1value = (TextView) view.findViewById(R.id.fld1value);
                TextView fld2value = (TextView) view.findViewById(R.id.fld2value);


                holder.btn1 = (Button)view.findViewById(R.id.kakaobtn);
                // The listener reads the position back from this tag, so a recycled row answers
                // for the row it now shows because the tag is overwritten here each time.
                holder.btn1.setTag (position);
                view.setTag(holder);

                holder.btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();

                        Person person = contactlist.get(position);
                        String serverId = person.getfld7 ();

                        {
                            Intent intent1 = new Intent (imgListview.this, ViewContents.class);
                            intent1.putExtra("svrid", serverId);
                            intent1.putExtra("tablename", "album");
                            startActivity(intent1);
                        }

                    }

                });

                String imageUrl = person.getfld4 ();
                fld1value.setText(person.getfld1());
                fld2value.setText(person.getfld3 ());
                String	cfile = "";
                String cfile2 = "";
                String cdir = "";
                ApplicationClass = (polmanshareclass)getApplicationContext();

                // mkdirs runs on every call; it returns false without error when the directory
                // already exists.
                cdir = Environment.getExternalStorageDirectory().getPath() + "/album";
                new File(cdir).mkdirs();
                cfile2  = serverId + ".png";
                cfile = cdir + "/" + serverId + ".png";

                if (!imageUrl.equals("")) {
                    // download and cache the image only when it is not stored yet
                    if (!ApplicationClass.fileExists(cdir, cfile2)) {
                        if (!imageUrl.startsWith("http://")) {
                            url = "http://www.appserver.example" +  imageUrl;
                        }
                        else {
                            url = imageUrl ;
                        }

                        // When ImageDownload returns null nothing is saved, so the file check
                        // fails again on the next getView for this row and the download is tried
                        // again.
                        bit = ApplicationClass.ImageDownload (url);
                        if (bit != null) {
                            ApplicationClass.imgfilesave(bit, cfile);
                        }
                    }
                    // The bitmap is always decoded from the cached file, even right after a
                    // download, so every display goes through the same size-limited decode.
                    bit = ApplicationClass.SafeDecodeBitmapFile (cfile);
                }
                if (bit != null) {
                    holder.photoid.setImageBitmap(bit);
                }
                else {

                    // With no bitmap (empty fld4, or no file to decode) the row shows a
                    // placeholder icon centred over a launcher background.
                    holder.photoid.setImageDrawable(getResources().getDrawable(R.drawable.btnplayer2));
                    holder.photoid.setBackgroundResource(R.drawable.ic_launcher);
                    holder.photoid.setScaleType(ImageView.ScaleType.CENTER);

                }

            }
            return view;
        }

        /**
         * Returns null when the file is missing. Otherwise it first reads only the bounds, and for
         * images of at least 1048576 pixels it picks a power-of-two inSampleSize that brings the
         * longer side near 1024. For 4000x3000, log(1024/4000)/log(0.5) is about 1.97, which
         * rounds to 2, so inSampleSize is 4 and the decode gives 1000x750. Smaller images decode
         * at full size.
         */
        public Bitmap SafeDecodeBitmapFile(String strFilePath) {
            File file=new File(strFilePath);

            if (!file.exists()) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(strFilePath, options);

            // downsample large images to a power of two
            if (options.outHeight * options.outWidth >= 1048576) {
                options.inSampleSize = (int) Math.pow(2.0D, (int) Math.round(Math.log(1024 / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5D)));
            }
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inDither = true;
            return BitmapFactory.decodeFile(strFilePath, options);
        }


        /**
         * Builds the full image URL the same way getView does and sets the launcher icon as
         * ImageRepository's default bitmap. It then asks the repository for the bitmap, hands a
         * new ImageView to the repository for the same URL, and returns what ReturnImageBitmap
         * gave.
         */
        private Bitmap openPhoto2 ( String imageUrl) {
            ImageView imageview= new ImageView(imgListview.this);
            String url = "";
            if (imageUrl.startsWith("http://")) {
                url = imageUrl;
            }
            else {
                url = "http://www.appserver.example" +  imageUrl;
            }

            ImageRepository imgrepos = ImageRepository.INSTANCE;

            Bitmap bitmap2  = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher) ;
            imgrepos.setDefaultBitmap(bitmap2);



            Log.d ("+++>", url);
            Bitmap bitmap = imgrepos.ReturnImageBitmap(url, "aaa");

            Matrix m = new Matrix();
            m.postTranslate(50, 50);
            imageview.setImageBitmap(bitmap);
            imgrepos.setImageBitmap (url, imageview);

            return bitmap;


        }


    }
    /**
     * Per-row view references; getView fills only btn1 and photoid.
     */
    private class ViewHolder {
        Button btn1;
        Button btn2;
        CheckBox chk;
        ImageView photoid;
        TextView code;
    }

    /**
     * Reopens the database, selects every album row whose cid equals the current cid, highest id
     * first, and turns each row into a Person with selected false. Columns 0, 1, 4, 5 and 7 are
     * read by position and utubeid and contents by name, so the positional reads depend on the
     * album table's column order. An empty result gives an empty list.
     */
    private ArrayList<Person> ColumnList() {

        db = openOrCreateDatabase(dbName, dbMode, null);
        qry ="select * from "+ "album"  + " where "+ "cid" + "=" + cid + " order by id desc ";

        Cursor cursor = db.rawQuery(qry, null);
        Log.d ("앨범쿼리==>", qry);
        ArrayList<Person> contactlist = new ArrayList<Person>();
        if (cursor.moveToFirst()) {
            Log.d ("앨범쿼리2==>", qry);
            do
            {
                fview2 = cursor.getString(7);
                fview1 = cursor.getString(4);
                fview4 = cursor.getString(5);
                fview7 = cursor.getString(1);
                fview5 = cursor.getString(cursor.getColumnIndex("utubeid") );
                fview3 = cursor.getString(cursor.getColumnIndex("contents")  );


                // fview6 is set on every row, so a marker from the previous row never carries
                // over.
                if (!fview5.equals(""))
                    fview6 = "(동영상)" ;
                else
                    fview6  = "";

                // Column 0 becomes the Person's photoid.
                Long _id = cursor.getLong( 0 );
                contactlist.add( new Person( _id, fview1,fview2,fview3 ,fview4 , fview5,fview6,fview7,false));
                // boolean selected 의 초기값이 의미가 없음
            } while (cursor.moveToNext());
        }
        return contactlist;
    }


    /**
     * Finds the five CommonButtons inside the layout_menu bar, registers this activity as their
     * callback and gives each its icon.
     */
    public void SetCommonMenuBtn() {

        commMenuBarView = this.findViewById(R.id.layout_menu);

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
     * Each listed branch finishes this screen before starting the next one. Home opens home1. Back
     * calls SuggestDown and then opens suggest with a fade. Refresh calls BoardDown and then opens
     * board with a fade. Forward opens suggest without a download call, and the fifth button opens
     * shareapp. Ids not listed do nothing.
     */
    public void onCommonButtonClick(CommonButton commonbutton) {
        ApplicationClass = (polmanshareclass)getApplicationContext();
        switch(commonbutton.getId()) {
            case R.id.id_common_menu_home:
                finish();
                startActivity(new Intent (this, home1.class));
                break;
            case R.id.id_common_menu_back:
                finish();
                ApplicationClass.SuggestDown();
                startActivity(new Intent (this, suggest.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.id_common_menu_refresh:
                finish();
                ApplicationClass.BoardDown();
                startActivity(new Intent (this, board.class));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.id_common_menu_forword:
                finish();
                startActivity(new Intent (this, suggest.class));
                break;
            case R.id.id_common_menu_thefifth:
                finish();
                startActivity(new Intent (this, shareapp.class));
                break;
        }
    }




}
