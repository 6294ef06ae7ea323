/*
 * Stand-in for the Tuya home SDK (see TuyaHomeSdk): accounts by country code and phone number.
 * A verification code (type 1 register, 3 reset password) is six random digits, kept in the
 * state's "codes" as the text message would bring it, and used once.
 */
package com.tuya.smart.home.sdk;

import android.util.Log;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

import java.security.SecureRandom;

public class TuyaUser {
    public boolean isLogin() {
        return TuyaCloud.session != null;
    }

    /** The logged-in account, or null. */
    public User getUser() {
        if (TuyaCloud.session == null) {
            return null;
        }
        String[] key = TuyaCloud.session.split("-", 2);
        return TuyaCloud.user(key[0], key[1]);
    }

    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        if (type == 3 && TuyaCloud.user(countryCode, userName) == null) {
            callback.onError("USER_NOT_EXISTS", "account does not exist");
            return;
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        TuyaCloud.codes.put(countryCode + "-" + userName + "-" + type, code);
        TuyaCloud.save();
        // The code only goes to the log, whereas the SDK has the cloud send it to the phone number
        // by text message.
        Log.i("TuyaCloud", "verification code for +" + countryCode + " " + userName + ": " + code);
        callback.onSuccess();
    }

    private static boolean useCode(String countryCode, String phone, int type, String code) {
        String key = countryCode + "-" + phone + "-" + type;
        if (code == null || !code.equals(TuyaCloud.codes.getString(key))) {
            return false;
        }
        TuyaCloud.codes.remove(key);
        return true;
    }

    public void registerAccountWithPhone(String countryCode, String phone, String password, String code, IRegisterCallback callback) {
        if (TuyaCloud.user(countryCode, phone) != null) {
            callback.onError("USER_EXISTS", "account already exists");
        } else if (!useCode(countryCode, phone, 1, code)) {
            callback.onError("CODE_WRONG", "wrong verification code");
        } else {
            User user = new User();
            user.setCountryCode(countryCode);
            user.setUsername(phone);
            user.setPassword(password);
            TuyaCloud.users.add(user);
            TuyaCloud.session = countryCode + "-" + phone;
            TuyaCloud.save();
            callback.onSuccess(user);
        }
    }

    public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
        User user = TuyaCloud.user(countryCode, phone);
        if (user == null || !user.getPassword().equals(password)) {
            callback.onError("USER_PASSWD_WRONG", "wrong account or password");
            return;
        }
        TuyaCloud.session = countryCode + "-" + phone;
        TuyaCloud.save();
        callback.onSuccess(user);
    }

    public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
        User user = TuyaCloud.user(countryCode, phone);
        if (user == null || !useCode(countryCode, phone, 3, code)) {
            callback.onError("CODE_WRONG", "wrong verification code");
            return;
        }
        user.setPassword(newPassword);
        TuyaCloud.save();
        callback.onSuccess();
    }

    public void logout(ILogoutCallback callback) {
        TuyaCloud.session = null;
        TuyaCloud.save();
        callback.onSuccess();
    }

    public void cancelAccount(IResultCallback callback) {
        User user = getUser();
        if (user == null) {
            callback.onError("USER_SESSION_INVALID", "not logged in");
            return;
        }
        TuyaCloud.users.remove(user);
        TuyaCloud.session = null;
        TuyaCloud.save();
        callback.onSuccess();
    }
}
