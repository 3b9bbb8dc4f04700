/*
 * Collects the contact, position, appointment time, area, coupon and licence image for a device
 * order, then submits it and opens CheckCodeActivity with the returned order id. Device details
 * and price come from the launching intent in onCreate, which also wires the clicks and loads the
 * area list. Location starts only once all five runtime permissions are granted: startBluePoint
 * hooks up the map, the map calls activate, and the first good fix in onLocationChanged fills in
 * the address and coordinates. Later camera moves go through getAddressByLatlng, and its
 * reverse-geocode answer overwrites those same fields. submitOrder reads them, together with the
 * coupon saved by onActivityResult and the licence URL set by uploadLicence.
 */
package com.gardetro.wuye.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.AreaVo;
import com.gardetro.wuye.bean.DeviceOrder;
import com.gardetro.wuye.bean.response.UploadAvatarTokenData;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.pay.PayResult;
import com.gardetro.wuye.provider.image.GlideImageEngine;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.helper.UserAccountHelper;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.CustomDatePicker;
import com.gardetro.wuye.utils.DateFormatUtils;
import com.gardetro.wuye.utils.DeviceUtil;
import com.gardetro.wuye.utils.DialogUtils;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;
import com.gardetro.wuye.widget.dialog.PayBottomDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the map, location and geocode listener interfaces itself, so this one instance is
 * registered as every map callback in startBluePoint and as the click handler for the time row and
 * the pay button.
 */
