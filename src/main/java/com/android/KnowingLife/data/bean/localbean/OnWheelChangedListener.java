package com.android.KnowingLife.data.bean.localbean;

import com.android.KnowingLife.ui.widget.entity.WheelView;

/**
 * 滚轮监听器
 */
public interface OnWheelChangedListener {

    /** 滚轮当前值改变时的回调方法 */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
