/*
 * Enumerates three device types, with no fields or methods attached.
 */
package com.milelia.emsfit.util;

public enum DeviceTypeEnum {
    EIGHT,      //8路设备
    FOUR,
    EIGHT_BTA;
}//DeviceTypeEnum
