// Stand-in for Sophix (com.taobao.sophix), the hot-patch SDK, which is not served: there are no
// patches here, so queryAndLoadNewPatch does nothing.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
