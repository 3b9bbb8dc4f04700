// Stand-in for NineGridlayout (com.w4lle.library.NineGridAdapter): gives a NineGridlayout its pictures, one view each.
package com.w4lle.library;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NineGridAdapter {

    public NineGridAdapter(Context context, List list) {
    }

    public abstract int getCount();

    public abstract String getUrl(int position);

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int i, View view);
}
