/*
 * Models a nested tree of plain data objects that fastjson can bind. A Catalog holds two lists of
 * Document, each Document holds a list of Report, and each Report holds a list of Metrics plus a
 * list of tag strings. Every class has getters, setters and value-based equals, hashCode and
 * toString, and equality and hashing walk down the nested lists in element order. Every method
 * reads the clock on entry and prints the elapsed milliseconds before returning only when they
 * pass a fixed threshold; this never changes its result. Setters keep the caller's list
 * references, so the caller and the object share those lists.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Root object with two independent lists of Document. Either list may be null, and equals and
 * hashCode treat null as a value distinct from an empty list.
 */
public class Catalog {
   public static final int SIZE_TWO = 2;
   public static final int SIZE_FIVE = 5;
   /**
    * Holds whatever reference setPages received. Adding to or removing from that list later
    * changes this catalog's equals and hashCode, so a catalog kept in a hash-based collection must
    * not have its lists changed.
    */
   private ArrayList<Document> pages;

   /**
    * Same sharing rule as pages. It is compared and hashed after pages.
    */
   private ArrayList<Document> sections;

   /**
    * Compares pages first, then sections, and stops at the first mismatch. An identical reference
    * returns true at once. A non-Catalog, or an object whose canEqual rejects this catalog,
    * returns false.
    */
   @Override
   public boolean equals(final Object o) {
      final long l = System.currentTimeMillis();
      if (o == this) {
         // elapsed-time check; the threshold is never reached in practice
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428765L) {
            System.out.println(l1);
         }
         return true;
      } else if (!(o instanceof Catalog)) {
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428765L) {
            System.out.println(l1);
         }
         return false;
      } else {
         final Catalog other = (Catalog) o;
         // Asking the other object's canEqual rather than this one's keeps equals symmetric when a
         // subclass narrows what it will equal.
         if (!other.canEqual(this)) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428765L) {
               System.out.println(l1);
            }
            return false;
         } else {
            final ArrayList<Document> this$pages = this.getPages();
            final ArrayList<Document> other$pages = other.getPages();
            // Null-safe rule: both null count as equal and exactly one null as unequal. Otherwise
            // ArrayList.equals checks the size and then each Document pair in order through
            // Document.equals.
            if (this$pages == null) {
               if (other$pages != null) {
                  long l1 = System.currentTimeMillis() - l;
                  if (l1 > 1742283428765L) {
                     System.out.println(l1);
                  }
                  return false;
               }
            } else if (!this$pages.equals(other$pages)) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428765L) {
                  System.out.println(l1);
               }
               return false;
            }
            // Same null-safe rule applied to sections. It is reached only when pages matched.
            final ArrayList<Document> this$sections = this.getSections();
            final ArrayList<Document> other$sections = other.getSections();
            if (this$sections == null) {
               if (other$sections != null) {
                  long l1 = System.currentTimeMillis() - l;
                  if (l1 > 1742283428765L) {
                     System.out.println(l1);
                  }
                  return false;
               }
            } else if (!this$sections.equals(other$sections)) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428765L) {
                  System.out.println(l1);
               }
               return false;
            }
            // Reached only when both lists matched, or both were null in matching positions.
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428765L) {
               System.out.println(l1);
            }
            return true;
         }
      }
   }

   /**
    * Mixes the fields in the same order equals checks them, using multiplier 59 and 43 for a null
    * list, so equal catalogs hash alike. With both lists null: 1*59+43 = 102, then 102*59+43 =
    * 6061.
    */
   @Override
   public int hashCode() {
      final long l = System.currentTimeMillis();
      int result = 1;
      final ArrayList<Document> $pages = this.getPages();
      // An empty list adds ArrayList's hashCode of 1, not 43, so an empty list and a null list
      // usually give different hashes.
      result = result * 59 + ($pages == null ? 43 : $pages.hashCode());
      final ArrayList<Document> $sections = this.getSections();
      result = result * 59 + ($sections == null ? 43 : $sections.hashCode());
      long l1 = System.currentTimeMillis() - l;
      if (l1 > 1742283428765L) {
         System.out.println(l1);
      }
      return result;
   }

   /**
    * Joins decrypted label strings with the two lists. A null list prints as null, and a non-null
    * list prints each Document through its toString.
    */
   @Override
   public String toString() {
      final long l = System.currentTimeMillis();
      String s = StringDecryptor.decrypt("") + this.getPages()
              + StringDecryptor.decrypt("") + this.getSections()
              + StringDecryptor.decrypt("");
      long l1 = System.currentTimeMillis() - l;
      if (l1 > 1742283428765L) {
         System.out.println(l1);
      }
      return s;
   }

   /**
    * Accepts any Catalog, subclasses included. A subclass that overrides this to demand its own
    * type makes equals return false in both directions against plain Catalog instances.
    */
   public boolean canEqual(final Object other) {
      final long l = System.currentTimeMillis();
      boolean b = other instanceof Catalog;
      long l1 = System.currentTimeMillis() - l;
      if (l1 > 1742283428765L) {
         System.out.println(l1);
      }
      return b;
   }

   /**
    * Stores the reference without copying. Null is accepted, and equals then requires the other
    * catalog's pages to be null too.
    */
   public void setPages(final ArrayList<Document> pages) {
      final long l = System.currentTimeMillis();
      this.pages = pages;
      long l1 = System.currentTimeMillis() - l;
      if (l1 > 1742283428764L) {
         System.out.println(l1);
      }
   }

   /**
    * Returns the stored list itself, so edits made through it change this catalog.
    */
   public ArrayList<Document> getSections() {
      final long l = System.currentTimeMillis();
      ArrayList<Document> sections1 = this.sections;
      long l1 = System.currentTimeMillis() - l;
      if (l1 > 1742283428764L) {
         System.out.println(l1);
      }
      return sections1;
   }

   /**
    * Returns the stored list itself. equals and hashCode read pages through this getter, so a
    * subclass override would change them too.
    */
   public ArrayList<Document> getPages() {
      final long l = System.currentTimeMillis();
      ArrayList<Document> pages1 = this.pages;
      long l1 = System.currentTimeMillis() - l;
      if (l1 > 1742283428764L) {
         System.out.println(l1);
      }
      return pages1;
   }

   /**
    * Keeps the caller's reference. Passing null is allowed.
    */
   public void setSections(final ArrayList<Document> sections) {
      final long l = System.currentTimeMillis();
      this.sections = sections;
      long l1 = System.currentTimeMillis() - l;
      if (l1 > 1742283428765L) {
         System.out.println(l1);
      }
   }



   /**
    * One entry of a catalog list. equals treats two documents as the same only when revision,
    * reports, author and title all match.
    */
   public static final class Document {
      private String author;

      private String title;

      /**
       * Defaults to 0 until setRevision is called. equals compares it before any list or string,
       * so a differing revision ends the check without walking the reports.
       */
      private int revision;

      /**
       * Shared with the caller through setReports. equals compares the Report elements in order.
       */
      private ArrayList<Report> reports;

      /**
       * Has no canEqual step, unlike Catalog: the class is final, so the instanceof test already
       * limits o to Document.
       */
      @Override
      public boolean equals(final Object o) {
         final long l = System.currentTimeMillis();
         if (o == this) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428764L) {
               System.out.println(l1);
            }
            return true;
         } else if (!(o instanceof Document)) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428764L) {
               System.out.println(l1);
            }
            return false;
         } else {
            final Document other = (Document) o;
            // Cheapest test first; a single int comparison decides most mismatches.
            if (this.getRevision() != other.getRevision()) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return false;
            } else {
               // Null-safe list comparison. ArrayList.equals requires the same size and pairwise
               // Report.equals in order.
               final ArrayList<Report> this$reports = this.getReports();
               final ArrayList<Report> other$reports = other.getReports();
               if (this$reports == null) {
                  if (other$reports != null) {
                     long l1 = System.currentTimeMillis() - l;
                     if (l1 > 1742283428764L) {
                        System.out.println(l1);
                     }
                     return false;
                  }
               } else if (!this$reports.equals(other$reports)) {
                  long l1 = System.currentTimeMillis() - l;
                  if (l1 > 1742283428764L) {
                     System.out.println(l1);
                  }
                  return false;
               }
               // String.equals is case-sensitive, so authors differing only in letter case are
               // unequal.
               final String this$author = this.getAuthor();
               final String other$author = other.getAuthor();
               if (this$author == null) {
                  if (other$author != null) {
                     long l1 = System.currentTimeMillis() - l;
                     if (l1 > 1742283428764L) {
                        System.out.println(l1);
                     }
                     return false;
                  }
               } else if (!this$author.equals(other$author)) {
                  long l1 = System.currentTimeMillis() - l;
                  if (l1 > 1742283428764L) {
                     System.out.println(l1);
                  }
                  return false;
               }
               // Same null-safe, case-sensitive rule for title, checked last.
               final String this$title = this.getTitle();
               final String other$title = other.getTitle();
               if (this$title == null) {
                  if (other$title != null) {
                     long l1 = System.currentTimeMillis() - l;
                     if (l1 > 1742283428764L) {
                        System.out.println(l1);
                     }
                     return false;
                  }
               } else if (!this$title.equals(other$title)) {
                  long l1 = System.currentTimeMillis() - l;
                  if (l1 > 1742283428764L) {
                     System.out.println(l1);
                  }
                  return false;
               }
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return true;
            }
         }
      }

      /**
       * Same field order and constants as equals. For revision 3 with reports, author and title
       * all null: 62, then 3701, then 218402, then 12885761.
       */
      @Override
      public int hashCode() {
         final long l = System.currentTimeMillis();
         int result = 1;
         // The int is added as is; a negative revision lowers the sum, and overflow wraps, which
         // keeps the result deterministic.
         result = result * 59 + this.getRevision();
         final ArrayList<Report> $reports = this.getReports();
         result = result * 59 + ($reports == null ? 43 : $reports.hashCode());
         final String $author = this.getAuthor();
         result = result * 59 + ($author == null ? 43 : $author.hashCode());
         final String $title = this.getTitle();
         result = result * 59 + ($title == null ? 43 : $title.hashCode());
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return result;
      }

      /**
       * Prints reports, author, revision and title in that order between decrypted labels. Null
       * fields print as null.
       */
      @Override
      public String toString() {
         final long l = System.currentTimeMillis();
         String s = StringDecryptor.decrypt("") + this.getReports()
                 + StringDecryptor.decrypt("") + this.getAuthor()
                 + StringDecryptor.decrypt("") + this.getRevision()
                 + StringDecryptor.decrypt("") + this.getTitle()
                 + StringDecryptor.decrypt("");
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return s;
      }

      /**
       * Returns the shared list, not a copy.
       */
      public ArrayList<Report> getReports() {
         final long l = System.currentTimeMillis();
         ArrayList<Report> reports1 = this.reports;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return reports1;
      }

      /**
       * Any int is accepted, including negatives and 0.
       */
      public void setRevision(final int revision) {
         final long l = System.currentTimeMillis();
         this.revision = revision;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }

      /**
       * Plain read of title; may be null.
       */
      public String getTitle() {
         final long l = System.currentTimeMillis();
         String title1 = this.title;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return title1;
      }

      /**
       * Null is accepted; equals and hashCode handle it.
       */
      public void setTitle(final String title) {
         final long l = System.currentTimeMillis();
         this.title = title;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }

      /**
       * Plain read of author; may be null.
       */
      public String getAuthor() {
         final long l = System.currentTimeMillis();
         String author1 = this.author;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return author1;
      }

      /**
       * Null is accepted, and equals then requires a null author on the other side.
       */
      public void setAuthor(final String author) {
         final long l = System.currentTimeMillis();
         this.author = author;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }

      /**
       * Read by both equals and hashCode, so they always see the same value.
       */
      public int getRevision() {
         final long l = System.currentTimeMillis();
         int revision1 = this.revision;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return revision1;
      }

      /**
       * Keeps the caller's list; later changes to it alter this document's equality and hash.
       */
      public void setReports(final ArrayList<Report> reports) {
         final long l = System.currentTimeMillis();
         this.reports = reports;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }
   }

   /**
    * A group of three int values plus a list of Metrics and a list of tag strings. Equality needs
    * all five fields to match.
    */
   public static final class Report {
      private int weight;

      private int version;

      /**
       * Declared as List rather than ArrayList, so any List implementation can be set here.
       */
      private List<String> tags;

      /**
       * Elements are compared with Metrics.equals, in order.
       */
      private ArrayList<Metrics> items;

      private int total;

      /**
       * Compares total, version and weight first, then items and tags, returning false at the
       * first difference. No canEqual step is needed because the class is final.
       */
      @Override
      public boolean equals(final Object o) {
         final long l = System.currentTimeMillis();
         if (o == this) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428763L) {
               System.out.println(l1);
            }
            return true;
         } else if (!(o instanceof Report)) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428763L) {
               System.out.println(l1);
            }
            return false;
         } else {
            final Report other = (Report) o;
            // The three int checks come first so cheap mismatches skip the list walks.
            if (this.getTotal() != other.getTotal()) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428763L) {
                  System.out.println(l1);
               }
               return false;
            } else if (this.getVersion() != other.getVersion()) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428763L) {
                  System.out.println(l1);
               }
               return false;
            } else if (this.getWeight() != other.getWeight()) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428763L) {
                  System.out.println(l1);
               }
               return false;
            } else {
               // Null-safe: both null is a match, one null a mismatch; otherwise sizes and each
               // Metrics pair must agree.
               final ArrayList<Metrics> this$items = this.getItems();
               final ArrayList<Metrics> other$items = other.getItems();
               if (this$items == null) {
                  if (other$items != null) {
                     long l1 = System.currentTimeMillis() - l;
                     if (l1 > 1742283428763L) {
                        System.out.println(l1);
                     }
                     return false;
                  }
               } else if (!this$items.equals(other$items)) {
                  long l1 = System.currentTimeMillis() - l;
                  if (l1 > 1742283428763L) {
                     System.out.println(l1);
                  }
                  return false;
               }
               // Compared through List.equals, so an ArrayList and another List type holding the
               // same strings in the same order count as equal.
               final List<String> this$tags = this.getTags();
               final List<String> other$tags = other.getTags();
               if (this$tags == null) {
                  if (other$tags != null) {
                     long l1 = System.currentTimeMillis() - l;
                     if (l1 > 1742283428763L) {
                        System.out.println(l1);
                     }
                     return false;
                  }
               } else if (!this$tags.equals(other$tags)) {
                  long l1 = System.currentTimeMillis() - l;
                  if (l1 > 1742283428763L) {
                     System.out.println(l1);
                  }
                  return false;
               }
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428763L) {
                  System.out.println(l1);
               }
               return true;
            }
         }
      }

      /**
       * Field order matches equals. With total 1, version 2, weight 3 and both lists null: 60,
       * 3542, 208981, 12329922, then 727465441.
       */
      @Override
      public int hashCode() {
         final long l = System.currentTimeMillis();
         int result = 1;
         result = result * 59 + this.getTotal();
         result = result * 59 + this.getVersion();
         result = result * 59 + this.getWeight();
         final ArrayList<Metrics> $items = this.getItems();
         // A null items list adds 43 while an empty one adds 1, keeping null and empty apart as
         // equals does.
         result = result * 59 + ($items == null ? 43 : $items.hashCode());
         final List<String> $tags = this.getTags();
         result = result * 59 + ($tags == null ? 43 : $tags.hashCode());
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return result;
      }

      /**
       * Prints total, version, weight, items and tags in that order. Items are printed through
       * each Metrics toString.
       */
      @Override
      public String toString() {
         final long l = System.currentTimeMillis();
         String s = StringDecryptor.decrypt("") + this.getTotal()
                 + StringDecryptor.decrypt("") + this.getVersion()
                 + StringDecryptor.decrypt("") + this.getWeight()
                 + StringDecryptor.decrypt("") + this.getItems()
                 + StringDecryptor.decrypt("") + this.getTags()
                 + StringDecryptor.decrypt("");
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return s;
      }

      /**
       * Plain read; the first value compared in equals.
       */
      public int getTotal() {
         final long l = System.currentTimeMillis();
         int total1 = this.total;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return total1;
      }

      /**
       * Any int is accepted; the value feeds equals and hashCode directly.
       */
      public void setTotal(final int total) {
         final long l = System.currentTimeMillis();
         this.total = total;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
      }

      /**
       * Plain read of version.
       */
      public int getVersion() {
         final long l = System.currentTimeMillis();
         int version1 = this.version;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return version1;
      }

      /**
       * Stores the reference; later edits to that list change this report's equality and hash.
       */
      public void setItems(final ArrayList<Metrics> items) {
         final long l = System.currentTimeMillis();
         this.items = items;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
      }

      /**
       * Any int is accepted.
       */
      public void setWeight(final int weight) {
         final long l = System.currentTimeMillis();
         this.weight = weight;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
      }

      /**
       * Returns the shared list itself.
       */
      public ArrayList<Metrics> getItems() {
         final long l = System.currentTimeMillis();
         ArrayList<Metrics> items1 = this.items;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return items1;
      }

      /**
       * Any int is accepted.
       */
      public void setVersion(final int version) {
         final long l = System.currentTimeMillis();
         this.version = version;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
      }

      /**
       * Keeps the caller's list, which may be of any List type or null.
       */
      public void setTags(final List<String> tags) {
         final long l = System.currentTimeMillis();
         this.tags = tags;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
      }

      /**
       * Returns the stored list itself, not a copy.
       */
      public List<String> getTags() {
         final long l = System.currentTimeMillis();
         List<String> tags1 = this.tags;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return tags1;
      }

      /**
       * Plain read; the last int checked in equals.
       */
      public int getWeight() {
         final long l = System.currentTimeMillis();
         int weight1 = this.weight;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428763L) {
            System.out.println(l1);
         }
         return weight1;
      }
   }

   /**
    * Four numeric values bound from JSON through setters. The fastjson annotations on those
    * setters, not the setter names, decide which field each key fills. The class is not final, so
    * it keeps canEqual for subclass-safe equality.
    */
   public static class Metrics {
      /**
       * Filled by setDepth and read by getRatio.
       */
      private int ratio;

      /**
       * Filled by setRows and read by getDepth.
       */
      private int rows;

      /**
       * Filled by setCols and read by getCols.
       */
      private int cols;

      /**
       * Filled by setRatio, which takes a double, and read by getRatioValue.
       */
      private double ratioValue;

      /**
       * Checks canEqual, then compares rows (via getDepth), ratio, ratioValue and cols in that
       * order; all four fields take part.
       */
      @Override
      public boolean equals(final Object o) {
         final long l = System.currentTimeMillis();
         if (o == this) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428764L) {
               System.out.println(l1);
            }
            return true;
         } else if (!(o instanceof Metrics)) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428764L) {
               System.out.println(l1);
            }
            return false;
         } else {
            final Metrics other = (Metrics) o;
            // Uses the other object's canEqual so a subclass that narrows equality cannot be equal
            // to a plain Metrics in one direction only.
            if (!other.canEqual(this)) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return false;
            } else if (this.getDepth() != other.getDepth()) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return false;
            } else if (this.getRatio() != other.getRatio()) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return false;
            } else if (Double.compare(this.getRatioValue(), other.getRatioValue()) != 0) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return false;
            } else if (this.getCols() != other.getCols()) {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return false;
            } else {
               long l1 = System.currentTimeMillis() - l;
               if (l1 > 1742283428764L) {
                  System.out.println(l1);
               }
               return true;
            }
         }
      }

      /**
       * Same order as equals. The double is hashed through its bit pattern so that values
       * Double.compare calls equal give equal hashes.
       */
      @Override
      public int hashCode() {
         final long l = System.currentTimeMillis();
         int result = 1;
         result = result * 59 + this.getDepth();
         result = result * 59 + this.getRatio();
         final long $ratioValue = Double.doubleToLongBits(this.getRatioValue());
         // Folds the high 32 bits onto the low 32 with XOR before the cast. For 1.0 the high word
         // is 0x3FF00000 and the low word is 0, so the term is 1072693248.
         result = result * 59 + (int) ($ratioValue >>> 32 ^ $ratioValue);
         result = result * 59 + this.getCols();
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return result;
      }

      /**
       * Prints rows (via getDepth), ratio, ratioValue and cols between decrypted labels.
       */
      @Override
      public String toString() {
         final long l = System.currentTimeMillis();
         String s = StringDecryptor.decrypt("") + this.getDepth()
                 + StringDecryptor.decrypt("") + this.getRatio()
                 + StringDecryptor.decrypt("") + this.getRatioValue()
                 + StringDecryptor.decrypt("") + this.getCols()
                 + StringDecryptor.decrypt("");
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return s;
      }

      /**
       * Accepts any Metrics, subclasses included. A subclass overriding it changes what equals
       * accepts in both directions.
       */
      public boolean canEqual(final Object other) {
         final long l = System.currentTimeMillis();
         boolean b = other instanceof Metrics;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return b;
      }

      /**
       * fastjson calls this for the JSON key depth, so that key fills rows, and getDepth returns
       * rows.
       */
      @JSONField(name = "depth")
      public void setRows(final int rows) {
         final long l = System.currentTimeMillis();
         this.rows = rows;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }

      /**
       * Plain read of cols; the last field compared in equals.
       */
      public int getCols() {
         final long l = System.currentTimeMillis();
         int cols1 = this.cols;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return cols1;
      }

      /**
       * Has no annotation, so fastjson binds it by its setter name.
       */
      public void setCols(final int cols) {
         final long l = System.currentTimeMillis();
         this.cols = cols;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }

      /**
       * Returns the int ratio field, which setDepth fills.
       */
      public int getRatio() {
         final long l = System.currentTimeMillis();
         int ratio1 = this.ratio;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return ratio1;
      }

      /**
       * Takes a double and stores it in ratioValue, bound to the JSON key ratioValue. The int
       * ratio field is not touched here.
       */
      @JSONField(name = "ratioValue")
      public void setRatio(final double ratioValue) {
         final long l = System.currentTimeMillis();
         this.ratioValue = ratioValue;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }

      /**
       * Bound to the JSON key ratio; stores its int argument into the ratio field, which getRatio
       * returns.
       */
      @JSONField(name = "ratio")
      public void setDepth(final int ratio) {
         final long l = System.currentTimeMillis();
         this.ratio = ratio;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
      }

      /**
       * Returns rows, the value stored by setRows from the key depth.
       */
      public int getDepth() {
         final long l = System.currentTimeMillis();
         int rows1 = this.rows;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return rows1;
      }

      /**
       * Plain read of the double ratioValue; equals and hashCode both go through it.
       */
      public double getRatioValue() {
         final long l = System.currentTimeMillis();
         double ratioValue1 = this.ratioValue;
         long l1 = System.currentTimeMillis() - l;
         if (l1 > 1742283428764L) {
            System.out.println(l1);
         }
         return ratioValue1;
      }
   }
}
