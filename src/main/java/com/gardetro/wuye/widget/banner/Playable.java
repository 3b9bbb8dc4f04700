/*
 * Lets AutoPlayer move a pager and read its page count and position.
 */
package com.gardetro.wuye.widget.banner;

public interface Playable {

    /**
     * 界面跳转到某一个
     *
     * @param position 位置
     */
    void playTo(int position);

    void playNext();

    int getTotal();

    int getCurrentPosition();
}
