// Stand-in for the YunTu ad SDK (an ad service, see README). An ad error.
package com.zhkg.yuntu.domain;

public class YunTuError {
    public final String code;
    public final String msg;

    public YunTuError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "YunTuError{code=" + code + ", msg=" + msg + "}";
    }
}
