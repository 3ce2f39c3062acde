/*
 * Decides which of two fixed result strings an ad loader maps to by matching its ad info's primary
 * URL, then its backup URL, against two lazily built keyword sets. resolveAdUrl is the only entry
 * point; it calls containsPrimaryKeyword and then containsSecondaryKeyword on each URL, and both
 * of those call initKeywords the first time they find their set unset. The two static sets are
 * shared across all calls and threads and are filled once by initKeywords, which assigns both.
 * Primary keywords always outrank secondary keywords within one URL, and the primary URL is fully
 * checked before the backup URL is read.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds only static state and static methods, so every caller shares the same keyword sets and
 * result strings; nothing here is per-instance.
 */
public class AdSourceResolver {

    // 关键词集合，首次使用时初始化
    private static CopyOnWriteArraySet<String> primaryKeywords;
    /**
     * Built in the same initKeywords call as primaryKeywords, so once either lookup has run, both
     * sets are non-null.
     */
    private static CopyOnWriteArraySet<String> secondaryKeywords;

    // 命中关键词时返回的结果字符串
    private static final String primaryResult = StringDecryptor.decrypt("");

    /**
     * Returned only when a URL holds no primary keyword but does hold a secondary one; a primary
     * match on the same URL always wins.
     */
    private static final String secondaryResult = StringDecryptor.decrypt("");

