/*
 * Integer status codes for network and key-position operations: -1 means an unknown error, 0 means
 * no error, and each value from 1 to 17 names a distinct failure such as cancellation, a missing
 * cache, no network, expired key positions or failed decryption.
 */
package com.tencent.tmf.keyboard.net;

public interface NetErrorCode {

    int ERROR_UNKNOWN = -1;
    int ERROR_NONE = 0;
    int ERROR_CANCEL = 1;
    int ERROR_FILE_NOT_FOUND = 2;
    int ERROR_NO_CACHE = 3;
    int ERROR_DUPLICATION_FETCH = 4;
    int ERROR_CONFLICT_DATA = 5;
    int ERROR_NETWORK_NOT_GELIVABLE = 6;
    int ERROR_NO_NERWORK = 7;
    int ERROR_NO_NOTIFY_DATA = 8;
    int ERROR_SERVER_SERVICE_EXCEPTION = 9;
    int ERROR_SERVER_SERVICE_BEFORE_REQUEST = 10;
    int ERROR_INVALID_REQ_PARAM = 11;
    int ERROR_SERVICE_CONFIG_ERROR = 12;
    int ERROR_ENCODE_OUT_OF_RANGE = 13;
    int ERROR_QUERY_DATA_FROM_DCACHE_EXCEPTION = 14;
    int ERROR_KEYPOSITION_EXIPRED = 15;
    int ERROR_RECOVER_FAILED = 16;
    int ERROR_DECRYPT_FAILED = 17;
}
