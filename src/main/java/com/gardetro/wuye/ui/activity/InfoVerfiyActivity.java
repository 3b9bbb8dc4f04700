/*
 * Company verification form. It loads the saved company details and the area list from
 * UserRepository, lets the user pick a city from a bottom dialog and upload a business-licence
 * image, and submits everything. The area list (requested in initWidgets) and the company info
 * (requested in initListeners) both set the city label, each using whatever list and cityid hold
 * when it arrives, so whichever reply comes second fills the label. A status of 2 turns the form
 * read-only. The licence URL is kept in zhizhaourl and comes either from the server or from the
 * chain onActivityResult, beforeUpload, uploadLicence.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.AreaVo;
import com.gardetro.wuye.bean.CompanyVo;
import com.gardetro.wuye.bean.response.UploadAvatarTokenData;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.provider.image.GlideImageEngine;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;
import com.gardetro.wuye.widget.dialog.PayBottomDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class InfoVerfiyActivity extends BaseActivity {

    /**
     * Passed to Matisse, and checked in onActivityResult so that only the picker's result is
     * handled.
     */
    private static final int REQUEST_CODE_CHOOSE = 100;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.company)
    EditText mEt_company;

    @BindView(R.id.phone)
    EditText mEt_phone;

    @BindView(R.id.upload_text)
    TextView mTv_upload;

    @BindView(R.id.zhizhao)
    ImageView mIv_zhizhao;

    @BindView(R.id.bankaccount)
    EditText mEt_account;

    @BindView(R.id.service_address)
    TextView mTv_address;

    @BindView(R.id.submit)
    TextView mTv_submit;

    @BindView(R.id.address_container)
    RelativeLayout mRl_address;

    /**
     * Empty means no licence yet, and submit refuses while it stays empty.
     */
    private String zhizhaourl = "";
    /**
     * Stays 0 until the server reply or the city dialog sets it, and is sent as is on submit.
     */
    private int cityid = 0;
    /**
     * Starts empty and is replaced as a whole when getArealist returns. The city dialog reads it
     * on every open.
     */
    private List<AreaVo> list = new ArrayList<>();


    @Override
    protected void initListeners() {
        super.initListeners();
        UserRepository.INSTANCE.getCompanyInfo()
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<CompanyVo>() {
                    @Override
                    public void onNext(CompanyVo companyVo) {

                        // Status 2 shows the saved data for viewing only: inputs are disabled, the
                        // address row cannot be clicked, and the upload link and submit button are
                        // hidden. The null check comes first so a missing status never reaches the
                        // comparison with 2.
                        if (companyVo.getStatus() != null && companyVo.getStatus() == 2) {//展示
                            mEt_company.setEnabled(false);
                            mEt_company.setText(companyVo.getCompanyname());
                            mEt_phone.setEnabled(false);
                            mEt_phone.setText(companyVo.getPhone());
                            mEt_account.setEnabled(false);
                            mEt_account.setText(companyVo.getBankaccount());
                            cityid = companyVo.getCityid();
                            mRl_address.setClickable(false);
                            mTv_upload.setVisibility(View.GONE);
                            mTv_submit.setVisibility(View.GONE);
                            Glide.with(InfoVerfiyActivity.this).load(companyVo.getZhizhao()).into(mIv_zhizhao);
                            // Resolves the city name from list. If the area list has not arrived
                            // yet, nothing matches here and its arrival sets the name. There is no
                            // break, so the last match wins.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getId() == companyVo.getCityid()) {
                                    mTv_address.setText(list.get(i).getName());
                                }
                            }
                        } else {
                            // Any other status leaves the form editable and pre-filled, with null
                            // fields shown as empty text.
                            mEt_company.setText(companyVo.getCompanyname() == null ? "" : companyVo.getCompanyname());
                            mEt_phone.setText(companyVo.getPhone() == null ? "" : companyVo.getPhone());
                            mEt_account.setText(companyVo.getBankaccount() == null ? "" : companyVo.getBankaccount());
                            cityid = companyVo.getCityid();
                            Glide.with(InfoVerfiyActivity.this).load(companyVo.getZhizhao() == null ? "" : companyVo.getZhizhao()).into(mIv_zhizhao);
                            // Keeping the server URL means a resubmission passes the licence check
                            // without a new upload.
                            zhizhaourl = companyVo.getZhizhao() == null ? "" : companyVo.getZhizhao();
                            // The upload link is shown only when the server sent no image.
                            mTv_upload.setVisibility(TextUtils.isEmpty(companyVo.getZhizhao()) ? View.VISIBLE : View.GONE);

                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getId() == companyVo.getCityid()) {
                                    mTv_address.setText(list.get(i).getName());
                                }
                            }

                        }
                    }
                });


        // Asks for READ_EXTERNAL_STORAGE at runtime. The picker opens only when the permission is
        // granted, and a denial shows a toast.
        mTv_upload.setOnClickListener(v -> AndPermission.with(InfoVerfiyActivity.this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toasts.INSTANCE.show(R.string.permission_read_external_storage_denied);
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        InfoVerfiyActivity.this.chooseFile();
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        // The rationale step shows nothing and continues the request at once.
                        executor.execute();
                    }
                }).start());

        mRl_address.setOnClickListener(v -> {
            // A new dialog and adapter are built from the current list on every click. If the
            // areas have not loaded yet, the dialog opens empty.
            View bottomLayout = getLayoutInflater().inflate(R.layout.dialog_city_select, null);
            RecyclerView mRecyclerView = bottomLayout.findViewById(R.id.dialog_recycle);
            PayBottomDialog dialog = new PayBottomDialog(InfoVerfiyActivity.this, bottomLayout, null);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoVerfiyActivity.this));
            SimpleAdapter<AreaVo> mAdapter = new SimpleAdapter<AreaVo>(InfoVerfiyActivity.this, list, R.layout.item_city_list) {
                @Override
                public void bindData(BaseViewHolder mBaseViewHolder, AreaVo item, int position) {
                    mBaseViewHolder.findTextView(R.id.tv).setText(item.getName());
                }
            };
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
                @Override
                public void onClick(View view, int position) throws Exception {
                    // position indexes the same list the adapter was given. Both the label and
                    // cityid are updated before the dialog closes, so they stay in step.
                    mTv_address.setText(list.get(position).getName());
                    cityid = list.get(position).getId();
                    dialog.dismiss();
                }
            });
            dialog.bottmShow();
        });

        mTv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: company name, phone
                // present, phone format, bank account, city label, licence URL. Each failure shows
                // its own toast.
                if (TextUtils.isEmpty(mEt_company.getText().toString().trim())) {
                    Toasts.INSTANCE.show("企业名称不能为空");
                    return;
                } else if (TextUtils.isEmpty(mEt_phone.getText().toString().trim())) {
                    Toasts.INSTANCE.show("电话不能为空");
                    return;
                } else if (!isMobilesNumber(mEt_phone.getText().toString().trim())) {
                    Toasts.INSTANCE.show("手机号码格式不正确");
                    return;
                } else if (TextUtils.isEmpty(mEt_account.getText().toString().trim())) {
                    Toasts.INSTANCE.show("银行账号不能为空");
                    return;
                } else if (TextUtils.isEmpty(mTv_address.getText().toString().trim())) {
                    Toasts.INSTANCE.show("请选择城市 ");
                    return;
                } else if (TextUtils.isEmpty(zhizhaourl)) {
                    Toasts.INSTANCE.show("请上传营业执照");
                    return;
                }

                // There is no observeOn, so callbacks arrive off the main thread. onComplete
                // therefore moves to the UI thread before showing the toast and finishing.
                UserRepository.INSTANCE.submitVerfiyInfo(
                        mEt_company.getText().toString().trim(),
                        mEt_phone.getText().toString().trim(),
                        mEt_account.getText().toString().trim(),
                        cityid, zhizhaourl)
                        .subscribeOn(NormalExtensionsKt.getIoThread())
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            public void onFinal() {
                                super.onFinal();
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                InfoVerfiyActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toasts.INSTANCE.show("资料提交成功");
                                        InfoVerfiyActivity.this.finish();
                                    }
                                });
                            }

                            @Override
                            public void onNext(String s) {
                            }
                        });
            }
        });
    }

    private void chooseFile() {
        // Opens the picker for one image. The result comes back to onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected != null && selected.size() > 0) {
                // Only the first selected Uri is used; it is converted to a file path before
                // uploading.
                File file = new File(NormalExtensionsKt.getRealPathFromUri(NormalExtensionsKt.appContext, selected.get(0)));
                beforeUpload(file);
            }
        }
    }

    private void beforeUpload(File file) {
        // First fetches an upload token, then passes the file and token to uploadLicence. There is
        // no observeOn, so the next step starts on the IO thread.
        UserRepository.INSTANCE.getUploadToken()
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .subscribe(new ApiObserver<UploadAvatarTokenData>() {
                    @Override
                    public void onNext(UploadAvatarTokenData uploadAvatarTokenData) {
                        uploadLicence(file, uploadAvatarTokenData);
                    }
                });
    }

    private void uploadLicence(File file, UploadAvatarTokenData uploadAvatarTokenData) {
        // The callback receives the uploaded image URL. It hides the upload link, stores the URL
        // so submit can pass, and shows the image.
        UserRepository.INSTANCE.uploadAvatar(file, uploadAvatarTokenData, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                mTv_upload.setVisibility(View.GONE);
                zhizhaourl = s;
                Glide.with(InfoVerfiyActivity.this).load(zhizhaourl).into(mIv_zhizhao);
                return null;
            }
        });
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        tvTitle.setText("资料审核");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On arrival, the list replaces the field and the label is set for the current cityid.
        // This covers the case where the company info arrived first and matched nothing.
        UserRepository.INSTANCE.getArealist()
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<List<AreaVo>>() {
                    @Override
                    public void onNext(List<AreaVo> areaVoList) {
                        list = areaVoList;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId() == cityid) {
                                mTv_address.setText(list.get(i).getName());
                            }
                        }
                    }
                });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Called by submit with the trimmed phone text; the result depends only on the pattern below.
     */
    public boolean isMobilesNumber(String mobiles) {
        // Whole-string match: 11 digits, starting with 1 and then 3 to 9. For example,
        // "13812345678" passes, while "12812345678" and "+8613812345678" fail.
        Pattern p = Pattern.compile("1[3-9][0-9]{9}"); // 验证手机号
        Matcher m = p.matcher(mobiles);
        if (m.matches()) {
            return true;
        }
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_examine;
    }
}
