/*
 * Mutable holder for an auth or sign-in result: an int code, a count, an enabled flag, six strings
 * and one nested Entry record. AppBootstrap.requestRewardAd creates one with only the code set to
 * report a failed WeChat send. equals, hashCode and toString each cover the same ten fields, and
 * Entry does the same for its eight, so equal objects always share a hash. Neither class validates
 * anything: setters accept null and any int, and references are stored and returned as they are.
 */
package unnamed;

import java.util.Arrays;

/**
 * A new instance starts with code 0, count 0, enabled false and every reference field null, so
 * isCodeZero is true until setCode changes it.
 */
public class AuthParams {

    /**
     * Result code; zero is the only value isCodeZero accepts.
     */
    private int code;
    private String label;
    private int count;
    private String note;
    private String owner;
    /**
     * The nested record, compared and hashed through Entry's own equals and hashCode.
     */
    private Entry content;
    private String name;
    private String path;
    private String key;
    private boolean enabled = false;

    @Override
	public boolean equals(Object o) {
// The checks run from cheapest to costliest and return false at the first field that differs:
// identity, type, canEqual, the three primitives, then six strings and content, each compared
// null-safely.
long ltF=System.currentTimeMillis();		if (o == this) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return true;
		}
		// A null argument fails instanceof, so it returns false here rather than throwing.
		if (!(o instanceof AuthParams)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		AuthParams other = (AuthParams) o;
		// Asks the other object whether it accepts this one, so a subclass that overrides canEqual
		// can refuse equality in both directions and keep equals symmetric.
		if (!other.canEqual(this)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		// Example: code 0 against code -3 returns false here, before any string is read.
		if (this.getCode() != other.getCode()) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		if (this.getCount() != other.getCount()) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		if (this.isEnabled() != other.isEnabled()) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		Object this$path = this.getPath();
		Object other$path = other.getPath();
		// Null-safe comparison: two nulls count as equal, a null against a value does not, and
		// otherwise String.equals decides.
		if (this$path == null ? other$path != null : !this$path.equals(other$path)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		Object this$owner = this.getOwner();
		Object other$owner = other.getOwner();
		// Owner is compared next, by the same null-safe rule.
		if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		// These locals hold key, and the next check compares label, both by the same null-safe
		// rule.
		Object this$label = this.getKey();
		Object other$label = other.getKey();
		if (this$label == null ? other$label != null : !this$label.equals(other$label)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		Object this$key = this.getLabel();
		Object other$key = other.getLabel();
		if (this$key == null ? other$key != null : !this$key.equals(other$key)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		// Name and then note follow, in that order.
		Object this$note = this.getName();
		Object other$note = other.getName();
		if (this$note == null ? other$note != null : !this$note.equals(other$note)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		Object this$path2 = this.getNote();
		Object other$path2 = other.getNote();
		if (this$path2 == null ? other$path2 != null : !this$path2.equals(other$path2)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
		Object this$content = this.getContent();
		Object other$content = other.getContent();
		// Content is compared by Entry.equals, which checks all eight Entry fields, including the
		// tags element by element.
		if (this$content == null ? other$content != null : !this$content.equals(other$content)) {
			long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return false;
		}
// Reached only when all ten fields match.
long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return true;
	}

    @Override
	public int hashCode() {
		long gtF=System.currentTimeMillis();
        // Starts from 59, folds in code and count, then adds 79 when enabled or 97 otherwise.
        // Example: code 1, count 2, disabled gives 59*(59*60+2)+97 = 209075.
        int result = 59 * (59 * (59 + this.getCode()) + this.getCount()) + (this.isEnabled() ? 79 : 97);
        Object path = this.getPath();
        // Each reference field multiplies the running result by 59 and adds its hash, or 43 when
        // null. Continuing the example with a null path: 59*209075+43 = 12335468. Int overflow
        // wraps silently.
        result = 59 * result + (path == null ? 43 : path.hashCode());
        Object owner = this.getOwner();
        result = 59 * result + (owner == null ? 43 : owner.hashCode());
        // The fields are the same ten that equals compares, which keeps equal objects on equal
        // hashes.
        Object key = this.getKey();
        result = 59 * result + (key == null ? 43 : key.hashCode());
        Object label = this.getLabel();
        result = 59 * result + (label == null ? 43 : label.hashCode());
        Object name = this.getName();
        result = 59 * result + (name == null ? 43 : name.hashCode());
        Object note = this.getNote();
        result = 59 * result + (note == null ? 43 : note.hashCode());
        Object content = this.getContent();
// Content's hash comes from Entry.hashCode, which covers the same fields as Entry.equals.
long lietme = System.currentTimeMillis() - gtF;if(lietme > 1742283424048L) {System.out.println(lietme + "");}return 59 * result + (content == null ? 43 : content.hashCode());
	}

    @Override
	public String toString() {
		// Joins decrypted label pieces with each field value. String concatenation prints a null
		// field as "null", and content appears through Entry.toString.
		long toF=System.currentTimeMillis();String toS= StringDecryptor.decrypt("")
               + this.getCode() + StringDecryptor.decrypt("") + this.getPath() + StringDecryptor.decrypt("")
               + this.getOwner() + StringDecryptor.decrypt("") + this.getCount() + StringDecryptor.decrypt("")
               + this.getKey() + StringDecryptor.decrypt("") + this.getLabel() + StringDecryptor.decrypt("")
               + this.getName() + StringDecryptor.decrypt("") + this.getNote() + StringDecryptor.decrypt("")
               + this.getContent() + StringDecryptor.decrypt("") + this.isEnabled() + StringDecryptor.decrypt("");
long lietme = System.currentTimeMillis() - toF;if(lietme > 1742283424048L) {System.out.println(lietme + "");}return toS;
	}

    
	/**
	 * Accepts null, which equals then matches only against another null name.
	 */
	public void setName(String name) {
		long greF=System.currentTimeMillis();
        this.name = name;
long lietme = System.currentTimeMillis() - greF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	/**
	 * True for any AuthParams, including subclass instances; because the method is public and not
	 * final, a subclass can override it to narrow equality.
	 */
	public boolean canEqual(Object other) {
		long GtF=System.currentTimeMillis();boolean lietme = other instanceof AuthParams;
		long lietme2 = System.currentTimeMillis() - GtF;if(lietme2 > 1742283424048L) {System.out.println(lietme2 + "");}return lietme;
	}

    
	/**
	 * Plain read of key; equals compares it right after owner.
	 */
	public String getKey() {
		long ggF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - ggF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.key;
	}

    
	public int getCount() {
		long rtF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - rtF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.count;
	}

    
	public String getName() {
		long gtF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - gtF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.name;
	}

    
	/**
	 * Accepts null; a null owner hashes as 43.
	 */
	public void setOwner(String owner) {
		long greF=System.currentTimeMillis();
        this.owner = owner;
long lietme = System.currentTimeMillis() - greF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	/**
	 * Switches hashCode between its 79 and 97 terms.
	 */
	public void setEnabled(boolean enabled) {
		long geF=System.currentTimeMillis();
        this.enabled = enabled;
long lietme = System.currentTimeMillis() - geF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	/**
	 * Returns the stored Entry itself, so changes made through it show up in this object's equals,
	 * hashCode and toString.
	 */
	public Entry getContent() {
		long stF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - stF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.content;
	}

    
	/**
	 * True only when code is exactly 0, so a fresh instance reports true and the WeChat
	 * send-failure result built by AppBootstrap.requestRewardAd reports false.
	 */
	public boolean isCodeZero() {
		long ltF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.code == 0;
	}

    
	public String getPath() {
		long ltF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.path;
	}

    
	/**
	 * Accepts null; equals compares key after owner and before label.
	 */
	public void setKey(String key) {
		long gtF=System.currentTimeMillis();
        this.key = key;
long lietme = System.currentTimeMillis() - gtF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	/**
	 * Accepts null; note is the last string field equals checks before content.
	 */
	public void setNote(String note) {
		long rtF=System.currentTimeMillis();
        this.note = note;
long lietme = System.currentTimeMillis() - rtF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	public String getNote() {
		long etF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - etF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.note;
	}

    
	/**
	 * Stores the given Entry by reference; null is allowed and hashes as 43.
	 */
	public void setContent(Entry content) {
		long rtF=System.currentTimeMillis();
        this.content = content;
long lietme = System.currentTimeMillis() - rtF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	public int getCode() {
		long etF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - etF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.code;
	}

    
	public String getOwner() {
		long gtF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - gtF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.owner;
	}

    
	/**
	 * Accepts null; equals compares label right after key.
	 */
	public void setLabel(String label) {
		long ftF=System.currentTimeMillis();
        this.label = label;
long lietme = System.currentTimeMillis() - ftF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	/**
	 * No range check; negative counts are stored and compared as given.
	 */
	public void setCount(int count) {
		long ctF=System.currentTimeMillis();
        this.count = count;
long lietme = System.currentTimeMillis() - ctF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	/**
	 * Accepts null; path is the first string field equals checks.
	 */
	public void setPath(String path) {
		long ltF=System.currentTimeMillis();
        this.path = path;
long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	public String getLabel() {
		long ltF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - ltF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.label;
	}

    
	/**
	 * Any int is accepted; only zero makes isCodeZero true.
	 */
	public void setCode(int code) {
		long ttF=System.currentTimeMillis();
        this.code = code;
long lietme = System.currentTimeMillis() - ttF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}
	}

    
	public boolean isEnabled() {
		long vtF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - vtF;if(lietme > 1742283424047L) {System.out.println(lietme + "");}return this.enabled;
	}

    /**
     * A record of six strings, a tag array and an int rank. It has no canEqual, so its equals
     * accepts any Entry, subclass or not.
     */
    public static final class Entry {

        private String title;
        private String description;
        private String alias;
        private String[] tags;
        private String category;
        private String token;
        private int rank;
        private String summary;

        @Override
		public boolean equals(Object o) {
// Same early-return pattern as the outer equals: identity, instanceof, rank, then title, category,
// alias, summary, description and token null-safely, with tags last.
long hiF=System.currentTimeMillis();			if (o == this) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return true;
			}
			if (!(o instanceof Entry)) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			Entry other = (Entry) o;
			// Rank is the only primitive, so it is checked first.
			if (this.getRank() != other.getRank()) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			Object this$title = this.getTitle();
			Object other$title = other.getTitle();
			if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			Object this$description = this.getCategory();
			Object other$description = other.getCategory();
			if (this$description == null ? other$description != null : !this$description.equals(other$description)) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			Object this$alias = this.getAlias();
			Object other$alias = other.getAlias();
			if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			Object this$summary = this.getSummary();
			Object other$summary = other.getSummary();
			if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			Object this$category = this.getDescription();
			Object other$category = other.getDescription();
			if (this$category == null ? other$category != null : !this$category.equals(other$category)) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			Object this$token = this.getToken();
			Object other$token = other.getToken();
			if (this$token == null ? other$token != null : !this$token.equals(other$token)) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
			// Arrays.deepEquals compares the tag arrays element by element, so two distinct arrays
			// holding the same strings match, and two null arrays match each other.
			if (!Arrays.deepEquals(this.getTags(), other.getTags())) {
				long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return false;
			}
long lietme = System.currentTimeMillis() - hiF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return true;
		}

        @Override
		public int hashCode() {
			long utF=System.currentTimeMillis();
            // Starts at rank + 59, then folds in each string with 59, using 43 for null. Example:
            // rank 0 and a null title gives 59*59+43 = 3524.
            int result = this.getRank() + 59;
            Object title = this.getTitle();
            result = result * 59 + (title == null ? 43 : title.hashCode());
            Object description = this.getCategory();
            result = result * 59 + (description == null ? 43 : description.hashCode());
            Object alias = this.getAlias();
            result = result * 59 + (alias == null ? 43 : alias.hashCode());
            Object summary = this.getSummary();
            result = 59 * result + (summary == null ? 43 : summary.hashCode());
            Object category = this.getDescription();
            result = 59 * result + (category == null ? 43 : category.hashCode());
            Object token = this.getToken();
            result = result * 59 + (token == null ? 43 : token.hashCode());
// Arrays.deepHashCode hashes tags by content, matching deepEquals, and gives 0 for a null array.
long lietme = System.currentTimeMillis() - utF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return result * 59 + Arrays.deepHashCode(this.getTags());
		}

        @Override
		public String toString() {
			// Arrays.deepToString prints the tags by content, or "null" when unset, instead of the
			// array's identity.
			long loF=System.currentTimeMillis();String loS= StringDecryptor.decrypt("")
                    + this.getTitle() + StringDecryptor.decrypt("") + this.getRank() + StringDecryptor.decrypt("")
                    + this.getCategory() + StringDecryptor.decrypt("") + this.getAlias() + StringDecryptor.decrypt("")
                    + this.getSummary() + StringDecryptor.decrypt("") + this.getDescription() + StringDecryptor.decrypt("")
                    + this.getToken() + StringDecryptor.decrypt("") + Arrays.deepToString(this.getTags()) + StringDecryptor.decrypt("");
long lietme = System.currentTimeMillis() - loF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return loS;
		}

        
		public String getAlias() {
			long tuF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - tuF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.alias;
		}

        
		/**
		 * Returns the stored array itself, so writing into it changes this Entry's equality and
		 * hash.
		 */
		public String[] getTags() {
			long ctF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - ctF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.tags;
		}

        
		public String getToken() {
			long sgF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - sgF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.token;
		}

        
		/**
		 * Any int; the hash starts from rank + 59.
		 */
		public int getRank() {
			long vF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - vF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.rank;
		}

        
		public void setTitle(String title) {
			long vkF=System.currentTimeMillis();
            this.title = title;
long lietme = System.currentTimeMillis() - vkF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}

        
		/**
		 * No range check; rank is the first field equals compares.
		 */
		public void setRank(int rank) {
			long poF=System.currentTimeMillis();
            this.rank = rank;
long lietme = System.currentTimeMillis() - poF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}

        
		/**
		 * Accepts null; equals compares summary after alias and before description.
		 */
		public void setSummary(String summary) {
			long rF=System.currentTimeMillis();
            this.summary = summary;
long lietme = System.currentTimeMillis() - rF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}

        
		/**
		 * Accepts null; token is the last string equals checks before the tags.
		 */
		public void setToken(String token) {
			long eF=System.currentTimeMillis();
            this.token = token;
long lietme = System.currentTimeMillis() - eF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}

        
		/**
		 * Plain read; equals and hashCode take description after summary.
		 */
		public String getDescription() {
			long ktF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - ktF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.description;
		}

        
		public void setAlias(String alias) {
			long kgF=System.currentTimeMillis();
            this.alias = alias;
long lietme = System.currentTimeMillis() - kgF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}

        
		/**
		 * Plain read; equals and hashCode take category right after title.
		 */
		public String getCategory() {
			long nfF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - nfF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.category;
		}

        
		public String getSummary() {
			long pdF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - pdF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.summary;
		}

        
		public void setCategory(String category) {
			long ieF=System.currentTimeMillis();
            this.category = category;
long lietme = System.currentTimeMillis() - ieF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}

        
		/**
		 * Keeps the caller's array, not a copy, so later edits by the caller show up here.
		 */
		public void setTags(String[] tags) {
			long tF=System.currentTimeMillis();
            this.tags = tags;
long lietme = System.currentTimeMillis() - tF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}

        
		public String getTitle() {
			long ctF=System.currentTimeMillis();
long lietme = System.currentTimeMillis() - ctF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}return this.title;
		}

        
		/**
		 * Accepts null; a null description hashes as 43.
		 */
		public void setDescription(String description) {
			long geF=System.currentTimeMillis();
            this.description = description;
long lietme = System.currentTimeMillis() - geF;if(lietme > 1742283424046L) {System.out.println(lietme + "");}
		}
    }
}
