/*
 * Binds each User of an account list into an avatar, title and remark row, and lets a long press
 * delete the account. The long press fills in and shows the shared confirm dialog. Confirming
 * calls UserRepository.deleteAccount on the io thread. Only when that call emits on the main
 * thread does the User leave mDatas and the list redraw.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.User;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.widget.dialog.AlertDialog;

import java.util.List;

public class AccountListAdapter extends SimpleAdapter<User> {

    private TextView title;
    private TextView remark;
    private ImageView imageViewBig;
    private Context mContext;

    /**
     * Built once in the constructor and shared by every row; each long press sets its message and
     * positive button again before showing it.
     */
    private AlertDialog myDialog;

    public AccountListAdapter(Context mContext, List<User> list) {
        super(mContext, list, R.layout.item_account_list);
        this.mContext = mContext;
        myDialog = new AlertDialog(mContext).builder();

    }

    @Override
    public void bindData(BaseViewHolder holder, User data, int position) {
        imageViewBig = holder.findImageView(R.id.avatar);
        // Falls back to the feiyong drawable when the user has no avatar URL.
        Glide.with(mContext).load(data.getAvatar()==null? R.drawable.feiyong:data.getAvatar()).into(imageViewBig);
        title = holder.findTextView(R.id.nickname);
        remark = holder.findTextView(R.id.remark);
        remark.setText(data.getAppkey() == null ? "" : data.getAppkey());
        // The nickname is shown when present; otherwise the username is shown.
        title.setText(data.getNickname() == null ? data.getUsername(): data.getNickname());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                myDialog.setGone().setMsg("确认删除?").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final User user = data;
                        // The listener closes over this bind's User, so the delete targets the row
                        // that was pressed.
                        UserRepository.INSTANCE.deleteAccount(user.getUserId())
                                .subscribeOn(NormalExtensionsKt.getIoThread())
                                .observeOn(NormalExtensionsKt.getMainThread())
                                .subscribe(new ApiObserver<String>() {
                                    @Override
                                    public void onNext(String data) {
                                        // Removes by equals rather than by index, so the right
                                        // entry goes even if positions shifted while the request
                                        // ran.
                                        mDatas.remove(user);
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                }).show();
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }


}
