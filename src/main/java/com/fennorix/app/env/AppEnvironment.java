/*
 * Static helpers for environment data: a server address read once from an asset properties file,
 * locale-based folder paths for comments and documents, external storage state and path, and
 * whether a package is installed. The URL array and a fallback locale live in static fields shared
 * by all callers. They are filled on first use and never reset, so later configuration changes do
 * not refresh them.
 */
package com.fennorix.app.env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;

import com.fennorix.io.codec.StreamDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * 应用环境
 * 获取与应用相关的环境信息或路径
 */
@SuppressLint("NewApi")
public final class AppEnvironment
{
    
    /**
     * Set only when the device language matches no supported entry; once set, getCommentPath
     * returns it on every later call, even if the locale has changed.
     */
    private static String cachedLocale;
    private static final String[] supportedLocales = { "en", "zh" };
    /**
     * Four config values in fixed slots: slot 0 is the server domain, followed by three further
     * URLs; only slot 0 is read in this class.
     */
    private static String[] urlCache;
    private static HashMap<Object, Object> cache = new HashMap<>();
    
    /**
     * Returns cache slot 0, loading the config asset on the first call; returns the literal
     * "error" when the asset cannot be opened or decoded, or when parsing throws.
     */
    private static String loadServerDomain(Context context)
    {
        try
        {
            if (urlCache == null)
            {
                urlCache = new String[4];
                AssetManager assetManager = context.getResources().getAssets();
                InputStream is = null;
                
                try
                {
                    is = assetManager.open("configs/url.config." + "xml");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                byte[] content = null;
                if (is != null)
                {
                    content = StreamDecoder.getInstance().decodeStream(is);
                }
                if (content == null)
                {
                    return "error";
                }
                InputStream inputStream = new ByteArrayInputStream(content);
                Properties props = new Properties();
                // Properties.load reads key=value lines as ISO 8859-1; a missing key leaves its
                // slot null rather than failing.
                props.load(inputStream);
                inputStream.close();
                urlCache[0] = props.getProperty("APPSERVERDOMAIN");
                urlCache[1] = props.getProperty("GETGOOGLEPLAYURL");
                urlCache[2] = props.getProperty("GOOGLEPLAYDEFAULTURL");
                urlCache[3] = props.getProperty("MSGBOARDLOGINURL");
                props.clear();
            }
            return urlCache[0];
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "error";
    }

    private static final String appName = "com.carrot.jh48";

    public static final String getAppUrl(Context context)
    {
        String serverDomain = loadServerDomain(context);
        // No separator is inserted, so any slash must already end the domain value; after a failed
        // load the result starts with "error".
        return serverDomain + appName;
    }
    
    public static final String getCommentPath(Context context)
    {
        String language;
        if (cachedLocale == null)
        {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            Locale locale = config.locale;
            String fullLanguage = locale.getCountry();
            language = locale.getLanguage();
            boolean found = false;
            for (String supported : supportedLocales) {
                if (language.equals(supported)) {
                    found = true;
                    // Simplified Chinese is recognised only for country CN; any other country, or
                    // none, becomes the "zh-rTW" variant.
                    if (language.equals("zh")) {
                        if (fullLanguage.equals("CN")) {
                            language += "-r" + fullLanguage;
                        } else {
                            language += "-rTW";
                        }
                    }
                    break;
                }
            }
            // 只缓存默认语言，匹配到的语言每次重新计算
            if (!found) {
                // Index 0 is "en", so a device set to "fr" ends up with "/comment_en/".
                AppEnvironment.cachedLocale = supportedLocales[0];
                if (AppEnvironment.cachedLocale.equals("zh")) {
                    AppEnvironment.cachedLocale = "zh-rTW";
                }
                language = cachedLocale;
            }
        }
        else
        {
            language = cachedLocale;
        }
        
        // Chinese other than zh-rCN shares the generic folder: "en" gives "/comment_en/", "zh-rCN"
        // gives "/comment_zh-rCN/", and "zh-rTW" gives "/comment/".
        return !language.contains("zh") || (language.contains("zh") && language.equalsIgnoreCase("zh-rCN")) ?
                "/comment_" + language + "/" : "/comment/";
    }
    
    /**
     * 该方法检查外部存储媒体是否已安装
     * @return boolean
     */
    public static boolean isExternalStorageMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 该方法获取外部存储器路径
     * @return String
     */
    public static String getExternalStoragePath()
    {
        return Environment.getExternalStorageDirectory().toString();
    }
    
    public static boolean isGooglePlayInstalled(Context context)
    {
        return isPackageInstalled(context, "com.android.vending");
    }
    
    public static boolean isPackageInstalled(Context context, String packagename)
    {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try 
        {
            // getApplicationInfo throws NameNotFoundException for an absent package, so reaching
            // the next line means the package is installed.
            pm.getApplicationInfo(packagename, 0);
            result = true;
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            // 未安装
        }
        return result;
    }
    
    
    public static String getDocUrl(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        String fullLanguage = locale.getCountry();
        String language = locale.getLanguage();
        // Unlike getCommentPath, every Chinese country is kept and nothing is cached: zh with TW
        // gives ".../doc/zh-rTW", and zh with an empty country gives ".../doc/zh-r".
        if (!language.equals("zh")) {
            return "file:///android_asset/doc/default";
        }
        return "file:///android_asset/doc/" + language + "-r" + fullLanguage;
    }
}
