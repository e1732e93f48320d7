/*
 * Checks two pure helpers and runs without Robolectric. VersionDataManager turns the v query of a
 * URL into an int version and falls back to DEFULT_VERSION when v is absent or not a number.
 * HttpUtil.formartJsonToUrl appends a JSON object's pairs to a base URL as a query string.
 */
package com.sh.sdkdemo.my;

import static org.junit.Assert.assertEquals;

import com.sh.sdkdemo.version.VersionDataManager;

import org.json.JSONObject;
import org.junit.Test;

public class UrlTest {

    @Test
    public void versionComesFromTheVQueryOrIsTheDefault() {
        VersionDataManager versions = VersionDataManager.instance();
        assertEquals(12, versions.GetVersionByFullUrl("https://cdn.example/a/b.png?v=12"));
        assertEquals(VersionDataManager.DEFULT_VERSION, versions.GetVersionByFullUrl("https://cdn.example/a/b.png"));
        assertEquals(VersionDataManager.DEFULT_VERSION, versions.GetVersionByFullUrl("https://cdn.example/a/b.png?v=beta"));
    }

    @Test
    public void jsonBecomesTheQueryOfTheUrl() throws Exception {
        JSONObject json = new JSONObject().put("k1", "v1").put("k2", "v2");
        assertEquals("https://h.example/p?k1=v1&k2=v2", HttpUtil.formartJsonToUrl("https://h.example/p", json));
    }
}
