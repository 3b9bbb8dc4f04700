/*
 * Collects a written review and up to five photos for an order, uploads each photo, then posts the
 * review together with the returned image URLs. The ordersn and goodsid intent extras go into the
 * post. Photo paths live in mPicList, which the grid adapter displays and which the picker and
 * preview results change. Publishing validates the input and shows a dialog. It then fetches an
 * upload token and uploads once per path. Each upload callback adds its URL to imagelist, and the
 * review is posted only once that list is as long as mPicList.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.OrderVo;
import com.gardetro.wuye.bean.response.UploadAvatarTokenData;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.pageradapter.GridViewAdapter;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.DialogUtils;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;
import com.gardetro.wuye.widget.PictureSelectorConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.publish)
    RelativeLayout publish;

    private Context mContext;
    /**
     * Local file paths of the chosen photos. The grid adapter displays this list, and its size is
     * the number of finished uploads needed before the review is posted.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private GridViewAdapter mGridViewAddImgAdapter;
    private SimpleAdapter simpleAdapter;
    private GridView gridView;
    private List<String> list = new ArrayList<>();
    @BindView(R.id.content)
    EditText content;


    /**
     * The three ratings are sent as text built by float concatenation, so a value of 0 is sent as
     * "0.0".
     */
    float servicevalue = 0;
    float qualityValue = 0;
    float speedValue = 0;
    private String ordersn = "";

    private String goodsid = "";
    private int type = 0;


    /**
     * URLs of finished uploads, in the order the uploads complete, which need not match the order
     * of mPicList.
     */
    private List<String> imagelist = new ArrayList<>();
    DialogUtils dialogUtils;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        dialogUtils = new DialogUtils(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPublishContent();
            }
        });
        gridView= findViewById(R.id.gridView);

        initGridView();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The rationale callback runs the executor at once, so the request continues without an
        // explanation step. A denial only shows a toast, and the grant callback does nothing.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onDenied(permissions -> Toasts.INSTANCE.show(R.string.permission_read_external_storage_denied))
                .onGranted(permissions -> {

                })
                .rationale((context, permissions, executor) -> executor.execute())
                .start();

    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null for a missing extra, which replaces the "" defaults of these
        // fields.
        this.ordersn=getIntent().getStringExtra("ordersn");
        this.goodsid=getIntent().getStringExtra("goodsid");
        this.type=getIntent().getIntExtra("type",0);
    }

    private void toPublishContent() {

        // Trimmed text must be non-empty and at least one photo must be chosen. Otherwise a toast
        // is shown and nothing is uploaded.
        if (TextUtils.isEmpty(content.getText().toString().trim())){
            Toasts.INSTANCE.show("评价内容不能为空");
            return;
        }

        if (mPicList.size()==0){
            Toasts.INSTANCE.show("请添加评论图片");
            return;
        }

        dialogUtils.show();
        // URLs of an earlier, unfinished publish are dropped, so this one counts its own.
        imagelist.clear();

        // Every photo starts its own token request and upload without waiting for the others, so
        // the uploads can finish in any order.
        for (int i=0;i<mPicList.size();i++){
            String  path = mPicList.get(i);
            beforeUpload(new File(path));
        }
    }



    private void beforeUpload(File file) {
        // Only subscribeOn is set, so onNext and the upload it starts run on the IO scheduler
        // rather than the main thread.
        UserRepository.INSTANCE.getUploadToken()
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .subscribe(new ApiObserver<UploadAvatarTokenData>() {
                    @Override
                    public void onNext(UploadAvatarTokenData uploadAvatarToken) {
                        uploadPicture(file, uploadAvatarToken);
                    }
                });
    }


    private void uploadPicture(File file, UploadAvatarTokenData tokenData) {
        UserRepository.INSTANCE.uploadAvatar(file, tokenData, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String url) {
                imagelist.add(url);
                // Completion check: with three photos, the third URL to arrive makes the size 3,
                // which equals mPicList.size(), so the dialog closes and the review is posted at
                // that point.
                if (imagelist.size()==mPicList.size()){
                    dialogUtils.dismiss();
                    Toasts.INSTANCE.show("图片上传成功");
                    submitCommentContent();
                }
                return null;
            }
        });
    }

    private void submitCommentContent() {
        // Every URL is preceded by a comma, so the URLs a and b become ",a,b".
        StringBuilder sb=new StringBuilder();

        for (int i=0;i<imagelist.size();i++){
            sb.append(",");
            sb.append(imagelist.get(i));
        }

        // Posts the trimmed text, order number, the three ratings, the joined image string and the
        // goods id. On success it shows a toast and closes the screen.
        UserRepository.INSTANCE.postCommentContent(content.getText().toString().trim(),ordersn,servicevalue+"",qualityValue+"",speedValue+"",sb.toString(),goodsid)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<OrderVo>() {
                    @Override
                    public void onNext(OrderVo comment) {
                        Toasts.INSTANCE.show("评论提交成功");
                        finish();
                    }
                });
    }


    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        // Taps on the last visible cell open the picker while there is room, and taps on any other
        // cell open the preview at that position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果是最后一个item,就跳转到选择照片界面。
                if (position == parent.getChildCount() - 1) {
                    // Five is the photo limit. With five chosen, the last cell opens the preview
                    // instead. Otherwise the picker allows only the free slots, so two chosen
                    // photos give a limit of 3.
                    if (mPicList.size() == 5) {
                        viewPluImg(position);
                    } else {
                        selectPic(5 - mPicList.size());
                    }
                    // 如果不是最后一个,查看大图
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    private void viewPluImg(int position) {
        // The preview is started with request code 10 and the full path list. onActivityResult
        // takes back the remaining list when the result code is 11.
        Intent intent = new Intent(CommentActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    private void selectPic(int maxSelectNum) {
        // onActivityResult reads the selection when the request code is
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(CommentActivity.this, maxSelectNum);
    }


    private void refreshAdapter(List<LocalMedia> localMediaList) {
        // Only compressed items are added, using their compressed path. Items without compression
        // are skipped, and the adapter is refreshed after each added path.
        for (LocalMedia localMedia : localMediaList) {
            if (localMedia.isCompressed()) {
                String path = localMedia.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result needs RESULT_OK, while the preview result below is checked on its own
        // by request code 10 and result code 11.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectListpic = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectListpic);
                    break;
                default:
                    break;
            }
        }

        if (requestCode == 10 && resultCode == 11) {
            // 预览图片返回
            ArrayList<String> remainingPicList = data.getStringArrayListExtra("img_list");
            // The preview's list replaces the current one instead of being merged, so photos
            // removed in the preview disappear from the grid.
            mPicList.clear();
            mPicList.addAll(remainingPicList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }
}
