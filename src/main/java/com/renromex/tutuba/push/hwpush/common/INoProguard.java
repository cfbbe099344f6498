package com.renromex.tutuba.push.hwpush.common;

/**
 * 禁止在proguard中进行混淆处理的类的接口
 */
public interface INoProguard {

}
