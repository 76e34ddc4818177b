package com.ralteno.huolicard.bean;

import cn.waterelephant.lib.bean.LibObject;

/**
 * A part of the device fingerprint (TerminalInfoDto).
 */
public class ContactFingerDto extends LibObject {
}
