/*
 * List row for a multi-type adapter: flag picks the row type, and addData builds datas by
 * appending values.
 */
package com.branolio.calculator.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HistoryTypeBean implements MultiItemEntity{

    public int flag ;
    public int type;
    public long id;
    public long times;
    public String time;
    public String datas;

    @Override
    public int getItemType() {
        return flag;
    }

    /** 追加数据，已有数据与非空新值之间以 ":" 分隔 */
    public void addData(String value) {
        // Example: datas "1+2" with value "3" gives "1+2:3"; with value "" it stays "1+2"; with
        // datas empty, value "3" gives "3".
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(datas)) {
            buffer.append(datas);
            if (!TextUtils.isEmpty(value)) {
                buffer.append(":");
            }
        }
        buffer.append(value);
        datas = buffer.toString();
    }
}