public class SubmitDeviceOrderActivity extends BaseActivity implements AMap.OnMapLoadedListener,
    AMap.OnMarkerClickListener, AMap.OnMapClickListener, LocationSource, AMap.OnCameraChangeListener,
    GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener,AMap.OnMarkerDragListener,View.OnClickListener {
  private static final String TAG = SubmitDeviceOrderActivity.class.getName();

  @BindView(R.id.realname) EditText realname;
  @BindView(R.id.zhizhao) ImageView mIv_zhizhao;
  @BindView(R.id.order_phone) EditText mEt_phone;
  @BindView(R.id.localaddress) EditText localaddress;
  @BindView(R.id.nowtime) TextView mTv_now;
  @BindView(R.id.order_price) TextView mTv_order;
  @BindView(R.id.upload_text) TextView mTv_upload;
  @BindView(R.id.map_view) MapView mapView;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.repair_price) TextView mTv_price;
  @BindView(R.id.device_problem) TextView mTv_problem;
  @BindView(R.id.device_spec) TextView mTv_spec;
  @BindView(R.id.device_xinghao) TextView mTv_xinghao;
  @BindView(R.id.address_detail) EditText mEt_detail;
  @BindView(R.id.topay) TextView mTv_pay;
  @BindView(R.id.choice_time) LinearLayout mLay_time;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.quyu) LinearLayout mLay_area;
  @BindView(R.id.suoshu) TextView suoshu;
  @BindView(R.id.tiaokuang) TextView tiaokuang;

  @BindView(R.id.selectcoupon) RelativeLayout selectcoupon;
  @BindView(R.id.choicecoupon) TextView choicecoupon;
  private DialogUtils dialogUtils;
  private AMap aMap;
  private MyLocationStyle mls;
  private Marker mGPSMarker;
  private MarkerOptions markOptions;
  private AMapLocation location;
  private LatLng latLng;
  private String addressName, problem;
  private GeocodeSearch geocoderSearch;
  private LocationSource.OnLocationChangedListener mListener;
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_AUTH_FLAG = 2;
  private static final int REQUEST_CODE_CHOOSE = 100;
  private static final int M_PERMISSION_CODE = 1001;
  /**
   * Requested together in onCreate, and onRequestPermissionsResult reads grantResults by index in
   * this same order, so adding or reordering entries means changing both places.
   */
  private String[] mPermissions = new String[] {
    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.READ_PHONE_STATE"
  };
  /**
   * Created anew on each activate call, and stopped after the first successful fix, on deactivate,
   * or when a marker drag ends.
   */
  public AMapLocationClient mLocationClient = null;
  public AMapLocationClientOption mLocationOption = null;
  private static final int PAY_TYPE_WECHAT = 0;
  private static final int PAY_TYPE_ALIBABA = 1;
  private String phone = "", categoryname = "";
  /**
   * Base price taken from the intent; every displayed and submitted amount is price minus youhui.
   */
  private int price = 0;
  private String remark = "";
  private String spec = "";
  private String zhizhaourl = "";
  private int payType = PAY_TYPE_ALIBABA;
  private ImageView mIvWeichatSelect, mIvAliSelect;
  /**
   * actualAddr holds the looked-up address, which submitOrder sends as the district and as the
   * start of the full address.
   */
  private String orderid = "", actualAddr = "";
  /**
   * actualLon and actualLat stay null until a location fix, a reverse-geocode answer or a marker
   * drag sets them, and submitOrder then sends them as empty strings.
   */
  private Double custLon, custLat, actualLon, actualLat;
  private String custAddr;
  private CustomDatePicker mTimerPicker;
  private int categoryid = 0;
  private Bitmap  locationBm;
  private UiSettings uiSettings;
  /**
   * Area choices for the area dialog, replaced as a whole when the response from getArealist
   * arrives.
   */
  private List<AreaVo> list = new ArrayList<>();
  private int cityid = 0;

  /**
   * couponid 0 means no coupon, and youhui is the discount subtracted from price; both are set or
   * cleared only in onActivityResult, where send_type holds the returned coupon type.
   */
  private int send_type=0,couponid=0,youhui=0;
  @Override
  protected int getLayoutId() {
    return R.layout.activity_submit_deviceorder;
  }

  @Override
  protected void onCreate(@androidx.annotation.Nullable Bundle bundle) {
    super.onCreate(bundle);
    dialogUtils = new DialogUtils(this);
    // The account number only prefills the phone field, and submitOrder sends whatever the field
    // holds at that point.
    phone = UserAccountHelper.INSTANCE.getAccount();
    problem = getIntent().getStringExtra("problem");
    categoryname = getIntent().getStringExtra("categoryname");
    spec = getIntent().getStringExtra("spec");
    remark = getIntent().getStringExtra("remark");
    // Missing int extras fall back to 0, so price and categoryid are 0 when the launcher leaves
    // them out.
    price = getIntent().getIntExtra("price", 0);
    categoryid = getIntent().getIntExtra("categoryid", 0);
    // Labels join the string extras, and Java string concatenation shows a missing extra as the
    // text null.
    mTv_xinghao.setText("设备型号:" + categoryname);
    mTv_spec.setText("设备规格:" + spec);
    mTv_problem.setText("故障信息:" + remark + "(" + problem + ")");
    mTv_price.setText("￥" + price);
    mTv_order.setText("￥" + price);
    mEt_phone.setText(phone);
    mLay_time.setOnClickListener(this);
    mTv_pay.setOnClickListener(this);
    // Built here so that onClick can show this picker when the time row is tapped.
    initTimerPicker();
    mapView = findViewById(R.id.map_view);
    mapView.onCreate(bundle);// 此方法必须重写
    aMap = mapView.getMap();
    // Below Android 6, permissions are granted at install time, so location starts directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
          && checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
          && checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          && checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
          && checkPermission(Manifest.permission.READ_PHONE_STATE)) {
        // 用户已经允许过后执行
        onPermissionsGranted();
      } else {
        // The answer arrives in onRequestPermissionsResult; until then the map has no listeners
        // and no location source.
        requestPermissions(mPermissions, M_PERMISSION_CODE);
      }
    } else {
      onPermissionsGranted();
    }
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    tvTitle.setText("提交订单");

    tiaokuang.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(SubmitDeviceOrderActivity.this, UrlActivity.class);
        intent.putExtra("guide",9);
        startActivity(intent);
      }
    });
    // Asynchronous, so list may still be empty if the area dialog is opened before the response
    // arrives.
    getArealist();
    mLay_area.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View view = SubmitDeviceOrderActivity.this.getLayoutInflater().inflate(R.layout.dialog_city_select, null);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_recycle);
        PayBottomDialog dialog = new PayBottomDialog(SubmitDeviceOrderActivity.this, view, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(SubmitDeviceOrderActivity.this));
        // The adapter keeps the list reference that is current when the dialog opens, so a later
        // getArealist response does not refresh a dialog that is already open.
        SimpleAdapter<AreaVo> adapter = new SimpleAdapter<AreaVo>(SubmitDeviceOrderActivity.this, list, R.layout.item_city_list) {
          @Override public void bindData(BaseViewHolder holder, AreaVo model, int position) {
            holder.findTextView(R.id.tv).setText(model.getName());
          }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
          @Override public void onClick(View view, int position) throws Exception {
            suoshu.setText(list.get(position).getName());
            // cityid stays 0 until an area is picked, and submitOrder refuses to submit while it is 0.
            cityid = list.get(position).getId();
            dialog.dismiss();
          }
        });
        dialog.bottmShow();
      }
    });
    mTv_upload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Asks for storage read access on each tap. The rationale step continues the request at
        // once, and only a grant opens the picker.
        AndPermission.with(SubmitDeviceOrderActivity.this)
            .runtime()
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .onDenied(new Action<List<String>>() {
              @Override
              public void onAction(@NonNull List<String> data) {
                Toasts.INSTANCE.show(R.string.permission_read_external_storage_denied);
              }
            }).onGranted(new Action<List<String>>() {
          @Override public void onAction(@NonNull List<String> data) {
            chooseFile();
          }
        }).rationale(new Rationale<List<String>>() {
          @Override
          public void showRationale(Context context, List<String> data, RequestExecutor executor) {
            executor.execute();
          }
        })
            .start();

      }
    });
    selectcoupon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          Intent intent = new Intent(SubmitDeviceOrderActivity.this, SelectCouponActivity.class);
          intent.putExtra("isdevice",1);
          // Request code 1 is matched in onActivityResult, which acts only on result code 3 from
          // the coupon screen.
          startActivityForResult(intent, 1);
      }
    });
  }



  /**
   * Runs the request on the IO scheduler and replaces list on the main thread; onNext is the only
   * callback overridden here.
   */
  private void getArealist() {
    UserRepository.INSTANCE.getArealist()
        .subscribeOn(NormalExtensionsKt.getIoThread())
        .observeOn(NormalExtensionsKt.getMainThread())
        .subscribe(new ApiObserver<List<AreaVo>>() {
          @Override public void onNext(List<AreaVo> areaVos) {
            list = areaVos;
          }
        });
  }

  // 选择要上传的图片
  private void chooseFile() {
      // Opens the picker for a single item of any media type; the chosen Uri comes back to
      // onActivityResult under REQUEST_CODE_CHOOSE.
      Matisse.from(this)
              .choose(MimeType.ofAll())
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
    // Handles two results: a picked file, which is resolved to a path and uploaded, and a coupon
    // choice.
    if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
      List<Uri> selectUriList = Matisse.obtainResult(data);
      if (selectUriList != null && selectUriList.size() > 0) {
        // Only the first Uri is used, which matches maxSelectable(1) in chooseFile.
        Uri albumUri = selectUriList.get(0);
        String filePath =
            NormalExtensionsKt.getRealPathFromUri(NormalExtensionsKt.appContext, albumUri);
        File file = new File(filePath);
        beforeUpload(file);
      }
    }
    else if(requestCode==1&&resultCode==3){
      send_type=data.getIntExtra("type",0);
      int min=data.getIntExtra("min",100);
      // A coupon is applied only when its "min" is at most the price. For example, at price 199 min
      // 150 applies it and min 200 clears it. A missing "min" defaults to 100.
      if (price-min>=0){
        if (send_type==7){
          choicecoupon.setText("请选择优惠券");
          couponid=0;
          youhui = 0;
          mTv_price.setText("￥" + (price - youhui));
          mTv_order.setText("￥" + (price - youhui));
        }else {
          couponid = data.getIntExtra("couponid", 0);
          String name = data.getStringExtra("name");
          youhui = data.getIntExtra("money", 0);
          choicecoupon.setText(name);
          mTv_price.setText("￥" + (price - youhui));
          mTv_order.setText("￥" + (price - youhui));
        }
      }else {
        choicecoupon.setText("请选择优惠券");
        couponid=0;
        youhui = 0;
        mTv_price.setText("￥" + (price - youhui));
        mTv_order.setText("￥" + (price - youhui));
      }
    }
  }

  /**
   * Fetches an upload token and then passes the file and token to uploadLicence. With no observeOn
   * here, onNext runs on the IO scheduler, so the upload starts from that thread.
   */
  private void beforeUpload(File file) {
    // 获取上传凭证
    // 上传文件
    UserRepository.INSTANCE.getUploadToken()
        .subscribeOn(NormalExtensionsKt.getIoThread())
        .subscribe(new ApiObserver<UploadAvatarTokenData>() {
          @Override public void onNext(UploadAvatarTokenData t) {
            uploadLicence(file, t);
          }
        });
  }

  /**
   * The callback hides the upload prompt and shows the uploaded image from the URL it is given.
   */
  private void uploadLicence(File file, UploadAvatarTokenData data) {
    // 上传文件
    UserRepository.INSTANCE.uploadAvatar(file, data, new Function1<String, Unit>() {
      @Override public Unit invoke(String s) {
        mTv_upload.setVisibility(View.GONE);
        // The returned URL is sent as the licence image in submitOrder; it stays empty if no upload
        // finished.
        zhizhaourl = s;
        Glide.with(SubmitDeviceOrderActivity.this).load(zhizhaourl).into(mIv_zhizhao);
        return null;
      }
    });
  }

  private boolean checkPermission(String permission) {
    if (ActivityCompat.checkSelfPermission(this, permission)
        == PackageManager.PERMISSION_GRANTED) {
        return true;
    } else {
      return false;
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == M_PERMISSION_CODE) {
      // Location starts only when all five entries are granted. Any denial shows a toast and
      // leaves the map without listeners, and nothing here asks again.
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED
          && grantResults[1] == PackageManager.PERMISSION_GRANTED
          && grantResults[2] == PackageManager.PERMISSION_GRANTED
          && grantResults[3] == PackageManager.PERMISSION_GRANTED
          && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
        // 用户同意授权
        onPermissionsGranted();
      } else {
        // 用户拒绝授权
        Toasts.INSTANCE.show("请通过全部权限申请，否则无法执行下一步操作");
      }
    }
  }

  private void onPermissionsGranted() {
    startBluePoint();
  }

  /**
   * Order matters here. geocoderSearch is built before the camera listener is registered because
   * onCameraChangeFinish uses it, and setMyLocationEnabled(true) comes last, after
   * setLocationSource(this), so that the map calls activate to begin locating.
   */
  private void startBluePoint() {
    geocoderSearch = new GeocodeSearch(SubmitDeviceOrderActivity.this);
    aMap.setOnMapLoadedListener(this);
    aMap.setOnMarkerClickListener(this);
    aMap.setOnMapClickListener(this);
    aMap.setLocationSource(this);
    aMap.setOnCameraChangeListener(this);
    aMap.setOnMarkerDragListener(this);
    geocoderSearch.setOnGeocodeSearchListener(this);
    mls = new MyLocationStyle();
    mls.radiusFillColor(Color.argb(100, 0, 0, 180));
    mls.strokeWidth(0f);//定位点边框宽度大小设置0
    mls.anchor(0.5f, 0.7f);// 设置定位点的锚点
    aMap.setMyLocationStyle(mls);// 设置定位样式
    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//视角缩放等级
    CircleOptions circleOptions = new CircleOptions();
    circleOptions.radius(20);// 定位精度
    aMap.addCircle(circleOptions);
    uiSettings = aMap.getUiSettings();
    uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
    aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
  }

  @Override
  protected void initWidgets() {
    super.initWidgets();
  }

  @Override
  protected void onDestroy() {
    // Forwards the lifecycle to the MapView, which the AMap MapView needs along with the onCreate
    // and onSaveInstanceState calls.
    mapView.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);// 必须重写
  }

  // 地图被点击
  @Override
  public void onMapClick(LatLng latLng) {
  }

  // 地图移动
  @Override
  public void onCameraChange(CameraPosition cameraPosition) {

  }

  // 地图移动结束
  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // Stores the new centre in latLng, which onRegeocodeSearched later pairs with the address it
    // looks up.
    this.latLng = cameraPosition.target;
    double latitude = cameraPosition.target.latitude;
    double longitude = cameraPosition.target.longitude;
    Log.e("latitude", latitude + "");
    Log.e("longitude", longitude + "");
    getAddressByLatlng(latLng);
  }

  @Override
  public void onMapLoaded() {
  }

  /**
   * 根据坐标，得到地址信息
   */

  private void getAddressByLatlng(LatLng latLng) {
    LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
    // Searches within 500 metres of the point in AMap coordinates; the answer arrives
    // asynchronously in onRegeocodeSearched.
    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
    geocoderSearch.getFromLocationAsyn(query);
  }

  /**
   * 逆转地理编码回调
   */
  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    // Only a success code with a non-null formatted address changes anything; any other result
    // keeps the previous address and coordinates.
    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
      if (result != null && result.getRegeocodeAddress() != null
          && result.getRegeocodeAddress().getFormatAddress() != null) {
        addressName = result.getRegeocodeAddress().getFormatAddress();
        // The marker title uses the city from the last location fix held in location, if any.
        setMarker(latLng, location == null ? null : location.getCity(), addressName);
        // Overwrites the editable address field, so text typed there is replaced by each new
        // lookup.
        actualAddr = addressName;
        actualLon = latLng.longitude;
        actualLat = latLng.latitude;
        localaddress.setText(actualAddr);
      }
    }
  }

  /**
   * 地图上的检索回调
   */
  @Override
  public void onGeocodeSearched(GeocodeResult result, int rCode) {

  }

  //激活定位
  @Override
  public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
    // Keeps the map's listener so that onLocationChanged can feed the blue dot; deactivate clears
    // it.
    mListener = onLocationChangedListener;
    mLocationClient = new AMapLocationClient(getApplicationContext());
    mLocationClient.setLocationListener(this);
    //设置为高精度定位模式
    mLocationOption = new AMapLocationClientOption();
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    mLocationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
    mLocationOption.setOnceLocation(false);//设置是否只定位一次,默认为false
    mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI，默认为true，强制刷新
    mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
    // Continuous mode with a 20-second interval, though onLocationChanged stops the client after
    // the first successful fix.
    mLocationOption.setInterval(20000);//设置定位间隔,单位毫秒,默认为2000ms
    mLocationClient.setLocationOption(mLocationOption);
    mLocationClient.startLocation();
  }

  @Override
  public void deactivate() {
    mListener = null;
    // The null check covers deactivate being called before activate has created a client.
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // Kept even for failed fixes; the marker titles in onRegeocodeSearched and onMarkerDragEnd
    // read its city.
    this.location = aMapLocation;
    // A fix with a nonzero error code is ignored without a message. The failure toast appears only
    // when the map listener has been cleared or no location object arrived.
    if (mListener != null && location != null) {
      if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
        // 显示系统小蓝点
        mListener.onLocationChanged(location);
        setMarker(new LatLng(location.getLatitude(),location.getLongitude()), location.getCity(), location.getAddress());
        actualAddr = location.getAddress();
        localaddress.setText(location.getAddress());
        actualLon = location.getLongitude();
        actualLat = location.getLatitude();
        // Stops after the first good fix; later map moves set the address and position instead.
        mLocationClient.stopLocation();
      }
    } else {
      Toasts.INSTANCE.show("定位失败");
    }
  }

  /**
   * 标记覆盖物
   */
  private void setMarker(LatLng latLng, String title, String snippet) {
    // Removes the previous marker so that only one is on the map at a time.
    if (mGPSMarker != null) {
        mGPSMarker.remove();
    }
    // Pins the marker by screen pixels at the horizontal centre, 80 dp from the top. On a display
    // 1080 pixels wide, markerX is 540, and the marker stays fixed on screen while the map pans
    // beneath it.
    int markerX = getWindowManager().getDefaultDisplay().getWidth() / 2;
    int markerY = DeviceUtil.dp2px(this, 80);
    markOptions = new MarkerOptions();
    markOptions.draggable(false);
    markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
       getResources(), R.drawable.icon_settlement_address)))
                    .anchor(0.5f, 0.7f);
    mGPSMarker = aMap.addMarker(markOptions);
    mGPSMarker.setPosition(latLng);
    mGPSMarker.setTitle(title);
    mGPSMarker.setSnippet(snippet);
    mGPSMarker.setPositionByPixels(markerX, markerY);
    // The info window opens only when the address text is non-empty.
    if (!TextUtils.isEmpty(snippet)) {
        mGPSMarker.showInfoWindow();
    }
  }

  /**
   * Toggles the info window on each tap, and returning false leaves the event unconsumed.
   */
  public boolean onMarkerClick(Marker marker) {
    if (marker.isInfoWindowShown()) {
      marker.hideInfoWindow();
    } else {
      marker.showInfoWindow();
    }
    return false;

  }

  // 开始拖动
  @Override
  public void onMarkerDragStart(Marker marker) {

  }

  // 拖动中
  @Override
  public void onMarkerDrag(Marker marker) {
    // A drag overwrites the coordinates that are submitted with the order before its address
    // arrives.
    this.latLng = marker.getPosition();
    double latitude = marker.getPosition().latitude;
    double longitude = marker.getPosition().longitude;
    actualLon = longitude;
    actualLat = latitude;
    Log.e("latitude", latitude + "");
    Log.e("longitude", longitude + "");
    // Each drag event starts a new reverse-geocode lookup, which ends in onRegeocodeSearched.
    getAddressByLatlng(latLng);
  }

  // 拖动结束
  @Override
  public void onMarkerDragEnd(Marker marker) {
    // Redraws the marker with the latest address, then stops and destroys the location client the
    // same way deactivate does.
    Log.e("marker", "marker拖拽完成");
    setMarker(latLng, location == null ? null : location.getCity(), addressName);
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
  }

  /**
   * The picker allows times from now to seven days ahead, and the time label starts at the far end
   * of that range. Each selection replaces the label, which submitOrder sends as the appointment
   * time.
   */
  private void initTimerPicker() {
    String beginTime = getCurrent();
    String endTime = getNextWeek();
    mTv_now.setText(endTime);
    mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
      @Override public void onTimeSelected(long timestamp) {
        mTv_now.setText(DateFormatUtils.long2Str(timestamp, true));
      }
    }, beginTime, endTime);

    mTimerPicker.setCancelable(true);
    mTimerPicker.setCanShowPreciseTime(true);
    mTimerPicker.setScrollLoop(true);
    mTimerPicker.setCanShowAnim(true);
  }

  /**
   * Formats the current moment as yyyy-MM-dd HH:mm in the device's default time zone, the same
   * pattern getNextWeek uses.
   */
  public String getCurrent() {
    Date date = new Date();//this object contains the current date value
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    return formatter.format(date);

  }

  public String getNextWeek() {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date date = new Date();
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // Adds seven calendar days, so 09:30 now gives 09:30 on the same weekday next week.
    cal.add(Calendar.DATE, 7);
    return formatter.format(cal.getTime());
  }

  /**
   * Shared handler for the time row and the pay button, both registered in onCreate.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.choice_time:
        mTimerPicker.show("2020-02-28 20:20");
        break;
      case R.id.topay:
       submitOrder(v);
        break;
    }
  }

  private void pay() {
    View view = getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
    mIvWeichatSelect = view.findViewById(R.id.iv_buy_weichat_select);
    mIvAliSelect = view.findViewById(R.id.iv_buy_alipay_select);
    PayBottomDialog dialog = new PayBottomDialog(this, view,
        new int[] { R.id.ll_pay_weichat, R.id.ll_pay_ali, R.id.tv_confirm, R.id.tv_cancel });
    dialog.bottmShow();
    dialog.setOnBottomItemClickListener(new PayBottomDialog.OnBottomItemClickListener() {
      @Override public void onBottomItemClick(PayBottomDialog dialog, View v) {
        switch (v.getId()) {
          case R.id.ll_pay_ali:
            if (PAY_TYPE_ALIBABA != payType) {
              mIvWeichatSelect.setImageDrawable(
                  getResources().getDrawable(R.drawable.icon_check_normal));
              mIvAliSelect.setImageDrawable(
                  getResources().getDrawable(R.drawable.icon_check_checked));
              payType = PAY_TYPE_ALIBABA;
            }
            break;
          case R.id.ll_pay_weichat:
            if (payType != PAY_TYPE_WECHAT) {
              mIvWeichatSelect.setImageDrawable(
                  getResources().getDrawable(R.drawable.icon_check_checked));
              mIvAliSelect.setImageDrawable(
                  getResources().getDrawable(R.drawable.icon_check_normal));
              payType = PAY_TYPE_WECHAT;
            }
            break;
          case R.id.tv_cancel:
            payType = PAY_TYPE_ALIBABA;
            dialog.cancel();
            break;
          case R.id.tv_confirm:
            if (payType == PAY_TYPE_ALIBABA) {
                submitOrder(v);
            }
            break;
        }
      }
    });
  }

  /**
   * 校验信息并提交设备订单
   */
  public void submitOrder(View v) {
    // The checks run in a fixed order, and each failure returns after one toast: company
    // certification, area, phone, then contact name. Only after all of them pass is the progress
    // dialog shown.
    if (UserAccountHelper.INSTANCE.getCompanyid()==0&&UserAccountHelper.INSTANCE.getRole()==1){
      Toasts.INSTANCE.show("您还未认证，暂无法下单");
      return;
    }
    if (cityid==0){
      Toasts.INSTANCE.show("请选择城市区域");
      return;
    }
    // This checks the number typed into the phone field, which the order sends.
    if (TextUtils.isEmpty(mEt_phone.getText().toString().trim())) {
      Toasts.INSTANCE.show("您未填写手机号,暂无法进行预约");
      // An empty phone field also opens ProfileActivity.
      Intent intent = new Intent(SubmitDeviceOrderActivity.this, ProfileActivity.class);
      startActivity(intent);
      return;
    }
    if (TextUtils.isEmpty(realname.getText().toString().trim())){
      Toasts.INSTANCE.show("请填写联系人");
      return;
    }
    dialogUtils.show();
    // DeviceOrder only gathers the values; its fields are then passed one by one to
    // submitDeviceOrder below.
    DeviceOrder order = new DeviceOrder();
    // If neither a location fix nor a map move has set these Doubles, they are sent empty.
    order.longitude = actualLon == null ? "" : actualLon + "";
    order.latitude = actualLat == null ? "" : actualLat + "";
    order.district = actualAddr;
    order.deivcename = categoryname;
    order.mobile = mEt_phone.getText().toString().trim();
    order.address = mEt_detail.getText().toString().trim();
    order.remark = remark;
    order.deviceproblem = problem;
    order.devicecolor = spec;
    order.appointtime = mTv_now.getText().toString().trim();
    // The amount charged after the coupon: price 199 with youhui 20 gives 179.
    order.actual_price = new BigDecimal(price - youhui);
    order.setCategoryid(categoryid);
    // The address sent is the looked-up district text joined directly to the detail field with no
    // separator, and the licence URL is empty when no upload has finished.
    UserRepository.INSTANCE.submitDeviceOrder(order.longitude, order.latitude, order.remark,
        order.district+order.address, order.deivcename, order.deviceproblem, order.devicecolor,
        order.mobile, order.appointtime, order.actual_price, order.getCategoryid(),realname.getText().toString().trim(),cityid,zhizhaourl,couponid)
        .subscribeOn(NormalExtensionsKt.getIoThread())
        .observeOn(NormalExtensionsKt.getMainThread())
        .subscribe(new ApiObserver<String>() {
          // The returned string is passed as the order id to CheckCodeActivity.
          @Override public void onNext(String t) {
            dialogUtils.dismiss();
            Intent intent = new Intent(SubmitDeviceOrderActivity.this, CheckCodeActivity.class);
            intent.putExtra("orderid", t);
            startActivity(intent);
          }

          // Also closes the progress dialog from onFinal, so closing it does not depend on onNext
          // alone.
          @Override public void onFinal() {
            dialogUtils.dismiss();
          }
        });

  }

  /**
   * asyn method that handles alipay sign
   */
  private void getAliPaySign(String merchantNo) {
    UserRepository.INSTANCE.getAliPaySign(merchantNo)
        .subscribeOn(NormalExtensionsKt.getIoThread())
        .observeOn(NormalExtensionsKt.getMainThread())
        .subscribe(new ApiObserver<String>() {
          @Override public void onNext(String submitOrderData) {
            final Runnable payRunnable = new Runnable() {

              @Override public void run() {
                PayTask alipay = new PayTask(SubmitDeviceOrderActivity.this);
                Map<String, String> result = alipay.payV2(submitOrderData, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
              }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
          }
        });
  }

  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused") public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            Toasts.INSTANCE.show("支付成功");
            Intent intent = new Intent(SubmitDeviceOrderActivity.this, CheckCodeActivity.class);
            intent.putExtra("orderid", orderid);
            startActivity(intent);
          } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            Toasts.INSTANCE.show("支付失败");
          }
          break;
        }
        default:
          break;
      }
    }
  };
}
