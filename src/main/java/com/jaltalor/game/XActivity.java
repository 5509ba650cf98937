package com.jaltalor.game;

import android.app.Activity;
import android.os.Bundle;

import com.jaltalor.common.LogUtils;

/**
 * 没有广告可放时 (IdleTask, 激励视频没有/正忙/失败) 打开的空白页: 它一打开就关上, 把屏幕交还游戏, 游戏因此经过一次
 * 暂停/恢复, 不再等一个不会来的广告.
 */
public class XActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("XActivity: no ad, back to the game");
        finish();
    }
}