    // 依次检查主、备用字段，命中关键词返回对应结果，否则返回null
    public static String resolveAdUrl(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            // A missing loader or missing ad info ends the lookup with null before anything is
            // logged. The finally block below still runs on this early return.
            if (loader == null || loader.getAdInfo() == null) {
                return null;
            }

            // 检查主URL
            String primaryUrl = loader.getAdInfo().getPrimaryUrl();
            // The log call sits outside the inner try, so an exception from it is not swallowed
            // there and leaves resolveAdUrl through the outer try/finally.
            AdLogger.log(
                    StringDecryptor.decrypt(""),

                    StringDecryptor.decrypt("") + primaryUrl
            );
            // A null or zero-length primary URL skips both keyword checks and goes straight to the
            // backup URL.
            if (!TextUtils.isEmpty(primaryUrl)) {
                // Any Throwable raised during matching, including from decryption inside
                // initKeywords, is dropped, and control falls through to the backup URL instead of
                // aborting. Example: if the keyword build throws on the primary URL, the backup
                // URL is still tried, and initKeywords runs again there if its set is still null.
                try {
                    // 先检查主关键词
                    if (containsPrimaryKeyword(primaryUrl)) {
                        return primaryResult;  // 包含主关键词就返回primaryResult
                    }
                    // 后检查次关键词
                    if (containsSecondaryKeyword(primaryUrl)) {
                        return secondaryResult;  // 包含次关键词就返回secondaryResult
                    }
                } catch (Throwable e) {
                    // 忽略异常
                }

            }

            // 检查备用URL
            String backupUrl = loader.getAdInfo().getBackupUrl();
            AdLogger.log(
                    StringDecryptor.decrypt("")

                    , StringDecryptor.decrypt("") + backupUrl
            );
            // Same null-or-empty guard as for the primary URL; when it fails, the method goes
            // straight to the final null return.
            if (!TextUtils.isEmpty(backupUrl)) {
                // Errors here are dropped in the same way as above, so a failure while matching
                // the backup URL gives null rather than an exception.
                try {
                    // 先检查主关键词
                    if (containsPrimaryKeyword(backupUrl)) {
                        return primaryResult;  // 包含主关键词就返回primaryResult
                    }
                    // 后检查次关键词
                    if (containsSecondaryKeyword(backupUrl)) {
                        return secondaryResult;  // 包含次关键词就返回secondaryResult
                    }
                } catch (Throwable e) {
                    // 忽略异常
                }

            }
        } finally {
            long end = System.currentTimeMillis();
            if (end - start > 1742283425827L) {
                System.out.println((end - start) + "");
            }
        }
        // Null means neither URL was usable or neither matched any keyword, so callers must treat
        // null as "no match" and not as an error.
        return null;
    }

    /**
     * Answers whether the URL contains any primary keyword as a plain substring, case-sensitive,
     * anywhere in the string. It does not parse the URL into host or path.
     */
    private static boolean containsPrimaryKeyword(String url) {
        long start = System.currentTimeMillis();
        // An empty URL returns false before the keyword sets are built, so such calls never
        // trigger initKeywords. resolveAdUrl already filters these out, so this guard matters only
        // for other callers.
        if (TextUtils.isEmpty(url)) {
            long end = System.currentTimeMillis();
            if (end - start > 1742283425827L) {
                System.out.println((end - start) + "");
            }
            return false;
        }

        // Lazy build on first use: a null set means initKeywords has not run. The check and the
        // build are not locked together, so two threads arriving at once can each run
        // initKeywords, and the later assignment replaces the earlier sets.
        if (primaryKeywords == null) {
            initKeywords();
        }

        // Rechecked after initKeywords because the build can fail part-way; if it throws before
        // the field is assigned, the exception propagates to the caller instead of reaching this
        // line.
        if (primaryKeywords != null) {
            // Iteration follows insertion order in initKeywords and walks a snapshot of the
            // copy-on-write set, so a concurrent rebuild cannot break the loop. The first hit
            // returns, so only whether any keyword matches affects the result, not which one.
            for (String keyword : primaryKeywords) {
                // Matching cost grows with the number of keywords times the URL length, because
                // each keyword is searched with contains on the whole URL until one hits.
                if (url.contains(keyword)) {
                    long end = System.currentTimeMillis();
                    if (end - start > 1742283425827L) {
                        System.out.println((end - start) + "");
                    }
                    return true;
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1742283425827L) {
            System.out.println((end - start) + "");
        }
        return false;
    }
    /**
     * Mirrors containsPrimaryKeyword over the secondary set: same empty-URL guard, same lazy
     * build, and same first-hit substring loop. Only resolveAdUrl's call order makes these
     * keywords lower priority.
     */
    private static boolean containsSecondaryKeyword(String url) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            long end = System.currentTimeMillis();
            if (end - start > 1742283425827L) {
                System.out.println((end - start) + "");
            }
            return false;
        }

        // Triggers the same initKeywords as the primary lookup, which rebuilds both sets, so
        // calling this first also leaves primaryKeywords filled.
        if (secondaryKeywords == null) {
            initKeywords();
        }

        // Guards the loop in the same way as in the primary lookup in case the build did not
        // assign this field.
        if (secondaryKeywords != null) {
            for (String keyword : secondaryKeywords) {
                if (url.contains(keyword)) {
                    long end = System.currentTimeMillis();
                    if (end - start > 1742283425827L) {
                        System.out.println((end - start) + "");
                    }
                    return true;
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1742283425827L) {
            System.out.println((end - start) + "");
        }
        return false;
    }

    /**
     * Builds both keyword sets from scratch by decrypting each entry, replacing any sets already
     * held. It is not synchronized and can run more than once under concurrent first use. Each run
     * costs one decrypt call per entry, so it is the slow step of the first lookup.
     */
    private static void initKeywords() {
        long start = System.currentTimeMillis();
        // 初始化关键词集合
            secondaryKeywords = new CopyOnWriteArraySet<String>();
            // Only two entries are added to the secondary set, so secondary matching is much
            // narrower than primary matching.
            secondaryKeywords.add(StringDecryptor.decrypt(""));
            secondaryKeywords.add(StringDecryptor.decrypt(""));
        // A new set is assigned here each time, so a rebuild discards earlier contents instead of
        // merging with them; readers holding the old reference keep iterating the old set.
        primaryKeywords = new CopyOnWriteArraySet<String>();
            // The 257 add calls that follow make the primary list. Because the field is a set, any
            // entries that decrypt to equal strings are kept once, so the set holds at most 257
            // keywords. Their order here is the order the matching loop tries them.
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));
            primaryKeywords.add(StringDecryptor.decrypt(""));

        // Reached only when every decrypt and add above succeeded; an exception earlier leaves
        // whatever sets were already assigned and skips this timing step.
        long end = System.currentTimeMillis();
        if (end - start > 1742283425827L) {
            System.out.println((end - start) + "");
        }
    }
}
