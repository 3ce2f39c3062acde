/*
 * Holds one article's display fields with its ad controller, listener and context as a Lombok bean
 * whose setters return void. copy() makes a second entry that shares the same referenced objects.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = false)
public class ArticleEntry {
    private AdLoadController2 controller;
    private int level;
    private String imageUrl;
    private String title;
    @Nullable private AdListener3 listener;
    private Context context; // 上下文引用
    private SlotState slot;
    private String url;
    private int rank;
    private String author;
    private boolean pinned;
    private String summary;
    private int priority;
    private boolean visible;
    private int mode;
    private Cursor2 cursor;


    @Data
    public static class Cursor2 {
        /**
         * Lombok makes this setter private, so other code changes version only through
         * incrementVersion. There, synchronized keeps ++ atomic, and volatile lets getter reads
         * see the result.
         */
        @Setter(AccessLevel.PRIVATE)
        private volatile int version = 0;
        private int index;
        private AdConfig3 config;
        private long timestamp;

        public synchronized void incrementVersion() {
            this.version++;
        }
    }

    // 浅拷贝，不复制 priority
    public ArticleEntry copy() {
        ArticleEntry entry = new ArticleEntry();
        entry.controller = this.controller;
        entry.level = this.level;
        entry.imageUrl = this.imageUrl;
        entry.title = this.title;
        entry.listener = this.listener;
        entry.context = this.context;
        entry.slot = this.slot;
        entry.url = this.url;
        entry.rank = this.rank;
        entry.author = this.author;
        entry.pinned = this.pinned;
        entry.summary = this.summary;
        // @Data equals also compares priority, so a copy of an entry with priority 5 has priority
        // 0 and is not equal to it.
        entry.visible = this.visible;
        entry.mode = this.mode;
        // The cursor is shared, so incrementVersion on either entry changes both.
        entry.cursor = this.cursor;
        return entry;
    }
}
