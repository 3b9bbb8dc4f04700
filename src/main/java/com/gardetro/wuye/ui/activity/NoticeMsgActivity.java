/*
 * Lists the user's notice messages and lets a long press delete one after confirmation.
 * initWidgets builds the list adapter over the noticeMsgVos field and wires up the long-press
 * dialog, and initData fetches the list and hands it to the adapter. After a delete succeeds,
 * initData runs again, so the list is refetched from the server rather than edited in place.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.NoticeMsgVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeMsgActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;


    @BindView(R.id.recycle_notice)
    RecyclerView mRecycle_notice;

    /**
     * Built once in initWidgets and reused for every long-press prompt.
     */
    private AlertDialog myDialog;



    SimpleAdapter simpleAdapter = null;
    /**
     * Backing list given to the adapter when it is constructed; the delete handler looks up the
     * message id in it by position.
     */
    List<NoticeMsgVo> noticeMsgVos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_msg;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();

        myDialog = new AlertDialog(this).builder();

        tvTitle.setText("消息");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecycle_notice.setLayoutManager(new LinearLayoutManager(this));

        simpleAdapter = new SimpleAdapter<NoticeMsgVo>(this, noticeMsgVos, R.layout.item_notice_list) {
            @Override
            public void bindData(BaseViewHolder holder, NoticeMsgVo item, int position) {
                TextView title = holder.findTextView(R.id.title);
                TextView content = holder.findTextView(R.id.content);
                TextView time = holder.findTextView(R.id.time);
                title.setText(item.getTitle());
                content.setText(item.getContent());
                time.setText(item.getConvertime());
            }
        };
        mRecycle_notice.setAdapter(simpleAdapter);
        simpleAdapter.setOnLongClickListener(new BaseAdapter.onLongClickListener() {
            @Override
            public void onLongClick(View view, int position) throws Exception {
                myDialog.setGone()
                        .setMsg("确认删除?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                // The id is read from noticeMsgVos at the long-pressed position
                                // when the confirm button is clicked, not when the dialog opens.
                                UserRepository.INSTANCE.deleteNoticeMsg(noticeMsgVos.get(position).getId())
                                        .subscribeOn(NormalExtensionsKt.getIoThread())
                                        .observeOn(NormalExtensionsKt.getMainThread())
                                        .subscribe(new ApiObserver<String>() {

                                            @Override
                                            public void onNext(@NonNull String str) {

                                                // Refetches the whole list on success; on failure,
                                                // only the observer's default handling runs.
                                                initData();//重新调用
                                            }


                                        });
                            }
                        })
                        .show();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();

        // The list is requested with a fixed argument of -1.
        UserRepository.INSTANCE.getNoticeMsgList(-1)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<List<NoticeMsgVo>>() {

                    @Override
                    public void onNext(@NonNull List<NoticeMsgVo> notices) {

                        // The whole list is replaced, and the adapter is told to redraw every row.
                        simpleAdapter.setData(notices);
                        simpleAdapter.notifyDataSetChanged();
                    }


                });
    }
}
