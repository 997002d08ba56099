package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page screen the batch details inquiry opens: its caption, its page, landscape when asked. */
@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

    @Test
    public void theGivenPageIsShownUnderItsCaptionInLandscape() {
        String url = "http://127.0.0.1:8080/api/breedingContractController/contractDetail.do;JSESSIONID=s1?__ajax=true&mobileLogin=true&contractid=c1";
        Intent intent = new Intent().putExtra("param_title", "养殖批次明细").putExtra("param_url", url).putExtra("param_type", "type_heng");
        MainWebActivity page = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        assertEquals("养殖批次明细", ((TextView) page.findViewById(R.id.textView_caption)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }
}
