package com.ads.core;

/**
 * 广告状态 (AdBase) 的种类: 插屏 (CONNECT 先连接后展示, INTERSTITIAL 展示已加载的或全屏视频), 原生 (START 先连接后展示,
 * RETRY 展示已加载的), 激励视频, 开屏, 悬浮图标; IDLE 没有广告.
 */
public enum AdType {
    CONNECT, INTERSTITIAL, START, RETRY, REWARD_VIDEO, SPLASH, FLOAT_ICON, IDLE
}
