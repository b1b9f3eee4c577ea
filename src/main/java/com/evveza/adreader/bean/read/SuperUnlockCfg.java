package com.evveza.adreader.bean.read;

/**
 * 超级解锁（一次解锁多章）配置
 */
public class SuperUnlockCfg {
}
