package com.valbelio.mitch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.fragment.FarmerFragment;
import com.valbelio.zhogmanager.custom.ListViewWithNavgation;

import org.junit.Test;

import java.lang.reflect.Field;

/** The framework's services as the app reaches them: the upload/download pool the screens bind, and the reboot receiver. */
public class ServicesTest extends AppTestBase {

    @Test
    public void aRebootClearsTheOfflineTimeBase() {
        login();
        assertNotNull(MTimeManager.getCurrentTime(app()));
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(MTimeManager.getCurrentTime(app()));
    }

    @Test
    public void theFarmerTabsPullToRefreshDownloadsOnThePoolServiceAndReloadsTheList() throws Exception {
        bindThreadPool();
        MainActivity main = login();
        View tab = tab(main, R.id.radioButton_farmer, FarmerFragment.class);
        ListViewWithNavgation list = tab.findViewById(R.id.listView_feeder_list);
        waitFor(() -> ((ListView) list.getChildAt(0)).getAdapter() != null);

        // the user pulls the list down
        SwipeRefreshLayout refresh = tab.findViewById(R.id.layout_refresh);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // the list is reloaded, and the spinner stopped, only once the pool has run the download
        waitFor(() -> !refresh.isRefreshing());
        assertFalse(shadowOf(app()).getBoundServiceConnections().isEmpty());
    }
}
