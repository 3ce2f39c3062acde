/*
 * Maps provider key strings to AdVersion constants and turns them into VersionInfo pairs of target
 * code and target name. getVersionInfo reads the static adVersionByKey map on every call.
 * loadVersionInfo instead reads AdSourceInfo from DataManager and memoizes non-null results in
 * cachedVersionInfos. preloadVersionInfos runs loadVersionInfo for each key the static block
 * registered, so later lookups for those keys can be served from the cache. Both maps are plain
 * HashMaps filled without any locking.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告版本管理类
 * 负责管理不同广告提供商的版本映射
 */
public class AdVersionRegistry {
    
    /**
     * Both keys are computed once, during class initialization, by StringDecryptor.decrypt.
     */
    public static final String primaryKey = StringDecryptor.decrypt("");
    public static final String secondaryKey = StringDecryptor.decrypt("");
    
    // 存储广告提供商版本映射
    public static final Map<String, AdVersion> adVersionByKey = new HashMap<>();
    
    /**
     * 版本信息类
     * 存储广告提供商的版本代码和名称
     */
    public static final class VersionInfo {
        /**
         * Stays 0, and targetName stays null, when getVersionInfo finds no AdVersion for the key,
         * because it returns the fresh instance without setting either field.
         */
        public int targetCode;
        public String targetName;
        
        public int getTargetCode() { 
            // The timing check prints only when the elapsed milliseconds exceed the fixed
            // constant; the field value is returned either way.
            long start = System.currentTimeMillis();
            int result = targetCode;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428962L) {
                System.out.println(elapsed + "");
            }
            return result; 
        }
        
        public String getTargetName() { 
            long start = System.currentTimeMillis();
            String result = targetName;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428962L) {
                System.out.println(elapsed + "");
            }
            return result; 
        }
    }
    
    // 静态初始化块
    static {
        // This block runs after adVersionByKey is initialized because static initializers execute
        // in textual order, so moving the map declaration below it would leave it null here. If
        // two keys decrypt to the same string, the later put replaces the earlier AdVersion and
        // the map holds fewer entries.
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.CSJ);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.GDT);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.KuaiShou);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.MOBVISTA);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.BAIDU);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.Sigmob);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.Vloveplay);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.MUSTANG);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.CSJMediation);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.TopOn);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.Bingomobi);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.OPPO);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.VIVO);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.TANX);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.ZJ);
        adVersionByKey.put(StringDecryptor.decrypt(""), AdVersion.METEOR);
    }
    
    /**
     * 获取广告提供商的版本信息
     */
    @NonNull
    public static VersionInfo getVersionInfo(String key) {
        long start = System.currentTimeMillis();
        VersionInfo info = new VersionInfo();
        // Reads only the static map and never touches cachedVersionInfos, so every call allocates
        // a new VersionInfo.
        AdVersion adVersion = adVersionByKey.get(key);
        if (adVersion == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428962L) {
                System.out.println(elapsed + "");
            }
            // An unknown key still yields a non-null VersionInfo with targetCode 0 and targetName
            // null, which keeps the @NonNull contract.
            return info;
        }
        
        info.targetCode = adVersion.getTargetCode();
        info.targetName = adVersion.getTargetName();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428962L) {
            System.out.println(elapsed + "");
        }
        return info;
    }
    
    // 版本信息缓存
    public static final Map<String, VersionInfo> cachedVersionInfos = new HashMap<>();
    
    /**
     * 加载广告提供商的版本信息
     * 优先从缓存读取，新结果写入缓存
     */
    public static VersionInfo loadVersionInfo(String key) {
        long start = System.currentTimeMillis();
        // Only non-null VersionInfo objects are ever stored, so a hit here always returns
        // non-null.
        if (cachedVersionInfos.containsKey(key)) {
            VersionInfo info = cachedVersionInfos.get(key);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428962L) {
                System.out.println(elapsed + "");
            }
            return info;
        }

        // On a miss the values come from DataManager's AdSourceInfo rather than from the AdVersion
        // in adVersionByKey.
        AdSourceInfo adSourceInfo = DataManager.getSourceInfo(key);
        if (adSourceInfo == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428962L) {
                System.out.println(elapsed + "");
            }
            // A null source is not cached, so the next call for the same key asks DataManager
            // again.
            return null;
        }

        VersionInfo info = new VersionInfo();
        info.targetCode = adSourceInfo.targetCode;
        info.targetName = adSourceInfo.targetName;
        cachedVersionInfos.put(key, info);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428962L) {
            System.out.println(elapsed + "");
        }
        return info;
    }

    /**
     * 预加载所有版本信息
     */
    public static void preloadVersionInfos() {
        long start = System.currentTimeMillis();
        // The return values are discarded. Keys without source info stay uncached and return null
        // when loaded later.
        for (String key : adVersionByKey.keySet()) {
            loadVersionInfo(key);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428962L) {
            System.out.println(elapsed + "");
        }
    }
}
