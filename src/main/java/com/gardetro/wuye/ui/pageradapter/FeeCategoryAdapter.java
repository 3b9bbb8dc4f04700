/*
 * Binds User items into the item_account_list row, showing the avatar, the appkey and a title. The
 * avatar falls back to the feiyong drawable when missing, and the title is the nickname, or the
 * username when the nickname is null. No long-press handling is attached to the rows.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.User;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.widget.dialog.AlertDialog;

import java.util.List;

public class FeeCategoryAdapter extends SimpleAdapter<User> {

    private TextView title;
    private TextView remark;
    private ImageView imageViewBig;
    private Context mContext;

    private AlertDialog myDialog;

    public FeeCategoryAdapter(Context mContext, List<User> list) {
        super(mContext, list, R.layout.item_account_list);
        this.mContext = mContext;
        myDialog = new AlertDialog(mContext).builder();

    }

    @Override
    public void bindData(BaseViewHolder holder, User data, int position) {
        imageViewBig = holder.findImageView(R.id.avatar);
        Glide.with(mContext).load(data.getAvatar()==null? R.drawable.feiyong:data.getAvatar()).into(imageViewBig);
        title = holder.findTextView(R.id.nickname);
        remark = holder.findTextView(R.id.remark);
        // The appkey is passed straight through, with no empty-string fallback for null.
        remark.setText(data.getAppkey());
        title.setText(data.getNickname() == null ? data.getUsername(): data.getNickname());

    }


}
