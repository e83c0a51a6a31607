// Stand-in for the WakeApp push ad SDK: one push ad.
package com.wakeapp.interpush.ad.iface;

public interface AD {
    void setPosAndWH(int x, int y, int width, int height);

    void show();

    void close();
}
