// Stand-in for the WakeApp push ad SDK: the push ad events a listener takes.
package com.wakeapp.interpush.ad.iface;

public interface AdListen {
    void onPrepare(boolean isSuccess);

    void onShow(String adType);

    void onClick(String adType);

    void onClose();

    void onFailure();
}
