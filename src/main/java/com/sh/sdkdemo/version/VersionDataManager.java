/*
 * Reads a resource version number from a URL's ?v= query through one eagerly created shared
 * instance.
 */
package com.sh.sdkdemo.version;

public class VersionDataManager {
    public static int DEFULT_VERSION = 99978;

    private final static VersionDataManager m_instance = new VersionDataManager();

    public static VersionDataManager instance(){
        return m_instance;
    }

    public int GetVersionByFullUrl(String url)
    {
        int version = DEFULT_VERSION;
        try
        {
            // "a.png?v=12" splits into two parts and gives 12. "a.png?v=3&x=1" fails parsing and,
            // like a URL without ?v= or a null URL, gives DEFULT_VERSION.
            String[] parts = url.split("\\?v=");
            if (parts.length >= 2)
                version = Integer.parseInt(parts[1]);
        }
        catch (Exception e)
        {
        }
        return version;
    }
}
