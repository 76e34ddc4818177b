/*
 * Groups three device-data payloads, for the address book, call records and SMS, into one object
 * that Gson maps to and from JSON under the keys given in each @SerializedName. It extends
 * LibObject and has only plain get/set pairs with no checks, so each part stays null until it is
 * set.
 */
package com.ralteno.huolicard.bean;

import cn.waterelephant.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * 设备信息指纹封装对象
 */
public class TerminalInfoDto extends LibObject {

    /**
     * The JSON keys differ from the Java field names, so a field can be renamed freely, but
     * changing an annotation string changes the JSON key that is read and written.
     */
    @SerializedName("terminalAddressBookDto")
    private ContactFingerDto mTerminalAddressBookDto;

    @SerializedName("terminalCallRecordsDto")
    private CallLogFingerDto mTerminalCallRecordsDto;

    @SerializedName("terminalSMSDto")
    private SMSFingerDto mTerminalSMSDto;

    public ContactFingerDto getTerminalAddressBookDto() {
        return mTerminalAddressBookDto;
    }

    public void setTerminalAddressBookDto(ContactFingerDto mTerminalAddressBookDto) {
        this.mTerminalAddressBookDto = mTerminalAddressBookDto;
    }

    public CallLogFingerDto getTerminalCallRecordsDto() {
        return mTerminalCallRecordsDto;
    }

    public void setTerminalCallRecordsDto(CallLogFingerDto mTerminalCallRecordsDto) {
        this.mTerminalCallRecordsDto = mTerminalCallRecordsDto;
    }

    public SMSFingerDto getTerminalSMSDto() {
        return mTerminalSMSDto;
    }

    public void setTerminalSMSDto(SMSFingerDto mTerminalSMSDto) {
        this.mTerminalSMSDto = mTerminalSMSDto;
    }
}
