/*
 * Collects a mutual-help post (title, area, detail and contact text plus up to eight images) and
 * submits it to the server. Images come from the camera or from an album multi-select screen, and
 * the grid is fed path lists that end with a "camera_default" placeholder cell while fewer than
 * eight images are chosen. Publishing runs ValidateData, which copies the form into fields, then
 * decodes and converts the images on a background thread. The result goes through mHandler to
 * getPostCcAddProject, which starts the web task. The TaskCallBack methods clear the pending-task
 * field and, on a true result, set result code 40 and finish.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBody;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelpPostInfo;
import com.android.KnowingLife.component.BusinessAssist.business.task.PostCcAddBusinessHelpTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcProjectTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcModifyProjectTask;
import com.android.KnowingLife.component.Media.AlbumGridImageAdapter;
import com.android.KnowingLife.component.Media.MediaArticlePublicAlbumMultiSelectActivity;
import com.android.KnowingLife.component.Media.MyGrideView;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.ScreenInfo;
import com.android.KnowingLife.data.bean.webbean.MciDataDict;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeImage;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.OnSelectAreaDialogListener;
import com.android.KnowingLife.ui.widget.dialog.AreaWheel;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.GetPhotoView;
import com.android.KnowingLife.ui.widget.entity.SmiliesEditText;
import com.android.KnowingLife.util.entity.PictureUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class BusinessAddHelpActivity extends BaseActivity implements
        OnClickListener, TaskCallBack {
    public static List<Integer> delList = new ArrayList<Integer>();
    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from an album
     * selection.
     */
    private static final int CAMERA_CAPTURE = 1;
    private static final int CAMERA_SELECT = 2;
    /**
     * Bitmaps decoded from the selected local paths during publishing; cleared at the start of
     * each run so repeated attempts do not pile up.
     */
    private List<Bitmap> bmpList;
    /**
     * Image paths shown in the grid; entries containing "default" are the add-image placeholder
     * and are skipped wherever real paths are needed.
     */
    private ArrayList<String> bmpZipList;
    private AlbumGridImageAdapter GVAdapter;
    private MyGrideView GVImgData;
    private MciCcProjectBody mciCcProjectBody;
    private boolean IsSuccess;
    /**
     * Target file handed to the camera; onActivityResult reads it back when the camera returns no
     * data intent.
     */
    private File photoFile;
    private PostCcModifyProjectTask mccModifyProjectTask;
    private boolean isFromProjectManager;
    /**
     * Non-null while a submission is in flight; getPostCcAddProject posts only when it is null,
     * and the callbacks reset it.
     */
    private PostCcAddBusinessHelpTask mPostCcAddProjectTask;
    private GetCcProjectTask mccProjectTask;// 用于获取项目任务的对象

    /* 请求识别码 */
    private int PHOTO_REQUEST_CUT;


    private Button publish_project_back;
    private Button project_publish_Btn;
    private Button project_publish_save_caogao_Btn;


    private EditText project_publish_FRID;
    private EditText project_publish_FDDID;
    /**
     * Form values copied from the views by ValidateData or ValidateData2 and read later when the
     * post body is built.
     */
    String FContent;
    String FTitle;
    private SmiliesEditText project_publish_FContent;
    private SmiliesEditText project_publish_FContact;
    private EditText project_publish_FTitle;
    String FContact;
    private String bid;
    private String projectID;
    private ProgressDialog progressDialog;// 加载框
    private NormalTextDialog dialog;// 提示框
    /**
     * Province, city and county IDs from the last accepted area choice, passed into the next
     * AreaWheel so the picker opens with them.
     */
    private String sProvID = "",
            sCityID = "", sCountryID = "";// 选择地址的参数
    private String address = "";// 地址名称
    /**
     * Region ID sent with the post: the county ID when one is chosen, else the city ID; stays null
     * until an area with both province and city is submitted.
     */
    private String rid = null;
    /**
     * Filled once in initData from the local business-type table, names and dictionary entries
     * kept in the same order.
     */
    private List<String> listBussinessName = new ArrayList<String>();
    private List<MciDataDict> listAllBusinessData = new ArrayList<MciDataDict>();
    private String selectBusiness = "";
    private String selectFDDID = "";
    /**
     * Message code handled only by mHandler; it shares the value 2 with CAMERA_SELECT without
     * conflict because one travels as a Message and the other as a request code.
     */
    private final int PREVIEW_ARTICLE = 2;
    /**
     * String forms of the images from PictureUtil.bitmapToString, set by mHandler just before the
     * post is built.
     */
    private ArrayList<String> pathList = null;

    private int FState;

    /**
     * Taken from the "data" extra of the starting intent and sent as part of the post body.
     */
    private String FID = "";


    /**
     * Receives the converted image list from the AsyncTask and starts the submission on the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PREVIEW_ARTICLE:
                    // The list must be stored before getPostCcAddProject runs, since that method
                    // reads pathList when building the request.
                    pathList = (ArrayList<String>) msg.obj;
                    //----------------------把图片上传到服务器------------------
                    getPostCcAddProject();
                    break;

                default:
                    break;
            }
        }


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_publish_layout);

        // initData must run first: it creates bmpZipList, which initView immediately adds the
        // placeholder to; reversing the calls would throw a NullPointerException.
        initData();
        initView();
    }

    private void initView() {
        // getExtras() assumes the launching intent carries extras; without them this line throws.
        FID = (String) getIntent().getExtras().get("data");
        publish_project_back = (Button) this
                .findViewById(R.id.business_AddHelp_back);
        publish_project_back.setOnClickListener(this);
        project_publish_Btn = (Button) this.findViewById(R.id.project_publish_Btn);
        project_publish_Btn.setOnClickListener(this);




        project_publish_FTitle = (EditText) this
                .findViewById(R.id.business_AddHelp_helpcontent);

        project_publish_FRID = (EditText) this
                .findViewById(R.id.business_addhelp_FRID);

        // TYPE_NULL keeps the keyboard from opening, so the area text can only be set by the
        // picker opened on click.
        project_publish_FRID.setInputType(InputType.TYPE_NULL);
        project_publish_FRID.setOnClickListener(this);

        project_publish_FContent = (SmiliesEditText) this
                .findViewById(R.id.business_AddHelp_FContent);
        project_publish_FContact = (SmiliesEditText) this
                .findViewById(R.id.business_AddHelp_FContact);

        // The placeholder is the last grid cell and acts as the add-image button.
        bmpZipList.add("camera_default");
        GVAdapter = new AlbumGridImageAdapter(this, bmpZipList);
        GVImgData = (MyGrideView) this
                .findViewById(R.id.project_publish_imgData_GV);
        GVImgData.setNumColumns(4);
        GVImgData.setAdapter(GVAdapter);
        GVAdapter.setImgs(null);// 清空数据
        GVImgData.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the last cell reacts. If it is a real image the grid is full (eight images,
                // no placeholder) and a toast is shown; otherwise the chooser opens. Example:
                // three images plus placeholder gives size 4, so tapping position 3 opens the
                // chooser.
                if (position == bmpZipList.size() - 1) {
                    if (!bmpZipList.get(position).contains("default")) {
                        ToastUtil.showToast("最多只能添加8张图片");
                    } else {
                        showChoiceWin();
                    }
                }
            }
        });

    }

    private void initData() {
        bmpZipList = new ArrayList<String>();
        bmpList = new ArrayList<Bitmap>();

        // listAllBusinessData is created empty at declaration, so on a fresh activity this branch
        // always runs; only FDDID and FName are copied into new dictionary entries.
        if (listAllBusinessData == null || listAllBusinessData.isEmpty()) {
            List<MciDataDict> mciDataDicts = new DBService().getBusinessType();
            for (MciDataDict bsDataDict : mciDataDicts) {
                MciDataDict businessData = new MciDataDict();
                businessData.setFDDID(bsDataDict.getFDDID());
                businessData.setFName(bsDataDict.getFName());
                listBussinessName.add(businessData.getFName());
                listAllBusinessData.add(businessData);
            }
        } else {
            return;
        }
    }


    public void peekDeco() {
        // peekDecorView returns null before the window has a view, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_addhelp_FRID:
                //区域
                selectArea();
                break;
            case R.id.project_publish_Btn://发布项目
                // Publishing goes on only when all four fields are filled; previewArticle then
                // converts the images and the handler triggers the post.
                if (ValidateData()) {
                    previewArticle();
                }
                break;
            case R.id.business_AddHelp_back://返回
                // Back asks for confirmation only when every field is filled; with any field empty
                // the screen closes at once.
                if (ValidateData2()) {
                    showDialog();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示弹出框
     */
    private void showDialog() {
        // The positive button closes the screen and the negative one just dismisses the dialog.
        dialog = new NormalTextDialog(this, "提示", R.style.MyDialog,
                getString(R.string.main_fragment_user_bind_phone), "确定", "取消",
                new DialogListener() {
                    @Override
                    public void onPositive() {
                        finish();
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning true consumes the back key so the dialog can decide; in the other branch
            // finish() is called and the key is still passed to super.
            if (ValidateData2()) {
                showDialog();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交项目
     */
    private void getPostCcAddProject() {
        // A non-null task means a submission is already pending, so repeated taps do not post
        // twice. The field is cleared again in onSuccess, onFail and onNoWeb.
        if (mPostCcAddProjectTask == null) {
            // Web settings are set up with this activity before every post.
            WebHttpPost.initWebData(this);
            List<Object> objList = new ArrayList<Object>();
            // The body uses the values captured by the last ValidateData call together with rid,
            // FID and FState.
            MciCcBusinessHelpPostInfo body = new MciCcBusinessHelpPostInfo(FContact, FContent, rid, FID, FState, FTitle, address);
            objList.add(body);
            // The request list carries the body first and the image strings second.
            objList.add(pathList);
            mPostCcAddProjectTask = (PostCcAddBusinessHelpTask) GetWebResult
                    .getWebResultByCallBack(this,
                            TASK_ID_LIST.METHOD_PostCcAddBusinessHelp_TASK,
                            objList, this);

        }
    }

    /**
     * Checks title, area, detail and contact in that order and shows a toast only for the first
     * empty one. Example: title filled and area empty shows only the area prompt and returns
     * false. It also refreshes the form fields as a side effect.
     */
    private boolean ValidateData() {
        boolean valid = false;
        FTitle = project_publish_FTitle.getText().toString();
        FContent = project_publish_FContent.getText().toString();
        FContact = project_publish_FContact.getText().toString();
        address = project_publish_FRID.getText().toString();
        if (TextUtils.isEmpty(FTitle)) {
            ToastUtil.showToast("请输入互助信息名称");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请选择区域");
        } else if (TextUtils.isEmpty(FContent)) {
            ToastUtil.showToast("请输入互助信息详情");
        } else if (TextUtils.isEmpty(FContact)) {
            ToastUtil.showToast("请输入联系方式");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Same field capture as ValidateData but silent; true only when all four fields are non-empty.
     */
    private boolean ValidateData2() {
        boolean valid = false;
        FTitle = project_publish_FTitle.getText().toString();
        FContent = project_publish_FContent.getText().toString();
        FContact = project_publish_FContact.getText().toString();
        address = project_publish_FRID.getText().toString();
        if (!TextUtils.isEmpty(FTitle) && !TextUtils.isEmpty(address)
                && !TextUtils.isEmpty(FContent) && !TextUtils.isEmpty(FContact)) {
            valid = true;
        }
        return valid;
    }

    /**
     * 在后台处理选中的图片，完成后提交信息
     */
    private void previewArticle() {
        new AsyncTask<String, Void, ArrayList<String>>() {

            @Override
            protected void onPostExecute(ArrayList<String> result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread; the list is handed to mHandler as a
                // message rather than posted directly.
                Message message = mHandler.obtainMessage();
                message.what = PREVIEW_ARTICLE;
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected ArrayList<String> doInBackground(String... params) {
                List<MciMediaNoticeImage> LImages = new ArrayList<MciMediaNoticeImage>();
                // Local list that shadows the field; it reaches the field only through the handler
                // message.
                ArrayList<String> pathList = new ArrayList<String>();
                bmpList.clear();
                for (String path : bmpZipList) {
                    // The placeholder and entries containing "http" are not decoded, so only local
                    // files are converted and uploaded.
                    if (path.contains("default") || path.contains("http"))
                        continue;
                    try {
                        bmpList.add(decodeUri(path));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < bmpList.size(); i++) {
                    MciMediaNoticeImage noticeImage = new MciMediaNoticeImage();
                    String picture = PictureUtil.bitmapToString(bmpList.get(i));
                    // Each image gets an index-based tag in the order of bmpList, which follows
                    // the grid order of the local paths.
                    noticeImage.setFTagName("<--img" + i + "-->");
                    noticeImage.setFUrl(picture);
                    LImages.add(noticeImage);
                    // A copy of each decoded bitmap is written under the app's smartIMG folder
                    // with a millisecond timestamp as its name.
                    PictureUtil
                            .savePicToSdcard(
                                    bmpList.get(i),
                                    "/sdcard/Android/data/com.android.KnowingLife/smartIMG/",
                                    System.currentTimeMillis() + ".jpg");
                    // The same string set as the image URL is what the post sends.
                    pathList.add(picture);
                }
                return pathList;
            }
        }.execute();
    }

    /**
     * 从文件路径中解析图片
     */
    private Bitmap decodeUri(String path) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the dimensions are read, so no pixel memory is allocated
        // for this first pass.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 400;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        while (true) {
            // Halving continues only while both halves stay at or above 400. Example: 3000x2000
            // becomes 1500x1000 (scale 2), then 750x500 (scale 4); the next halving would give
            // 375, so scale 4 is used.
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;

        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize is a power of two here, so the decoder scales down by exactly that factor.
        o2.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, o2);
    }

    /**
     * 显示选择拍照或文件管理选择页面
     */
    private void showChoiceWin() {
        // 选择相机或管理页面
        final GetPhotoView getPhotoView = new GetPhotoView(this, getResources()
                .getString(R.string.select_from_camera), getResources()
                .getString(R.string.select_from_storage));
        getPhotoView.show();
        // Each choice starts its source and then closes the chooser.
        getPhotoView.getPhotoByCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromGallery();
                getPhotoView.dismiss();
            }
        });
    }

    private void takePhotoFromCamera() {
        // The camera is launched only with mounted external storage, because the photo is written
        // to a file there.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 检查到外存卡
            // 设置拍照内容：拍一张照片，并把它保存到/DCIM/Camera目录里面
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = new File(Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera/" + getPhotoFileName());
            // EXTRA_OUTPUT makes the camera write the full image to photoFile.
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            BusinessAddHelpActivity.this.startActivityForResult(i, CAMERA_CAPTURE);
        } else {
            Toast.makeText(BusinessAddHelpActivity.this, "No SDCard",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted so it stays literal; the result is IMG_ followed by date and time to the
        // second, plus ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 从相册中取图片
     */
    private void takePhotoFromGallery() {
        Intent intent = new Intent(this,
                MediaArticlePublicAlbumMultiSelectActivity.class);
        Bundle bundle = new Bundle();
        // The album screen receives the currently chosen real paths, with the placeholder removed,
        // under "dataList".
        bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
        intent.putExtras(bundle);
        startActivityForResult(intent, CAMERA_SELECT);
    }

    /**
     * Returns a new list without any entry containing "default"; the input list is not modified.
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        for (String s : dataList) {
            if (!s.contains("default"))
                tDataList.add(s);
        }
        return tDataList;
    }

    @SuppressWarnings("deprecation")
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Looks up the file path in the DATA column; null is returned when the query yields no
        // cursor or no row.
        Cursor cursor = getContentResolver().query(contentUri, proj,
                null, null, null);
        if (cursor == null) {
            return res;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        try {
            // The cursor is closed here. Any error is ignored.
            cursor.close();
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Rebuilds the grid list from the existing real paths plus the new one, and adds the
     * placeholder again only below eight. Example: seven images plus the new photo make eight, so
     * no add cell remains.
     */
    private void reSetDefaultBmp(String img_path) {
        ArrayList<String> tBmpZipList = getIntentArrayList(bmpZipList);
        tBmpZipList.add(img_path);
        if (tBmpZipList.size() < 8) {
            tBmpZipList.add("camera_default");
        }
        GVAdapter.addList(tBmpZipList);
        Log.v("reSetDefaultBtmp", img_path + " ===> ");
    }

    public String getRealPathFromURIByManagedQuery(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity; it is closed here only below API 14.
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String res = cursor.getString(actual_image_column_index);
        try {
            // Build.VERSION.SDK is a string, so it is parsed before comparing.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String img_path;
        Uri uri = null;
        switch (requestCode) {
            case CAMERA_CAPTURE:
                // When the camera returns an intent, its URI is used, falling back to photoFile if
                // it carries none.
                if (data != null) {
                    uri = data.getData();
                    if (uri == null) {
                        uri = Uri.fromFile(photoFile);
                    }
                    Log.v("CAMERA_CAPTURE", uri.toString());
                    // Below API 17 the path is resolved through managedQuery, otherwise through
                    // the content resolver.
                    if (Integer.parseInt(android.os.Build.VERSION.SDK) < 17) {
                        img_path = getRealPathFromURIByManagedQuery(uri);
                        if (img_path != null) {
                            reSetDefaultBmp(img_path);
                        }
                    } else {
                        img_path = getRealPathFromURI(uri);
                        if (img_path != null) {
                            reSetDefaultBmp(img_path);
                        }
                    }
                } else {
                    // With no intent returned, the photo is taken from photoFile, and only on
                    // RESULT_OK.
                    img_path = photoFile.getPath();
                    if (img_path != null && resultCode == RESULT_OK) {
                        reSetDefaultBmp(img_path);
                        Log.v("CAMERA_CAPTURE 2", img_path);
                    }
                }

                break;
            case CAMERA_SELECT:
                if (data != null) {
                    ArrayList<String> tDataList = (ArrayList<String>) data
                            .getExtras().getSerializable("dataList");
                    if (tDataList != null) {
                        // The album result replaces the grid contents; the add cell is appended
                        // only when fewer than eight images are chosen.
                        if (tDataList.size() < 8) {
                            tDataList.add("camera_default");
                        }
                        GVAdapter.addList(tDataList);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void selectArea() {
        final AreaWheel selectAreaDialog = new AreaWheel(this, sProvID,
                sCityID, sCountryID);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // The screen height is set before initAreaPicker, which builds the picker.
        selectAreaDialog.screenheight = screenInfo.getHeight();
        selectAreaDialog.initAreaPicker();
        selectAreaDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectAreaDialog.setListener(new OnSelectAreaDialogListener() {
            @Override
            public void onSubmit(String text, String provID, String cityID,
                                 String countyID) {
                // An empty selection clears only the local ID parameters; the saved IDs and rid
                // keep their earlier values.
                if (text.trim().equals("")) {
                    cityID = "";
                    countyID = "";
                    provID = "";
                } else {
                    sProvID = provID;
                    sCityID = cityID;
                    sCountryID = countyID;
                    // rid is set from the city when no county is chosen, even though the area text
                    // is then cleared below.
                    if (!provID.equals("") && !cityID.equals("")) {
                        if (!countyID.equals("")) {
                            rid = sCountryID;
                        } else {
                            rid = sCityID;
                        }
                    }
                }

                // A county is required: if any ID is empty a toast is shown, the field is cleared
                // and the dialog, which cannot be cancelled, stays open.
                if (provID.equals("") || cityID.equals("") || countyID.equals("")) {
                    ToastUtil.show(
                            BusinessAddHelpActivity.this, "区域选择最低级至‘县’级");
                    project_publish_FRID.setText("");
                } else {
                    // Spaces become dots, so "A B C" is shown as "A.B.C".
                    String s = text.replace(" ", ".");
                    project_publish_FRID.setText(s);
                    selectAreaDialog.dismiss();
                }
            }
        });
        selectAreaDialog.setCancelable(false);
        selectAreaDialog.show();
    }

    @Override
    public void onTaskStart(TASK_ID_LIST task_id) {

    }

    @Override
    public void onFail(TASK_ID_LIST task_id, String errMsg) {
        // Clearing the field lets the user publish again after a failure.
        if (task_id == TASK_ID_LIST.METHOD_PostCcAddBusinessHelp_TASK)
            mPostCcAddProjectTask = null;
        if (errMsg != null)
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoWeb(TASK_ID_LIST task_id) {
        Toast.makeText(this, getString(R.string.task_no_web_tip),
                Toast.LENGTH_LONG).show();
        // All three task fields are cancelled and cleared, so each request can be started again
        // once the network returns.
        if (mPostCcAddProjectTask != null) {
            mPostCcAddProjectTask.cancel(true);
            mPostCcAddProjectTask = null;
        }
        if (mccProjectTask != null) {
            mccProjectTask.cancel(true);
            mccProjectTask = null;
        }
        if (mccModifyProjectTask != null) {
            mccModifyProjectTask.cancel(true);
            mccModifyProjectTask = null;
        }
    }

    @Override
    public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {

    }

    @Override
    public void onTaskEnd(TASK_ID_LIST task_id) {

    }

    @Override
    public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
        // A null result is treated as no network: any progress dialog is closed and a pending
        // post is cleared so it can be retried.
        if (retObject == null) {
            if (task_id == TASK_ID_LIST.METHOD_PostCcAddBusinessHelp_TASK) {
                mPostCcAddProjectTask = null;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            ToastUtil.show(this, "无网络信号");
            return;
        }

        if (task_id == TASK_ID_LIST.METHOD_PostCcAddBusinessHelp_TASK) {
            // The task result is read as a Boolean; the pending field is cleared in every case so
            // a false result allows another attempt.
            IsSuccess = (Boolean) retObject;
            if (mPostCcAddProjectTask != null) {
                mPostCcAddProjectTask.cancel(true);
                mPostCcAddProjectTask = null;
            }
            if (IsSuccess == true) {
                Intent intent2 = new Intent(this, Business_main_List_Item.class);
                // Result code 40 with this intent is passed back to the caller before the screen
                // closes.
                setResult(40, intent2);
                finish();

                ToastUtil.show(this, "互助发布成功");
            }
        }

    }

}
