/*
 * Checks how NetWorkConstants chooses server addresses. The api_host meta-data value selects the
 * host pair for a channel, and an unlisted channel falls back to the default. A host stored in
 * preferences replaces the built-in host only once it has been set.
 */
package com.midenix.dongxin.net;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.flyup.common.utils.PreferenceUtil;
import com.flyup.common.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetWorkConstantsTest {

    /**
     * Replaces the app's meta-data in Robolectric's package info, so the next getHost call sees
     * the new channel. The assertions after each call show that getHost reads the meta-data on
     * every call.
     */
    private void setChannel(String channel) {
        PackageInfo info = shadowOf(UIUtils.getContext().getPackageManager())
                .getInternalMutablePackageInfo(UIUtils.getContext().getPackageName());
        Bundle metaData = new Bundle();
        metaData.putString("api_host", channel);
        info.applicationInfo.metaData = metaData;
    }

    @Test
    public void channelChoosesHost() {
        // With no api_host meta-data set, the default host is returned.
        assertEquals("http://api.primary.example", NetWorkConstants.getHost());
        setChannel("paituo_qa");
        assertEquals("http://app.qa.partner.example", NetWorkConstants.getHost());
        assertEquals("http://push.qa.partner.example", NetWorkConstants.getImHost());
        setChannel("unlisted");
        assertEquals("http://api.primary.example", NetWorkConstants.getHost());
    }

    @Test
    public void devHostSettingWinsOnlyWhenSet() {
        // Before any host preference is stored, host() returns the built-in URL_HOST.
        assertEquals(NetWorkConstants.URL_HOST, NetWorkConstants.host());
        PreferenceUtil.putString("host", "http://127.0.0.1:1");
        assertEquals("http://127.0.0.1:1", NetWorkConstants.host());
    }
}
